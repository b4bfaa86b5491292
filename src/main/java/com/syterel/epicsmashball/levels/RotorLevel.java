/*
 * Builds a level of four tilted box paddles and six balls and appends them to the shared arrays in
 * level.body. Paddles 1 and 2 get a fifth argument of π/4 and paddles 3 and 4 get -π/4. Each
 * paddle has its own force model holding it within a band of level.x: paddles 1 and 3 between 0.15
 * and 0.45 with strength 10, paddles 2 and 4 between 0.55 and 0.85 with strength 11. The balls
 * form rows above and below the paddles, and every size and position scales from level.x, level.y
 * or level.radius.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.Body.ForceModel;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Vector2;

public class RotorLevel implements LevelListener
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
        // Add some boxes.
        final Body paddle1 = new BoxBody(level.x * 0.25F, level.y * 0.3F, 5.0F * level.radius, 0, (float) Math.PI  / 4.0F, 0.0F,
                        200.0F * level.radius, 15.0F * level.radius, level.body);
        final Body paddle2 = new BoxBody(level.x * 0.5F, level.y * 0.3F, 5.5F * level.radius, 0, (float) Math.PI  / 4.0F, 0.0F,
                        200.0F * level.radius, 15.0F * level.radius, level.body);
        final Body paddle3 = new BoxBody(level.x * 0.5F, level.y * 0.7F, 5.0F * level.radius, 0, -((float)Math.PI  / 4.0F), 0.0F,
                        200.0F * level.radius, 15.0F * level.radius, level.body);
        final Body paddle4 = new BoxBody(level.x * 0.75F, level.y * 0.7F, -5.5F * level.radius, 0, -((float)Math.PI  / 4.0F), 0.0F,
                        200.0F * level.radius, 15.0F * level.radius, level.body);

        // Stop paddles from going past a certain point.
        paddle1.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                float stoppingForce = 0.0F;


                // Stop paddle 1
                if (position.x > level.x * 0.45F && velocity.x > 0.0F)
                {
                    // Dividing by dt scales the push with step length: level.radius 1 and dt 0.02
                    // give -500, added to force.x.
                    stoppingForce = -10.0F * level.radius / dt;
                } else if (position.x < level.x * 0.15F && velocity.x < 0.0F)
                {
                    stoppingForce = 10.0F * level.radius / dt;
                }


                force.x += stoppingForce;
            }
        });

        paddle2.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                float stoppingForce = 0.0F;


                // Stop paddle 2
                if (position.x > level.x * 0.85F && velocity.x > 0.0F)
                {
                    // The 11 factor makes this push 10% stronger than the 10 used for paddles 1
                    // and 3.
                    stoppingForce = -11.0F * level.radius / dt;
                } else if (position.x < level.x * 0.55F && velocity.x < 0.0F)
                {
                    stoppingForce = 11.0F * level.radius / dt;
                }


                force.x += stoppingForce;
            }
        });

        paddle3.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                float stoppingForce = 0.0F;


                // Stop paddle 3
                if (position.x > level.x * 0.45F && velocity.x > 0.0F)
                {
                    stoppingForce = -10.0F * level.radius / dt;
                } else if (position.x < level.x * 0.15F && velocity.x < 0.0F)
                {
                    stoppingForce = 10.0F * level.radius / dt;
                }


                force.x += stoppingForce;
            }
        });

        paddle4.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                float stoppingForce = 0.0F;


                // Stop paddle 4
                if (position.x > level.x * 0.85F && velocity.x > 0.0F)
                {
                    stoppingForce = -11.0F * level.radius / dt;
                } else if (position.x < level.x * 0.55F && velocity.x < 0.0F)
                {
                    stoppingForce = 11.0F * level.radius / dt;
                }


                force.x += stoppingForce;
            }
        });

        // Each store writes at the current bodyCount before incrementing it; a full array throws
        // ArrayIndexOutOfBoundsException, and a second call appends four more paddles.
        level.body.bodies[level.body.bodyCount] = paddle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = paddle2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = paddle3;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = paddle4;
        level.body.bodyCount++;


        // The upper row of balls sits at 20% of level.y with fourth argument -0.1, the lower row
        // at 80% with 0.1.
        float radius = 15.0F * level.radius;

        // Add a bunch of balls.
        final Ball ball1 = new Ball(level.x * 0.25F, level.y * 0.2F, 0, -0.1F, 0, 0, radius, level.body);
        final Ball ball2 = new Ball(level.x * 0.5F, level.y * 0.2F, 0, -0.1F, 0, 0, radius, level.body);
        final Ball ball3 = new Ball(level.x * 0.75F, level.y * 0.2F, 0, -0.1F, 0, 0, radius, level.body);
        final Ball ball4 = new Ball(level.x * 0.25F, level.y * 0.8F, 0, 0.1F, 0, 0, radius, level.body);
        final Ball ball5 = new Ball(level.x * 0.5F, level.y * 0.8F, 0, 0.1F, 0, 0, radius, level.body);
        final Ball ball6 = new Ball(level.x * 0.75F, level.y * 0.8F, 0, 0.1F, 0, 0, radius, level.body);

        // Every ball gets mass 10 and its reciprocal, 0.1, as dragFactor.
        ball1.mass = 10.0F;
        ball1.dragFactor = 1.0F / 10.0F;
        ball2.mass = 10.0F;
        ball2.dragFactor = 1.0F / 10.0F;
        ball3.mass = 10.0F;
        ball3.dragFactor = 1.0F / 10.0F;
        ball4.mass = 10.0F;
        ball4.dragFactor = 1.0F / 10.0F;
        ball5.mass = 10.0F;
        ball5.dragFactor = 1.0F / 10.0F;
        ball6.mass = 10.0F;
        ball6.dragFactor = 1.0F / 10.0F;

        ball1.makeObstacle();
        ball2.makeObstacle();
        ball3.makeObstacle();
        ball4.makeObstacle();
        ball5.makeObstacle();
        ball6.makeObstacle();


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
        level.body.balls[level.body.ballCount] = ball5;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ball6;
        level.body.ballCount++;
    }
}
