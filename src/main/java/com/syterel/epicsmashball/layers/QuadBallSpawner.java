/*
 * Adds one Magnet at the level centre and four heavy obstacle balls around it on each onUpdate
 * call. The magnet's size and its force vector scale with levelInfo fields, and it is appended to
 * levelInfo.body.bodies before the balls go into levelInfo.body.balls. The balls form a square at
 * 0.4 and 0.6 of both levelInfo.x and levelInfo.y.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class QuadBallSpawner implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public void onUpdate(LevelInfo levelInfo) {
        // The y component is 20 times the x component; with levelInfo.radius = 1 the vector is (2,
        // 40).
        Vector2 magneticForce = new Vector2(2f * levelInfo.radius, 40f * levelInfo.radius);

        // The store happens before the increment, so the magnet takes the slot at the old
        // bodyCount.
        levelInfo.body.bodies[levelInfo.body.bodyCount] = new Magnet(0.5f * levelInfo.x,
            0.5f * levelInfo.y, 0f, 0f, 0f, 0.012f, 0.1f * levelInfo.x, 0.3f * levelInfo.y,
            magneticForce, levelInfo.body);
        levelInfo.body.bodyCount++;

        // Smaller than the grid spawner's 30*radius: with levelInfo.radius = 1 the radius is 21.
        float ballRadius = 21f * levelInfo.radius;

        // The left balls (0.4*levelInfo.x) get +1 as third argument and the right balls
        // (0.6*levelInfo.x) get -1, so each pair's signs mirror.
        Ball ball1 = new Ball(0.4f * levelInfo.x, 0.4f * levelInfo.y, 1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);
        Ball ball2 = new Ball(0.6f * levelInfo.x, 0.4f * levelInfo.y, -1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);
        Ball ball3 = new Ball(0.4f * levelInfo.x, 0.6f * levelInfo.y, 1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);
        Ball ball4 = new Ball(0.6f * levelInfo.x, 0.6f * levelInfo.y, -1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);

        // A mass of 20 gives a drag factor of 1/20 = 0.05, keeping the two reciprocal.
        final float mass = 20f;

        ball1.mass = mass;
        ball1.dragFactor = 1f / mass;

        ball2.mass = mass;
        ball2.dragFactor = 1f / mass;

        ball3.mass = mass;
        ball3.dragFactor = 1f / mass;

        ball4.mass = mass;
        ball4.dragFactor = 1f / mass;

        ball1.makeObstacle();
        ball2.makeObstacle();
        ball3.makeObstacle();
        ball4.makeObstacle();

        // Each ball is written at ballCount before it is incremented, so ballCount grows by four.
        levelInfo.body.balls[levelInfo.body.ballCount] = ball1;
        levelInfo.body.ballCount++;
        levelInfo.body.balls[levelInfo.body.ballCount] = ball2;
        levelInfo.body.ballCount++;
        levelInfo.body.balls[levelInfo.body.ballCount] = ball3;
        levelInfo.body.ballCount++;
        levelInfo.body.balls[levelInfo.body.ballCount] = ball4;
        levelInfo.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
