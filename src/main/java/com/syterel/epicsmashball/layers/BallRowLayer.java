/*
 * Adds eight equal obstacle balls to the level, four across at 0.3 of level.y and four at 0.7,
 * appending each to level.body.balls and advancing ballCount after every store.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;

public class BallRowLayer
    implements LevelInfo.LevelListener
{
    @Override
    public void onUpdate( final LevelInfo level )
    {
        // Radius 60 * level.radius is four times the 15 * level.radius used for the balls of the
        // flipper layers.
        float r = 60.0f * level.radius;

        // The third and fourth arguments are small (±0.01), with at most one of them nonzero per
        // ball. The top row's x fractions 0.15, 0.383, 0.617 and 0.85 space it about 0.233 *
        // level.x apart, while the bottom row's second ball sits at 0.373.
        final Ball ballA = new Ball( level.x *  0.15f, level.y * 0.3f,  -0.01f, 0.0f, 0.0f, 0.0f, r, level.body );
        final Ball ballB = new Ball( level.x * 0.383f, level.y * 0.3f,   0.01f, 0.0f, 0.0f, 0.0f, r, level.body );
        final Ball ballC = new Ball( level.x * 0.617f, level.y * 0.3f,   0.00f, -0.01f, 0.0f, 0.0f, r, level.body );
        final Ball ballD = new Ball( level.x *  0.85f, level.y * 0.3f,  -0.01f, 0.0f, 0.0f, 0.0f, r, level.body );
        final Ball ballE = new Ball( level.x *  0.15f, level.y * 0.7f,  -0.01f, 0.0f, 0.0f, 0.0f, r, level.body );
        final Ball ballF = new Ball( level.x * 0.373f, level.y * 0.7f,  -0.01f, 0.0f, 0.0f, 0.0f, r, level.body );
        final Ball ballG = new Ball( level.x * 0.617f, level.y * 0.7f,   0.01f, 0.0f, 0.0f, 0.0f, r, level.body );
        final Ball ballH = new Ball( level.x *  0.85f, level.y * 0.7f,   0.00f, -0.01f, 0.0f, 0.0f, r, level.body );

        // dragFactor is derived from mass, so mass is assigned first: 1 / 20 = 0.05 for each ball.
        ballA.mass = 20.0f;  ballA.dragFactor = 1.0f / ballA.mass;
        ballB.mass = 20.0f;  ballB.dragFactor = 1.0f / ballB.mass;
        ballC.mass = 20.0f;  ballC.dragFactor = 1.0f / ballC.mass;
        ballD.mass = 20.0f;  ballD.dragFactor = 1.0f / ballD.mass;
        ballE.mass = 20.0f;  ballE.dragFactor = 1.0f / ballE.mass;
        ballF.mass = 20.0f;  ballF.dragFactor = 1.0f / ballF.mass;
        ballG.mass = 20.0f;  ballG.dragFactor = 1.0f / ballG.mass;
        ballH.mass = 20.0f;  ballH.dragFactor = 1.0f / ballH.mass;

        ballA.makeObstacle();  ballB.makeObstacle();
        ballC.makeObstacle();  ballD.makeObstacle();
        ballE.makeObstacle();  ballF.makeObstacle();
        ballG.makeObstacle();  ballH.makeObstacle();


        // Each store writes slot ballCount and then increments it, so balls must have eight free
        // slots.
        level.body.balls[level.body.ballCount] = ballA; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballB; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballC; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballD; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballE; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballF; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballG; level.body.ballCount++;
        level.body.balls[level.body.ballCount] = ballH; level.body.ballCount++;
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
