/*
 * Places six balls as movable obstacles in two staggered rows, sets their mass and drag, converts
 * each with makeObstacle, and appends them to level.body.balls. The upper row at 40% of level.y
 * takes 1 as the fourth constructor argument, and the lower row at 60% takes -1, so the two rows
 * get opposite values.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;

public class MovingObstaclesLevel implements LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // r is 15 times level.radius for every ball.
        float r = level.radius * 15f;
        // The rows are offset: level.x 1000 puts the upper row at 200, 410 and 610 and the lower
        // row at 390, 590 and 800.
        final Ball b1 = new Ball(0.2f * level.x, 0.4f * level.y, 0f, 1f, 0f, 0f, r, level.body);
        final Ball b2 = new Ball(0.41f * level.x, 0.4f * level.y, 0f, 1f, 0f, 0f, r, level.body);
        final Ball b3 = new Ball(0.61f * level.x, 0.4f * level.y, 0f, 1f, 0f, 0f, r, level.body);
        final Ball b4 = new Ball(0.39f * level.x, 0.6f * level.y, 0f, -1f, 0f, 0f, r, level.body);
        final Ball b5 = new Ball(0.59f * level.x, 0.6f * level.y, 0f, -1f, 0f, 0f, r, level.body);
        final Ball b6 = new Ball(0.8f * level.x, 0.6f * level.y, 0f, -1f, 0f, 0f, r, level.body);
        // Mass and drag are set before makeObstacle runs and before the balls are registered.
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
        // Each store writes at ballCount and then increments it, so six free slots must follow the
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
        return "The game ball can move the obstacles";
    }

}
