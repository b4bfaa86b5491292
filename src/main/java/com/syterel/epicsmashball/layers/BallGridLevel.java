/*
 * Places six balls as obstacles in two rows of three, at a quarter, a half and three quarters of
 * level.x. The top row at 20% of level.y takes -0.1 as its fourth constructor argument, and the
 * bottom row at 80% takes 0.1. Each ball gets its mass and drag and is turned into an obstacle
 * before it is appended to level.body.balls.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;

public class BallGridLevel implements LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // r is 15 times level.radius and is shared by all six balls; radius 2 gives 30.
        float r = level.radius * 15f;
        // For level.x 800 the three columns land at 200, 400 and 600.
        final Ball b1 = new Ball(0.25f * level.x, 0.2f * level.y, 0f, -0.1f, 0f, 0f, r, level.body);
        final Ball b2 = new Ball(0.5f * level.x, 0.2f * level.y, 0f, -0.1f, 0f, 0f, r, level.body);
        final Ball b3 = new Ball(0.75f * level.x, 0.2f * level.y, 0f, -0.1f, 0f, 0f, r, level.body);
        final Ball b4 = new Ball(0.25f * level.x, 0.8f * level.y, 0f, 0.1f, 0f, 0f, r, level.body);
        final Ball b5 = new Ball(0.5f * level.x, 0.8f * level.y, 0f, 0.1f, 0f, 0f, r, level.body);
        final Ball b6 = new Ball(0.75f * level.x, 0.8f * level.y, 0f, 0.1f, 0f, 0f, r, level.body);
        // This uses the same mass 10 and drag 1/10 as the moving obstacles, set before
        // makeObstacle.
        b1.mass = 10f;
        b1.dragFactor = 1f / 10f;
        b2.mass = 10f;
        b2.dragFactor = 1f / 10f;
        b3.mass = 10f;
        b3.dragFactor = 1f / 10f;
        b4.mass = 10f;
        b4.dragFactor = 1f / 10f;
        b5.mass = 10f;
        b5.dragFactor = 1f / 10f;
        b6.mass = 10f;
        b6.dragFactor = 1f / 10f;
        b1.makeObstacle();
        b2.makeObstacle();
        b3.makeObstacle();
        b4.makeObstacle();
        b5.makeObstacle();
        b6.makeObstacle();
        // Each store uses ballCount before incrementing it, so balls needs six free slots from the
        // current count.
        level.body.balls[level.body.ballCount] = b1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b4;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b5;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b6;
        level.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }

}
