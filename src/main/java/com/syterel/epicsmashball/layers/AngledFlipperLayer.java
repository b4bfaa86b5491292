/*
 * Builds one layer of a level: two long, narrow box bodies that swing sideways and rotate back and
 * forth, plus six obstacle balls in two rows of three. onUpdate creates every object from level's
 * x, y and radius and attaches per-step force and spin callbacks to the boxes. It then appends the
 * boxes to level.body.bodies and the balls to level.body.balls, advancing bodyCount and ballCount
 * after each store. The spin callbacks read this instance's startAngle and endAngle each time they
 * run, so every flipper built here shares those two fields. Each call to onUpdate appends a fresh
 * set, so calling it twice doubles the objects.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class AngledFlipperLayer
    implements LevelInfo.LevelListener
{
    /**
     * Lower and upper angle limits for the spin callbacks. startAngle sits below Math.PI and
     * endAngle above it, so each limit is only tested on its own side of PI.
     */
    private float startAngle = 0.7853982f;
    private float endAngle = 5.4977875f;


    @Override
    public void onUpdate( final LevelInfo level )
    {
        // The two boxes share x and size. They differ in row (0.35 vs 0.65 of level.y) and in the
        // sign of the third and sixth arguments, so they start out mirrored.
        final Body flipperA = new BoxBody(
                level.x * 0.5f, level.y * 0.35f, 5.0f * level.radius, 0.0f,
                0.0f, 0.06f, 200 * level.radius, 15 * level.radius, level.body );

        final Body flipperB = new BoxBody(
                level.x * 0.5f, level.y * 0.65f, -5.0f * level.radius, 0.0f,
                0.0f, -0.06f, 200 * level.radius, 15 * level.radius, level.body );


        // Pushes the flipper back once it moves past its horizontal bounds
        flipperA.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    // Pushes back only while past a bound and still heading outward; once
                    // velocity.x changes sign, forceX stays 0, so the box is not pinned at the
                    // edge. With level.x = 800 the bounds are 600 and 200. With dt = 0.02 the push
                    // is 10 * radius / 0.02 = 500 * radius.
                    if ( position.x > level.x * (1.0f - 0.25f) && velocity.x > 0.0f ) {
                        forceX = -10.0f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.25f && velocity.x < 0.0f ) {
                        forceX = 10.0f * level.radius / dt;
                    }
                    // Adds rather than assigns, so any force already in force.x is kept.
                    force.x += forceX;
                }
            }
        );

        // Uses the same rule, bounds and strength as flipperA's model, as a separate instance.
        flipperB.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    if ( position.x > level.x * (1.0f - 0.25f) && velocity.x > 0.0f ) {
                        forceX = -10.0f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.25f && velocity.x < 0.0f ) {
                        forceX = 10.0f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        // Reverses the spin once the angle leaves the range between startAngle and endAngle
        flipperA.setSpinModel(
            new Body.SpinModel() {
                @Override
                public float apply( float dt, float angle, float speed )
                {
                    float force = 0.0f;
                    // The PI test splits the circle. In (startAngle, PI) a positive speed is
                    // opposed, and in (PI, endAngle) a negative one. For angle 1.0 with positive
                    // speed and dt = 0.02, the result is -0.12 / 0.02 = -6. An angle at or below
                    // startAngle returns 0.
                    if ( angle > startAngle && speed > 0.0f && angle < (float) Math.PI ) {
                        force = -0.12f / dt;
                    }
                    else if ( angle < endAngle && speed < 0.0f && angle > (float) Math.PI ) {
                        force = 0.12f / dt;
                    }
                    return force;
                }
            }
        );

        flipperB.setSpinModel(
            new Body.SpinModel() {
                @Override
                public float apply( float dt, float angle, float speed )
                {
                    float force = 0.0f;
                    if ( angle > startAngle && speed > 0.0f && angle < (float) Math.PI ) {
                        force = -0.12f / dt;
                    }
                    else if ( angle < endAngle && speed < 0.0f && angle > (float) Math.PI ) {
                        force = 0.12f / dt;
                    }
                    return force;
                }
            }
        );

        // Each store writes the slot at the current count and then increments it. bodies must have
        // two free slots, or the store throws ArrayIndexOutOfBoundsException.
        level.body.bodies[level.body.bodyCount] = flipperA; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipperB; level.body.bodyCount++;


        // One radius, 15 * level.radius, is shared by all six balls.
        float r = 15.0f * level.radius;

        // The top row sits at 0.4 of level.y with 1.0 as fourth argument. The bottom row below
        // uses 0.6 and -1.0, and its x positions are shifted right against the top row's.
        final Ball ballA = new Ball( level.x *  0.2f, level.y * 0.4f,  0.0f, 1.0f,  0.0f, 0.0f, r, level.body );
        final Ball ballB = new Ball( level.x * 0.41f, level.y * 0.4f,  0.0f, 1.0f,  0.0f, 0.0f, r, level.body );
        final Ball ballC = new Ball( level.x * 0.61f, level.y * 0.4f,  0.0f, 1.0f,  0.0f, 0.0f, r, level.body );

        final Ball ballD = new Ball( level.x * 0.39f, level.y * 0.6f,  0.0f, -1.0f,  0.0f, 0.0f, r, level.body );
        final Ball ballE = new Ball( level.x * 0.59f, level.y * 0.6f,  0.0f, -1.0f,  0.0f, 0.0f, r, level.body );
        final Ball ballF = new Ball( level.x *  0.8f, level.y * 0.6f,  0.0f, -1.0f,  0.0f, 0.0f, r, level.body );

        // mass must be set first because dragFactor is computed from it: 1 / 10 = 0.1.
        ballA.mass = 10.0f;  ballA.dragFactor = 1.0f / ballA.mass;
        ballB.mass = 10.0f;  ballB.dragFactor = 1.0f / ballB.mass;
        ballC.mass = 10.0f;  ballC.dragFactor = 1.0f / ballC.mass;

        ballD.mass = 10.0f;  ballD.dragFactor = 1.0f / ballD.mass;
        ballE.mass = 10.0f;  ballE.dragFactor = 1.0f / ballE.mass;
        ballF.mass = 10.0f;  ballF.dragFactor = 1.0f / ballF.mass;

        ballA.makeObstacle();  ballB.makeObstacle();  ballC.makeObstacle();
        ballD.makeObstacle();  ballE.makeObstacle();  ballF.makeObstacle();

        // Balls are stored only after makeObstacle has run on all six, and balls needs six free
        // slots.
        level.body.balls[level.body.ballCount] = ballA; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballB; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballC; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballD; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballE; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballF; level.body.ballCount++;
    }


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
}
