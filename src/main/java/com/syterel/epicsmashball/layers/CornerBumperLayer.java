/*
 * Places four Magnet bodies and four obstacle balls on the same four points: 0.25 or 0.75 of
 * level.x, by 0.3 or 0.7 of level.y. Magnets go into level.body.bodies and balls into
 * level.body.balls, with each store advancing its count. Balls on the left are small and light,
 * and those on the right are larger and heavier.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class CornerBumperLayer
    implements LevelInfo.LevelListener
{
    @Override
    public void onUpdate( final LevelInfo level )
    {
        // These offset vectors are passed to the magnets and scaled by level.radius. The top pair
        // uses -25 in y and the bottom pair 35, and the x sign flips between left and right.
        final Vector2 centerA = new Vector2(  2.0f * level.radius, -25.0f * level.radius );
        final Vector2 centerB = new Vector2( -2.0f * level.radius, -25.0f * level.radius );
        final Vector2 centerC = new Vector2(  2.0f * level.radius,  35.0f * level.radius );
        final Vector2 centerD = new Vector2( -2.0f * level.radius,  35.0f * level.radius );

        // The fifth argument alternates ±0.7853982, so diagonally opposite magnets (A and D, B and
        // C) share a sign. Every magnet is built with 0.1 * level.x and 0.2 * level.y as its
        // seventh and eighth arguments.
        final Body magnetA = new Magnet( level.x * 0.25f, level.y * 0.3f, 0.0f, 0.0f,
            0.7853982f, 0.0f, 0.1f * level.x, 0.2f * level.y, centerA, level.body );

        final Body magnetB = new Magnet( level.x * 0.75f, level.y * 0.3f, 0.0f, 0.0f,
            -0.7853982f, 0.0f, 0.1f * level.x, 0.2f * level.y, centerB, level.body );

        final Body magnetC = new Magnet( level.x * 0.25f, level.y * 0.7f, 0.0f, 0.0f,
            -0.7853982f, 0.0f, 0.1f * level.x, 0.2f * level.y, centerC, level.body );

        final Body magnetD = new Magnet( level.x * 0.75f, level.y * 0.7f, 0.0f, 0.0f,
            0.7853982f, 0.0f, 0.1f * level.x, 0.2f * level.y, centerD, level.body );

        level.body.bodies[level.body.bodyCount] = magnetA;  level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = magnetB;  level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = magnetC;  level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = magnetD;  level.body.bodyCount++;


        // largeR is 1.4 times smallR (21 vs 15 times level.radius).
        float smallR = 15.0f * level.radius;
        float largeR = 21.0f * level.radius;

        final Ball ballA = new Ball( level.x * 0.25f, level.y * 0.3f,  -0.01f, 0.0f, 0.0f, 0.0f, smallR, level.body );
        final Ball ballB = new Ball( level.x * 0.75f, level.y * 0.3f,   0.01f, 0.0f, 0.0f, 0.0f, largeR, level.body );
        final Ball ballC = new Ball( level.x * 0.25f, level.y * 0.7f,   0.00f, -0.01f, 0.0f, 0.0f, smallR, level.body );
        final Ball ballD = new Ball( level.x * 0.75f, level.y * 0.7f,  -0.01f, 0.0f, 0.0f, 0.0f, largeR, level.body );

        // dragFactor follows mass: 1 / 10 = 0.1 for the small left balls, and 1 / 50 = 0.02 for
        // the large right ones.
        ballA.mass = 10.0f;  ballA.dragFactor = 1.0f / ballA.mass;
        ballB.mass = 50.0f;  ballB.dragFactor = 1.0f / ballB.mass;
        ballC.mass = 10.0f;  ballC.dragFactor = 1.0f / ballC.mass;
        ballD.mass = 50.0f;  ballD.dragFactor = 1.0f / ballD.mass;

        ballA.makeObstacle();  ballB.makeObstacle();
        ballC.makeObstacle();  ballD.makeObstacle();

        // balls needs four free slots, just as bodies needed four for the magnets above.
        level.body.balls[level.body.ballCount] = ballA; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballB; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballC; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballD; level.body.ballCount++;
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
