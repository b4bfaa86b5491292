/*
 * Builds two rows of three tall box bodies, at 30% and 70% of the level height. In each row, fixed
 * bars sit at 20% and 80% of the width, and a middle bar at 50% gets a force model that keeps
 * pushing it back between 35% and 65% of the width. Four heavy obstacle balls are then placed in
 * the same rows at 40% and 60% of the width. Bars go into the shared body array and balls into the
 * ball array, each appended at its count before the count is incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class PaddleGridPart implements LevelInfo.LevelListener {

    @Override
    public int getLimit() {
        return 3;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // Every bar is 15 level radii wide and 0.28 of the level height tall. The middle bars
        // differ from the fixed ones only in x position and in the third argument, 8 in the upper
        // row and -8 in the lower.
        BoxBody upstopL = new BoxBody(0.2f * level.x, 0.3f * level.y, 0, 0, 0, 0, 15.0f * level.radius, 0.28f * level.y, level.body);
        Body upflipL = new BoxBody(0.5f * level.x, 0.3f * level.y, 8.0f, 0.0f, 0.0f, 0, 15.0f * level.radius, 0.28f * level.y, level.body);
        BoxBody upstopR = new BoxBody(0.8f * level.x, 0.3f * level.y, 0, 0, 0, 0, 15.0f * level.radius, 0.28f * level.y, level.body);
        BoxBody ustopL = new BoxBody(0.2f * level.x, 0.7f * level.y, 0, 0, 0, 0, 15.0f * level.radius, 0.28f * level.y, level.body);
        Body uflipL = new BoxBody(0.5f * level.x, 0.7f * level.y, -8.0f, 0.0f, 0.0f, 0, 15.0f * level.radius, 0.28f * level.y, level.body);
        BoxBody ustopR = new BoxBody(0.8f * level.x, 0.7f * level.y, 0, 0, 0, 0, 15.0f * level.radius, 0.28f * level.y, level.body);

        // Push the moving bars back toward the middle once they pass the outer limits
        upflipL.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force) {
                // For level.x = 1000, the push starts once the bar passes 650 moving right or 350
                // moving left. The added force times dt is always 16 * level.radius in size, and a
                // dt of zero gives an infinite float instead of throwing.
                float a = 0.0f;
                if(position.x > 0.65f * level.x && velocity.x > 0) {
                    a = -16.0f * level.radius / dt;
                } else if(position.x < 0.35f * level.x && velocity.x < 0) {
                    a = 16.0f * level.radius / dt;
                }

                force.x += a;
            }
        });
        uflipL.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force) {
                float a = 0.0f;
                if(position.x > 0.65f * level.x && velocity.x > 0) {
                    a = -16.0f * level.radius / dt;
                } else if(position.x < 0.35f * level.x && velocity.x < 0) {
                    a = 16.0f * level.radius / dt;
                }

                force.x += a;
            }
        });

        // Six appends need six free slots in bodies; each row is stored in left, middle, right
        // order.
        level.body.bodies[level.body.bodyCount] = upstopL;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = upflipL;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = upstopR;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = ustopL;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = uflipL;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = ustopR;
        level.body.bodyCount++;

        // With level.x = 1000 and level.radius = 1, balls centered at 400 and 600 span 370 to 630
        // horizontally.
        float ballRadius = level.radius * 30.0f;

        Ball b1 = new Ball(0.4f * level.x, 0.3f * level.y, 1, 0, 0, 0, ballRadius, level.body);
        Ball b2 = new Ball(0.6f * level.x, 0.3f * level.y, -1, 0, 0, 0, ballRadius, level.body);
        Ball b3 = new Ball(0.4f * level.x, 0.7f * level.y, 1, 0, 0, 0, ballRadius, level.body);
        Ball b4 = new Ball(0.6f * level.x, 0.7f * level.y, -1, 0, 0, 0, ballRadius, level.body);

        // Mass 20 with drag factor 0.05 matches the balls of the bumper part.
        b1.mass = 20.0f;
        b1.dragFactor = 1.0f/20.0f;
        b2.mass = 20.0f;
        b2.dragFactor = 1.0f/20.0f;
        b3.mass = 20.0f;
        b3.dragFactor = 1.0f/20.0f;
        b4.mass = 20.0f;
        b4.dragFactor = 1.0f/20.0f;

        b1.makeObstacle();
        b2.makeObstacle();
        b3.makeObstacle();
        b4.makeObstacle();

        level.body.balls[level.body.ballCount] = b1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = b4;
        level.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
