/*
 * Builds a level of eight equal large balls, in two rows of four at 30% and 70% of level.y, and
 * appends them to level.body.balls. Each ball gets its own small starting arguments of ±0.01 or
 * zero, mass 20 and dragFactor 0.05, and has makeObstacle called before it is stored. Every size
 * and position is scaled from level.x, level.y or level.radius.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;

public class BallDropLevel implements LevelListener
{
    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public int getLimit()
    {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level)
    {
        // Add a bunch of balls.
        float radius = 60.0F * level.radius;

        // The radius is 60 level.radius units, four times the 15 used for balls in the other
        // levels here; each ball's third and fourth arguments hold one ±0.01 value and one zero.
        final Ball ball1 = new Ball(level.x * 0.15F, level.y * 0.3F, -0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball2 = new Ball(level.x * 0.383F, level.y * 0.3F, 0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball3 = new Ball(level.x * 0.617F, level.y * 0.3F, 0.0F, -0.01F, 0, 0, radius, level.body);
        final Ball ball4 = new Ball(level.x * 0.85F, level.y * 0.3F, -0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball5 = new Ball(level.x * 0.15F, level.y * 0.7F, -0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball6 = new Ball(level.x * 0.373F, level.y * 0.7F, -0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball7 = new Ball(level.x * 0.617F, level.y * 0.7F, 0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball8 = new Ball(level.x * 0.85F, level.y * 0.7F, 0.0F, -0.01F, 0, 0, radius, level.body);


        // Each dragFactor is the reciprocal of the mass: 1 / 20 = 0.05.
        ball1.mass = 20.0F;
        ball1.dragFactor = 1.0F / 20.0F;
        ball2.mass = 20.0F;
        ball2.dragFactor = 1.0F / 20.0F;
        ball3.mass = 20.0F;
        ball3.dragFactor = 1.0F / 20.0F;
        ball4.mass = 20.0F;
        ball4.dragFactor = 1.0F / 20.0F;
        ball5.mass = 20.0F;
        ball5.dragFactor = 1.0F / 20.0F;
        ball6.mass = 20.0F;
        ball6.dragFactor = 1.0F / 20.0F;
        ball7.mass = 20.0F;
        ball7.dragFactor = 1.0F / 20.0F;
        ball8.mass = 20.0F;
        ball8.dragFactor = 1.0F / 20.0F;

        ball1.makeObstacle();
        ball2.makeObstacle();
        ball3.makeObstacle();
        ball4.makeObstacle();
        ball5.makeObstacle();
        ball6.makeObstacle();
        ball7.makeObstacle();
        ball8.makeObstacle();


        // Each store writes at the current ballCount before incrementing it, so the eight balls
        // follow any already present; a full array throws ArrayIndexOutOfBoundsException, and a
        // second call appends eight more.
        level.body.balls[level.body.ballCount] = ball1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball4;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball5;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball6;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball7;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball8;
        level.body.ballCount++;
    }
}
