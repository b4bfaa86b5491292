/*
 * Builds a level of four magnets and four balls, with each ball placed at the centre of one
 * magnet. Each magnet gets a pole vector and an angle of ±π/4, and all four share the size
 * arguments 0.1 level.x and 0.2 level.y. The magnets are appended to level.body.bodies before the
 * balls go into level.body.balls. Balls 2 and 4 are larger and five times heavier than balls 1 and
 * 3.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class SpinnerLevel implements LevelListener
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
        // Pole vectors for the four magnets.
        Vector2 northPole1 = new Vector2(2.0F * level.radius, -25.0F * level.radius);
        Vector2 northPole2 = new Vector2(-2.0F * level.radius, -25.0F * level.radius);
        Vector2 northPole3 = new Vector2(2.0F * level.radius, 25.0F * level.radius);
        Vector2 northPole4 = new Vector2(-2.0F * level.radius, 25.0F * level.radius);


        // Add the magnets.
        Magnet magnet1 = new Magnet(0.25F * level.x, 0.3F * level.y, 0.0F, 0.0F, (float) Math.PI  / 4.0F, 0.0F,
                        0.1F * level.x, 0.2F * level.y, northPole1, level.body);
        // Magnets on one diagonal share an angle: magnets 1 and 4 get π/4, magnets 2 and 3 get
        // -π/4.
        Magnet magnet2 = new Magnet(0.75F * level.x, 0.3F * level.y, 0.0F, 0.0F, -((float)Math.PI  / 4.0F), 0.0F,
                        0.1F * level.x, 0.2F * level.y, northPole2, level.body);
        Magnet magnet3 = new Magnet(0.25F * level.x, 0.7F * level.y, 0.0F, 0.0F, -((float)Math.PI  / 4.0F), 0.0F,
                        0.1F * level.x, 0.2F * level.y, northPole3, level.body);
        Magnet magnet4 = new Magnet(0.75F * level.x, 0.7F * level.y, 0.0F, 0.0F, (float) Math.PI  / 4.0F, 0.0F,
                        0.1F * level.x, 0.2F * level.y, northPole4, level.body);




        // Each store writes at the current bodyCount before incrementing it; a full array throws
        // ArrayIndexOutOfBoundsException.
        level.body.bodies[level.body.bodyCount] = magnet1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = magnet2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = magnet3;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = magnet4;
        level.body.bodyCount++;

        float radius = 15.0F * level.radius;
        // radius2 is 21 level.radius units, 1.4 times the 15 of radius, and is used for balls 2
        // and 4.
        float radius2 = 21.0F * level.radius;

        final Ball ball1 = new Ball(level.x * 0.25F, level.y * 0.3F, -0.01F, 0.0F, 0, 0, radius, level.body);
        final Ball ball2 = new Ball(level.x * 0.75F, level.y * 0.3F, 0.01F, 0.0F, 0, 0, radius2, level.body);
        final Ball ball3 = new Ball(level.x * 0.25F, level.y * 0.7F, 0.0F, -0.01F, 0, 0, radius, level.body);
        final Ball ball4 = new Ball(level.x * 0.75F, level.y * 0.7F, -0.01F, 0.0F, 0, 0, radius2, level.body);


        // Each dragFactor is the reciprocal of its ball's mass: 1 / 10 = 0.1 for the light balls
        // and 1 / 50 = 0.02 for the heavy ones.
        ball1.mass = 10.0F;
        ball1.dragFactor = 1.0F / 10.0F;
        ball2.mass = 50.0F;
        ball2.dragFactor = 1.0F / 50.0F;
        ball3.mass = 10.0F;
        ball3.dragFactor = 1.0F / 10.0F;
        ball4.mass = 50.0F;
        ball4.dragFactor = 1.0F / 50.0F;

        ball1.makeObstacle();
        ball2.makeObstacle();
        ball3.makeObstacle();
        ball4.makeObstacle();


        // The balls are appended after any already present, at the current ballCount before each
        // increment.
        level.body.balls[level.body.ballCount] = ball1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball4;
        level.body.ballCount++;
    }
}
