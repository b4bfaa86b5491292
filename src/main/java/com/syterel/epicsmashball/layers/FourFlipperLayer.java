/*
 * Sets up four long boxes in two rows, plus six obstacle balls in a row of three above them and a
 * row of three below. Each box has its own force model that reverses its x motion at a pair of
 * bounds. A and C turn between 0.15 and 0.45 of level.x, and B and D between 0.55 and 0.85, so
 * each row has a left and a right lane. Boxes are appended to level.body.bodies, then balls to
 * level.body.balls, with each store advancing the matching count. The top row is built with
 * 0.7853982 as fifth argument and the bottom row with its negative.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class FourFlipperLayer
    implements LevelInfo.LevelListener
{
    @Override
    public void onUpdate( final LevelInfo level )
    {
        // B and D pass 8.8 * level.radius as third argument against 8.0 for A and C. Their push
        // strength, 17.6 against 16, keeps the same 1.1 ratio.
        final Body flipperA = new BoxBody(
                level.x * 0.25f, level.y * 0.3f, 8.0f * level.radius, 0.0f,
                0.7853982f, 0.0f, 200 * level.radius, 15 * level.radius, level.body );

        // B starts at 0.5 of level.x, left of its 0.55 bound. That bound only pushes while
        // velocity.x is negative, so with positive velocity.x it gets no force until it passes
        // 0.85.
        final Body flipperB = new BoxBody(
                level.x * 0.5f, level.y * 0.3f, 8.8f * level.radius, 0.0f,
                0.7853982f, 0.0f, 200 * level.radius, 15 * level.radius, level.body );

        // C starts at 0.5 of level.x, right of its 0.45 bound, so it is pushed back on every step
        // until its velocity.x is no longer positive.
        final Body flipperC = new BoxBody(
                level.x * 0.5f, level.y * 0.7f, 8.0f * level.radius, 0.0f,
                -0.7853982f, 0.0f, 200 * level.radius, 15 * level.radius, level.body );

        final Body flipperD = new BoxBody(
                level.x * 0.75f, level.y * 0.7f, -8.8f * level.radius, 0.0f,
                -0.7853982f, 0.0f, 200 * level.radius, 15 * level.radius, level.body );

        // Pushes each flipper back once it moves past its horizontal bounds
        flipperA.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    // With level.x = 1000 this fires past 450 with positive velocity.x, or below
                    // 150 with negative velocity.x. At dt = 0.02 the push is 16 * radius / 0.02 =
                    // 800 * radius.
                    if ( position.x > level.x * 0.45f && velocity.x > 0.0f ) {
                        forceX = -16.0f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.15f && velocity.x < 0.0f ) {
                        forceX = 16.0f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        flipperB.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    // The same rule is shifted to 850 and 550 for level.x = 1000, with a push of
                    // 17.6 * radius / 0.02 = 880 * radius at dt = 0.02.
                    if ( position.x > level.x * 0.85f && velocity.x > 0.0f ) {
                        forceX = -17.6f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.55f && velocity.x < 0.0f ) {
                        forceX = 17.6f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        flipperC.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    if ( position.x > level.x * 0.45f && velocity.x > 0.0f ) {
                        forceX = -16.0f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.15f && velocity.x < 0.0f ) {
                        forceX = 16.0f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        flipperD.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    if ( position.x > level.x * 0.85f && velocity.x > 0.0f ) {
                        forceX = -17.6f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.55f && velocity.x < 0.0f ) {
                        forceX = 17.6f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        // bodies must have four free slots, or a store throws ArrayIndexOutOfBoundsException.
        level.body.bodies[level.body.bodyCount] = flipperA; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipperB; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipperC; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipperD; level.body.bodyCount++;


        float r = 15.0f * level.radius;

        // The top balls sit at 0.2 of level.y with -0.1 as fourth argument, and the bottom ones at
        // 0.8 with 0.1. All six are placed at 0.25, 0.5 or 0.75 of level.x.
        final Ball ballA = new Ball( level.x * 0.25f, level.y * 0.2f,  0.0f, -0.1f, 0.0f, 0.0f, r, level.body );
        final Ball ballB = new Ball( level.x *  0.5f, level.y * 0.2f,  0.0f, -0.1f, 0.0f, 0.0f, r, level.body );
        final Ball ballC = new Ball( level.x * 0.75f, level.y * 0.2f,  0.0f, -0.1f, 0.0f, 0.0f, r, level.body );

        final Ball ballD = new Ball( level.x * 0.25f, level.y * 0.8f,  0.0f,  0.1f, 0.0f, 0.0f, r, level.body );
        final Ball ballE = new Ball( level.x *  0.5f, level.y * 0.8f,  0.0f,  0.1f, 0.0f, 0.0f, r, level.body );
        final Ball ballF = new Ball( level.x * 0.75f, level.y * 0.8f,  0.0f,  0.1f, 0.0f, 0.0f, r, level.body );

        // mass is set before dragFactor reads it: 1 / 10 = 0.1 for all six balls.
        ballA.mass = 10.0f;  ballA.dragFactor = 1.0f / ballA.mass;
        ballB.mass = 10.0f;  ballB.dragFactor = 1.0f / ballB.mass;
        ballC.mass = 10.0f;  ballC.dragFactor = 1.0f / ballC.mass;

        ballD.mass = 10.0f;  ballD.dragFactor = 1.0f / ballD.mass;
        ballE.mass = 10.0f;  ballE.dragFactor = 1.0f / ballE.mass;
        ballF.mass = 10.0f;  ballF.dragFactor = 1.0f / ballF.mass;

        ballA.makeObstacle();  ballB.makeObstacle();  ballC.makeObstacle();
        ballD.makeObstacle();  ballE.makeObstacle();  ballF.makeObstacle();

        // balls must have six free slots, filled top row first.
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
        return 1;
    }
}
