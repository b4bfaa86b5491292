/*
 * Builds a grid level on each onUpdate call: six tall box bodies in two rows of three, plus four
 * heavy obstacle balls placed between the columns. Only the middle box of each row gets a nonzero
 * third argument and a force model that adds a push on x back toward the centre when it moves
 * outward past 65% or 35% of levelInfo.x. All boxes are appended to levelInfo.body.bodies and all
 * balls to levelInfo.body.balls, each append advancing the matching count.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class GridLayoutSpawner implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 3;
    }

    @Override
    public void onUpdate(final LevelInfo levelInfo) {
        // Columns sit at 0.2, 0.5 and 0.8 of levelInfo.x and rows at 0.3 and 0.7 of levelInfo.y;
        // with levelInfo.x = 1000 and levelInfo.y = 2000 this paddle starts at (200, 600).
        Body row1paddle0 = new BoxBody(0.2f * levelInfo.x, 0.3f * levelInfo.y, 0f, 0f, 0f, 0f,
            15f * levelInfo.radius, 0.28f * levelInfo.y, levelInfo.body);

        // The third argument here is a plain 8, not scaled by levelInfo.radius as in the other
        // spawners; the matching row-2 paddle uses -8.
        Body row1paddle1 = new BoxBody(0.5f * levelInfo.x, 0.3f * levelInfo.y, 8f, 0f, 0f, 0f,
            15f * levelInfo.radius, 0.28f * levelInfo.y, levelInfo.body);

        Body row1paddle2 = new BoxBody(0.8f * levelInfo.x, 0.3f * levelInfo.y, 0f, 0f, 0f, 0f,
            15f * levelInfo.radius, 0.28f * levelInfo.y, levelInfo.body);

        Body row2paddle0 = new BoxBody(0.2f * levelInfo.x, 0.7f * levelInfo.y, 0f, 0f, 0f, 0f,
            15f * levelInfo.radius, 0.28f * levelInfo.y, levelInfo.body);

        Body row2paddle1 = new BoxBody(0.5f * levelInfo.x, 0.7f * levelInfo.y, -8f, 0f, 0f, 0f,
            15f * levelInfo.radius, 0.28f * levelInfo.y, levelInfo.body);

        Body row2paddle2 = new BoxBody(0.8f * levelInfo.x, 0.7f * levelInfo.y, 0f, 0f, 0f, 0f,
            15f * levelInfo.radius, 0.28f * levelInfo.y, levelInfo.body);

        row1paddle1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 totalForce) {
                float f = 0f;


                // The band is narrower than in the other spawners: with levelInfo.x = 1000 the
                // push starts beyond 650 or below 350, which lies between the outer columns at 200
                // and 800.
                if (position.x > levelInfo.x * 0.65f && velocity.x > 0f) {
                    f = -16f * levelInfo.radius / dt;
                } else if (position.x < levelInfo.x * 0.35f && velocity.x < 0f) {
                    f = 16f * levelInfo.radius / dt;
                }

                totalForce.x += f;
            }
        });

        row2paddle1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 totalForce) {
                float f = 0f;


                if (position.x > levelInfo.x * 0.65f && velocity.x > 0f) {
                    f = -16f * levelInfo.radius / dt;
                } else if (position.x < levelInfo.x * 0.35f && velocity.x < 0f) {
                    f = 16f * levelInfo.radius / dt;
                }

                totalForce.x += f;
            }
        });

        // Each store writes at bodyCount and then increments it, so the six boxes fill consecutive
        // slots in row-then-column order.
        levelInfo.body.bodies[levelInfo.body.bodyCount] = row1paddle0;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = row1paddle1;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = row1paddle2;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = row2paddle0;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = row2paddle1;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = row2paddle2;
        levelInfo.body.bodyCount++;

        // One radius shared by all four balls, 30 times levelInfo.radius.
        float ballRadius = 30f * levelInfo.radius;

        // Balls start at 0.4 and 0.6 of levelInfo.x, between the columns at 0.2, 0.5 and 0.8; the
        // left ball of each row gets +1 as third argument and the right one -1.
        Ball ball1 = new Ball(0.4f * levelInfo.x, 0.3f * levelInfo.y, 1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);
        Ball ball2 = new Ball(0.6f * levelInfo.x, 0.3f * levelInfo.y, -1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);
        Ball ball3 = new Ball(0.4f * levelInfo.x, 0.7f * levelInfo.y, 1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);
        Ball ball4 = new Ball(0.6f * levelInfo.x, 0.7f * levelInfo.y, -1f, 0f, 0f, 0f,
            ballRadius, levelInfo.body);

        // With mass 20 the drag factor set below is 1/20 = 0.05, so mass and dragFactor stay
        // reciprocal.
        final float mass = 20;

        ball1.mass = mass;
        ball1.dragFactor = 1f / mass;

        ball2.mass = mass;
        ball2.dragFactor = 1f / mass;

        ball3.mass = mass;
        ball3.dragFactor = 1f / mass;

        ball4.mass = mass;
        ball4.dragFactor = 1f / mass;

        ball1.makeObstacle();
        ball2.makeObstacle();
        ball3.makeObstacle();
        ball4.makeObstacle();

        // Each ball is written at ballCount before it is incremented, so the four balls fill
        // consecutive slots and ballCount grows by four.
        levelInfo.body.balls[levelInfo.body.ballCount] = ball1;
        levelInfo.body.ballCount++;
        levelInfo.body.balls[levelInfo.body.ballCount] = ball2;
        levelInfo.body.ballCount++;
        levelInfo.body.balls[levelInfo.body.ballCount] = ball3;
        levelInfo.body.ballCount++;
        levelInfo.body.balls[levelInfo.body.ballCount] = ball4;
        levelInfo.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
