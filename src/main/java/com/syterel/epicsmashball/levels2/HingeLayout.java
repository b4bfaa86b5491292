/*
 * Builds a level of two moving lids and six obstacle balls and appends them to level.body. Each
 * lid gets a force model that turns it back at the quarter lines of the screen. It also gets a
 * spin model that pushes its rotation back once it turns past a limit. All four models are
 * anonymous classes that read level and the minAngle and maxAngle fields on every call. Changing
 * those fields after setup therefore changes the limits for both lids at once.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class HingeLayout implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 2;
    }

    /**
     * With 0.25π and 1.75π, spin is opposed only while rotation lies strictly between one of these
     * and π. A lid at or below 0.25π, or at or above 1.75π, turns freely in either direction.
     */
    private float minAngle = (float) Math.PI * 0.250f;
    private float maxAngle = (float) Math.PI * 1.750f;

    @Override
    public void onUpdate(final LevelInfo level) {
        BoxBody upperLid, lowerLid;

        // The third argument is ±5 × level.radius and the sixth is ±0.06, half of the 10 ×
        // level.radius kick and the 0.12 spin push that the models use.
        upperLid = new BoxBody(level.x * 0.500f, level.y * 0.350f, level.radius * 5f, 0,0, 0.060f, level.radius * 200, level.radius * 15, level.body);
        lowerLid = new BoxBody(level.x * 0.500f, level.y * 0.650f, -level.radius * 5f, 0,0, -0.060f, level.radius * 200, level.radius * 15, level.body);

        // Turn the lids back once they pass the outer bands of the screen.
        upperLid.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                // The outer bands start at 0.25 and 0.75 of level.x. With level.x = 800, a lid at
                // x 610 still moving right gets -10 × level.radius / dt added to force.x. Once
                // velocity.x is no longer positive the test fails and no further kick is added.
                if (position.x > level.x * 0.750f && velocity.x > 0) {
                    scoopLeft = -10 * level.radius / dt;
                } else if (position.x < level.x * 0.250f && velocity.x < 0) {
                    scoopRight = 10 * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });
        lowerLid.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                if (position.x > level.x * 0.750f && velocity.x > 0) {
                    scoopLeft = -10 * level.radius / dt;
                } else if (position.x < level.x * 0.250f && velocity.x < 0) {
                    scoopRight = 10 * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });

        // Reverse the spin once the rotation leaves the allowed angle range.
        upperLid.setSpinModel(new Body.SpinModel() {
            @Override
            public float apply(final float dt, final float rotation, final float angularVelocity) {
                float upperPush = 0;
                float lowerPush = 0;
                float net = 0;

                // Only one branch can fire: rotation below π with positive spin, or above π with
                // negative spin. With rotation 1.0, a positive angularVelocity and dt 0.016, the
                // result is -0.12 / 0.016 = -7.5. At exactly π, or inside the free band, it is 0.
                if (rotation > minAngle && angularVelocity > 0 && rotation < (float) Math.PI) {
                    upperPush = -0.120f / dt;
                } else if (rotation < maxAngle && angularVelocity < 0 && rotation > (float) Math.PI) {
                    lowerPush = 0.120f / dt;
                }

                net = upperPush + lowerPush;

                return net;
            }
        });
        lowerLid.setSpinModel(new Body.SpinModel() {
            @Override
            public float apply(final float dt, final float rotation, final float angularVelocity) {
                float upperPush = 0;
                float lowerPush = 0;
                float net = 0;

                if (rotation > minAngle && angularVelocity > 0 && rotation < (float) Math.PI) {
                    upperPush = -0.120f / dt;
                } else if (rotation < maxAngle && angularVelocity < 0 && rotation > (float) Math.PI) {
                    lowerPush = 0.120f / dt;
                }

                net = upperPush + lowerPush;

                return net;
            }
        });

        level.body.bodies[level.body.bodyCount] = upperLid;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerLid;
        level.body.bodyCount++;

        float radius = level.radius * 15f;
        float mass = 10;
        float drag = 0.1f;
        Ball pin1, pin2, pin3, pin4, pin5, pin6;

        // The upper row sits at y 0.4 with fourth argument 1 and the lower row at y 0.6 with -1.
        // The rows are offset in x: 0.2, 0.41 and 0.61 against 0.39, 0.59 and 0.8.
        pin1 = new Ball(level.x * 0.200f, level.y * 0.400f, 0.000f, 1.000f, 0,0, radius, level.body);
        pin2 = new Ball(level.x * 0.410f, level.y * 0.400f, 0.000f, 1.000f, 0,0, radius, level.body);
        pin3 = new Ball(level.x * 0.610f, level.y * 0.400f, 0.000f, 1.000f, 0,0, radius, level.body);
        pin4 = new Ball(level.x * 0.390f, level.y * 0.600f, 0.000f, -1.000f, 0,0, radius, level.body);
        pin5 = new Ball(level.x * 0.590f, level.y * 0.600f, 0.000f, -1.000f, 0,0, radius, level.body);
        pin6 = new Ball(level.x * 0.800f, level.y * 0.600f, 0.000f, -1.000f, 0,0, radius, level.body);

        // Mass and drag are set before makeObstacle and before the pins join balls.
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

        // Each pin is written at ballCount before the count rises, so balls needs room for six
        // more entries.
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
