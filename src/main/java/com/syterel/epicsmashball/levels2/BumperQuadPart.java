/*
 * Places a magnet at the level center and four heavy obstacle balls on the corners of a square
 * around it, at 40% and 60% of the width and height. The magnet goes into the shared body array
 * and the balls into the separate ball array. Each is appended at its array's current count before
 * that count is incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class BumperQuadPart implements LevelInfo.LevelListener {

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Vector2 dimension = new Vector2(2.0f * level.radius, 40.0f * level.radius);
        Magnet m = new Magnet(0.5f * level.x, 0.5f * level.y, 0.0f, 0.0f, 0.0f, 0.012f, 0.1f * level.x, 0.3f * level.y, dimension, level.body);

        level.body.bodies[level.body.bodyCount] = m;
        level.body.bodyCount++;

        // With level.radius = 2 this gives each ball a radius of 42.
        float ballRadius = level.radius * 21.0f;

        // Left-column balls get 1 and right-column balls -1 as the third argument, so each
        // mirrored pair starts with opposite signs.
        Ball b1 = new Ball(0.4f * level.x, 0.4f * level.y, 1, 0, 0, 0, ballRadius, level.body);
        Ball b2 = new Ball(0.6f * level.x, 0.4f * level.y, -1, 0, 0, 0, ballRadius, level.body);
        Ball b3 = new Ball(0.4f * level.x, 0.6f * level.y, 1, 0, 0, 0, ballRadius, level.body);
        Ball b4 = new Ball(0.6f * level.x, 0.6f * level.y, -1, 0, 0, 0, ballRadius, level.body);

        // Each ball gets mass 20 and a drag factor of 0.05 before makeObstacle is called.
        b1.mass = 20.0f;
        b1.dragFactor = 1.0f/20.0f;
        b2.mass = 20.0f;
        b2.dragFactor = 1.0f/20.0f;
        b3.mass = 20.0f;
        b3.dragFactor = 1.0f/20.0f;
        b4.mass = 20.0f;
        b4.dragFactor = 1.0f/20.0f;

        b1.makeObstacle();
        b2.makeObstacle();
        b3.makeObstacle();
        b4.makeObstacle();
        level.body.balls[level.body.ballCount] = b1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b4;
        level.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
