/*
 * Adds four long BoxBody obstacles, two in each of the rows at 0.3 and 0.7 of level.y, and gives
 * each a Body.ForceModel that pushes it back along x once it passes a bound. b1 and b3 use bounds
 * of 0.15 and 0.45 of level.x, b2 and b4 use 0.55 and 0.85. The anonymous models capture the final
 * parameter level, so level.x and level.radius are read each time apply runs, not when the models
 * are made.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class FourObstaclesLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // Third arguments: b1 and b3 get 5 * level.radius, b2 gets 5.5 * level.radius and b4 gets
        // -5.5 * level.radius, the only negative one.
        final Body b1 = new BoxBody(0.25f * level.x, 0.3f * level.y, 2 * level.radius * 2.5f, 0, (float)Math.PI/4, 0, 200 * level.radius, 15 * level.radius, level.body);
        final Body b2 = new BoxBody(0.50f * level.x, 0.3f * level.y, 5.5f * level.radius, 0, (float)Math.PI/4, 0, 200 * level.radius, 15 * level.radius, level.body);
        final Body b3 = new BoxBody(0.50f * level.x, 0.7f * level.y, 2 * level.radius * 2.5f, 0, -(float)Math.PI/4, 0, 200 * level.radius, 15 * level.radius, level.body);
        final Body b4 = new BoxBody(0.75f * level.x, 0.7f * level.y, -5.5f * level.radius, 0, -(float)Math.PI/4, 0, 200 * level.radius, 15 * level.radius, level.body);

        // Each obstacle turns around once it moves past its horizontal bounds
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                // a is 10 * level.radius; with radius 2, delta 0.016 and level.x 1000, a body past
                // 450 and still moving right gets off = -20 / 0.016 = -1250.
                float a = 2.5f * level.radius * 4f;
                float off = 0;
                float low = 0.15f;
                float high = 0.45f;

                // The velocity check makes the push act only while the body moves outward; once
                // velocity.x changes sign, or while position.x lies between the bounds, off stays
                // 0 and output.x is unchanged.
                if (position.x > high * level.x && velocity.x > 0) {
                    off += -a / delta;
                } else if (position.x < low * level.x && velocity.x < 0) {
                    off += a / delta;
                }

                // Adding to output.x rather than assigning keeps what the output already holds,
                // and output.y is never touched.
                output.x += off;
            }
        });

        b2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                // Same rule as b1 but with a = 11 * level.radius and bounds of 0.55 and 0.85 of
                // level.x, that is 550 and 850 when level.x is 1000.
                float a = 2.75f * level.radius * 4f;
                float off = 0;
                float low = 0.55f;
                float high = 0.85f;

                if (position.x > high * level.x && velocity.x > 0) {
                    off += -a / delta;
                } else if (position.x < low * level.x && velocity.x < 0) {
                    off += a / delta;
                }

                output.x += off;
            }
        });

        b3.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                // Identical to the model of b1.
                float a = 2.5f * level.radius * 4f;
                float off = 0;
                float low = 0.15f;
                float high = 0.45f;

                if (position.x > high * level.x && velocity.x > 0) {
                    off += -a / delta;
                } else if (position.x < low * level.x && velocity.x < 0) {
                    off += a / delta;
                }

                output.x += off;
            }
        });

        b4.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                // Identical to the model of b2.
                float a = 2.75f * level.radius * 4f;
                float off = 0;
                float low = 0.55f;
                float high = 0.85f;

                if (position.x > high * level.x && velocity.x > 0) {
                    off += -a / delta;
                } else if (position.x < low * level.x && velocity.x < 0) {
                    off += a / delta;
                }

                output.x += off;
            }
        });

        level.body.bodies[level.body.bodyCount] = b1; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b3; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b4; level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
