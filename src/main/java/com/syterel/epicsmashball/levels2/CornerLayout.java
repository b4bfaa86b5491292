/*
 * Builds a level of four tilted boxes and six obstacle balls and appends them to the world held in
 * level.body. Positions are fractions of level.x and level.y, and sizes and kicks are multiples of
 * level.radius, so the layout scales with the screen. Each box gets an anonymous force model that
 * closes over level and reads level.x and level.radius on every call. The model sends the box back
 * once it leaves its lane while still moving outward.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class CornerLayout implements LevelInfo.LevelListener {
    /**
     * π/4 as a float, passed positive to the two upper boxes and negative to the two lower ones.
     */
    private static final float PI_4 = (float) Math.PI / 4f;

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        BoxBody upperLeft, upperRight, lowerLeft, lowerRight;

        // The right-hand box of each row takes 8.8 rather than 8 × level.radius as its third
        // argument, matching the 17.6 rather than 16 kick in its force model.
        upperLeft = new BoxBody(level.x * 0.250f, level.y * 0.300f, level.radius * 8, 0, PI_4, 0, level.radius * 200, level.radius * 15, level.body);
        upperRight = new BoxBody(level.x * 0.500f, level.y * 0.300f, level.radius * 8.8f, 0, PI_4, 0, level.radius * 200, level.radius * 15, level.body);
        lowerLeft = new BoxBody(level.x * 0.500f, level.y * 0.700f, level.radius * 8, 0, -PI_4, 0, level.radius * 200, level.radius * 15, level.body);
        lowerRight = new BoxBody(level.x * 0.750f, level.y * 0.700f, -level.radius * 8.8f, 0, -PI_4, 0, level.radius * 200, level.radius * 15, level.body);

        // Turn each box back once it passes the edges of its own lane.
        upperLeft.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                // The left boxes use the lane from 0.15 to 0.45 of level.x. With level.x = 1000, a
                // box at x 460 moving right is pushed left; once velocity.x stops being positive
                // this test fails, so the kick stops.
                if (position.x > level.x * 0.450f && velocity.x > 0) {
                    // Dividing by dt makes force times dt equal 16 × level.radius whatever the
                    // step length.
                    scoopLeft = -16 * level.radius / dt;
                } else if (position.x < level.x * 0.150f && velocity.x < 0) {
                    scoopRight = 16 * level.radius / dt;
                }

                // At most one of the two terms is nonzero, because only one branch can run. Adding
                // to the old force.x keeps whatever other sources put there, and force.y is left
                // alone.
                force.x = existingForce + scoopLeft + scoopRight;
            }
        });
        upperRight.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                // The right boxes use the lane from 0.55 to 0.85. upperRight starts at 0.5,
                // already left of 0.55, so it is pushed right on its first call if its velocity.x
                // is negative.
                if (position.x > level.x * 0.850f && velocity.x > 0) {
                    scoopLeft = -17.6f * level.radius / dt;
                } else if (position.x < level.x * 0.550f && velocity.x < 0) {
                    scoopRight = 17.6f * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });
        lowerLeft.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                // lowerLeft shares upperLeft's lane but starts at 0.5, already past 0.45, so it is
                // pushed left on its first call if its velocity.x is positive.
                if (position.x > level.x * 0.450f && velocity.x > 0) {
                    scoopLeft = -16 * level.radius / dt;
                } else if (position.x < level.x * 0.150f && velocity.x < 0) {
                    scoopRight = 16 * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });
        lowerRight.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                if (position.x > level.x * 0.850f && velocity.x > 0) {
                    scoopLeft = -17.6f * level.radius / dt;
                } else if (position.x < level.x * 0.550f && velocity.x < 0) {
                    scoopRight = 17.6f * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });

        // Each body is written at bodyCount before the count rises, so bodyCount always names the
        // next free slot; bodies needs room for four more entries.
        level.body.bodies[level.body.bodyCount] = upperLeft;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = upperRight;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerLeft;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerRight;
        level.body.bodyCount++;

        float radius = level.radius * 15f;
        float mass = 10;
        float drag = 0.1f;
        Ball pin1, pin2, pin3, pin4, pin5, pin6;

        // All six balls share radius 15 × level.radius, mass 10 and drag 0.1. The row at y 0.2
        // takes -0.1 as its fourth argument, and the row at y 0.8 takes +0.1.
        pin1 = new Ball(level.x * 0.250f, level.y * 0.200f, 0.000f, -0.100f, 0,0, radius, level.body);
        pin2 = new Ball(level.x * 0.500f, level.y * 0.200f, 0.000f, -0.100f, 0,0, radius, level.body);
        pin3 = new Ball(level.x * 0.750f, level.y * 0.200f, 0.000f, -0.100f, 0,0, radius, level.body);
        pin4 = new Ball(level.x * 0.250f, level.y * 0.800f, 0.000f, 0.100f, 0,0, radius, level.body);
        pin5 = new Ball(level.x * 0.500f, level.y * 0.800f, 0.000f, 0.100f, 0,0, radius, level.body);
        pin6 = new Ball(level.x * 0.750f, level.y * 0.800f, 0.000f, 0.100f, 0,0, radius, level.body);

        pin1.mass = mass;
        pin1.dragFactor = drag;
        pin2.mass = mass;
        pin2.dragFactor = drag;
        pin3.mass = mass;
        pin3.dragFactor = drag;
        pin4.mass = mass;
        pin4.dragFactor = drag;
        pin5.mass = mass;
        pin5.dragFactor = drag;
        pin6.mass = mass;
        pin6.dragFactor = drag;

        pin1.makeObstacle();
        pin2.makeObstacle();
        pin3.makeObstacle();
        pin4.makeObstacle();
        pin5.makeObstacle();
        pin6.makeObstacle();

        // Uses the same append pattern as the boxes, so balls needs room for six more entries past
        // ballCount.
        level.body.balls[level.body.ballCount] = pin1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin3;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin4;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin5;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = pin6;
        level.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
