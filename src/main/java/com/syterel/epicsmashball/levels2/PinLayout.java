/*
 * Builds a level with no boxes, only eight large obstacle balls in two rows of four at y 0.3 and y
 * 0.7. Each ball is set to mass 20 and drag 0.05 and appended to level.body.balls. Every ball
 * takes 60 × level.radius as its radius argument, four times the 15 used by the pins in the other
 * layouts.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;

public class PinLayout implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        float radius = level.radius * 60f;
        float mass = 20;
        float drag = 0.05f;
        Ball pin1, pin2, pin3, pin4;
        Ball pin5, pin6, pin7, pin8;

        // Each ball has ±0.01 in exactly one of its third and fourth arguments and 0 in the other.
        // With level.x = 600, the upper row sits at x 90, 229.8, 370.2 and 510.
        pin1 = new Ball(level.x * 0.150f, level.y * 0.300f, -0.010f, 0.000f, 0,0, radius, level.body);
        pin2 = new Ball(level.x * 0.383f, level.y * 0.300f, 0.010f, 0.000f, 0,0, radius, level.body);
        pin3 = new Ball(level.x * 0.617f, level.y * 0.300f, 0.000f, -0.010f, 0,0, radius, level.body);
        pin4 = new Ball(level.x * 0.850f, level.y * 0.300f, -0.010f, 0.000f, 0,0, radius, level.body);

        pin5 = new Ball(level.x * 0.150f, level.y * 0.700f, -0.010f, 0.000f, 0,0, radius, level.body);
        pin6 = new Ball(level.x * 0.373f, level.y * 0.700f, -0.010f, 0.000f, 0,0, radius, level.body);
        pin7 = new Ball(level.x * 0.617f, level.y * 0.700f, 0.010f, 0.000f, 0,0, radius, level.body);
        pin8 = new Ball(level.x * 0.850f, level.y * 0.700f, 0.000f, -0.010f, 0,0, radius, level.body);

        pin1.mass = mass;
        pin1.dragFactor = drag;
        pin2.mass = mass;
        pin2.dragFactor = drag;
        pin3.mass = mass;
        pin3.dragFactor = drag;
        pin4.mass = mass;
        pin4.dragFactor = drag;
        pin5.mass = mass;
        pin5.dragFactor = drag;
        pin6.mass = mass;
        pin6.dragFactor = drag;
        pin7.mass = mass;
        pin7.dragFactor = drag;
        pin8.mass = mass;
        pin8.dragFactor = drag;

        pin1.makeObstacle();
        pin2.makeObstacle();
        pin3.makeObstacle();
        pin4.makeObstacle();
        pin5.makeObstacle();
        pin6.makeObstacle();
        pin7.makeObstacle();
        pin8.makeObstacle();

        // Balls are appended one by one at ballCount, so balls needs room for eight more entries.
        level.body.balls[level.body.ballCount] = pin1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin4;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin5;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin6;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin7;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin8;
        level.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
