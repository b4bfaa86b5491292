/*
 * Builds a level of two box paddles and six balls and appends them all to the shared arrays in
 * level.body. Each paddle has a force model that pushes it back once it is past 0.25 or 0.75 of
 * level.x and still moving outward. Each paddle also has a spin model that returns a
 * counter-torque once its angle passes lowerAngle or upperAngle while still turning away. The
 * models read the captured final level at each call, so they follow the current level.x and
 * level.radius rather than the values at creation.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.Body.ForceModel;
import com.syterel.epicsmashball.Body.SpinModel;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Vector2;

public class AngleLimitedLevel implements LevelListener
{
    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public int getLimit()
    {
        return 2;
    }

    /**
     * lowerAngle is π/4 ≈ 0.785 rad and upperAngle is π + 3π/4 = 7π/4 ≈ 5.498 rad; both spin
     * models read these instance fields, so changing one moves the limit for both paddles.
     */
    private float lowerAngle = (float) Math.PI / 4.0F;
    private float upperAngle = (float) Math.PI + ((float) Math.PI / 4.0F) * 3.0F;

    @Override
    public void onUpdate(final LevelInfo level)
    {
        // Both paddles are centred on level.x, at 35% and 65% of level.y; they differ only in the
        // signs of their third and sixth arguments.
        final Body paddle1 = new BoxBody(level.x * 0.5F, level.y * 0.35F, 5.0F * level.radius,
                        0, 0, 0.02F, 200.0F * level.radius, 15.0F * level.radius, level.body);
        final Body paddle2 = new BoxBody(level.x * 0.5F, level.y * 0.65F, -5.0F * level.radius,
                        0, 0, -0.02F, 200.0F * level.radius, 15.0F * level.radius, level.body);

        // Stop paddles from going past a certain point.
        paddle1.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                float stoppingForce = 0.0F;

                // Force is added only when a paddle is beyond a bound and still heading outward,
                // so it moves freely between the bounds and is not pushed once it turns back; with
                // level.x = 800 the bounds are 200 and 600.
                if (position.x > level.x * 0.75F && velocity.x > 0.0F)
                {
                    // Dividing by dt makes the push larger for shorter steps: level.radius 1 and
                    // dt 0.02 give -500. The value is added to force.x, so forces already in force
                    // are kept.
                    stoppingForce = -10.0F * level.radius / dt;
                } else if (position.x < level.x * 0.25F && velocity.x < 0.0F)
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

                if (position.x > level.x * 0.75F && velocity.x > 0.0F)
                {
                    stoppingForce = -10.0F * level.radius / dt;
                }
                else if (position.x < level.x * 0.25F && velocity.x < 0.0F)
                {
                    stoppingForce = 10.0F * level.radius / dt;
                }

                force.x += stoppingForce;
            }
        });


        // Stop paddles from going past a certain rotation.
        paddle1.setSpinModel(new SpinModel()
        {
            @Override
            public float apply(float dt, float angle, float angularVelocity)
            {
                float stoppingTorque = 0.0F;

                // A torque of ∓0.04 / dt is returned only for an angle between lowerAngle and π
                // that is still increasing, or between π and upperAngle that is still decreasing;
                // exactly π, or any other case, returns 0.
                if (angle > lowerAngle && angularVelocity > 0 && angle < (float) Math.PI)
                {
                    stoppingTorque = -0.04F / dt;
                } else if (angle < upperAngle && angularVelocity < 0 && angle > (float) Math.PI)
                {
                    stoppingTorque = 0.04F / dt;
                }

                return stoppingTorque;
            }
        });

        paddle2.setSpinModel(new SpinModel()
        {
            @Override
            public float apply(float dt, float angle, float angularVelocity)
            {
                float stoppingTorque = 0.0F;

                if (angle > lowerAngle && angularVelocity > 0 && angle < (float) Math.PI)
                {
                    stoppingTorque = -0.04F / dt;
                } else if (angle < upperAngle && angularVelocity < 0 && angle > (float) Math.PI)
                {
                    stoppingTorque = 0.04F / dt;
                }

                return stoppingTorque;
            }
        });


        // Each store writes at the current count before incrementing it, appending after existing
        // entries; a full array throws ArrayIndexOutOfBoundsException, and repeated calls append
        // further copies.
        level.body.bodies[level.body.bodyCount] = paddle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = paddle2;
        level.body.bodyCount++;


        // All six balls share this radius; three sit at 40% of level.y with fourth argument 1 and
        // three at 60% with -1.
        float radius = 15.0F * level.radius;

        // Add a bunch of balls.
        final Ball ball1 = new Ball(level.x * 0.2F, level.y * 0.4F, 0, 1, 0, 0, radius, level.body);
        final Ball ball2 = new Ball(level.x * 0.41F, level.y * 0.4F, 0, 1, 0, 0, radius, level.body);
        final Ball ball3 = new Ball(level.x * 0.61F, level.y * 0.4F, 0, 1, 0, 0, radius, level.body);
        final Ball ball4 = new Ball(level.x * 0.39F, level.y * 0.6F, 0, -1, 0, 0, radius, level.body);
        final Ball ball5 = new Ball(level.x * 0.59F, level.y * 0.6F, 0, -1, 0, 0, radius, level.body);
        final Ball ball6 = new Ball(level.x * 0.8F, level.y * 0.6F, 0, -1, 0, 0, radius, level.body);

        // Every ball gets mass 10 and dragFactor as its reciprocal, 0.1.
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
