/*
 * Builds the same two Magnet bodies as RandomSlidingLevel, but each force model reverses the x
 * motion at fixed bounds of 0.25 and 0.75 of level.x with a fixed a of 10 * level.radius, so the
 * motion repeats without randomness.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class SlidingObstaclesLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Vector2 mag0 = new Vector2(0 * level.radius, 30 * level.radius);
        Vector2 mag1 = new Vector2(0 * level.radius, -30 * level.radius);

        // w and h scale with level.radius alone, not with level.x or level.y, so the size of the
        // bodies follows radius on any level size.
        float w = 75 * level.radius;
        float h = 300 * level.radius;

        final Body b1 = new Magnet(0.50f * level.x, 0.35f * level.y, 2 * level.radius * 2.5f, 0, 0, 0, w, h, mag0, level.body);
        final Body b2 = new Magnet(0.50f * level.x, 0.65f * level.y, -2 * level.radius * 2.5f, 0, 0, 0, w, h, mag1, level.body);

        // Turn the obstacle around once it moves past its horizontal bounds
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                // With radius 2, a is 20; at delta 0.01 a body past 0.75 * level.x moving right
                // gets off of -2000, while one inside the bounds or already moving back gets 0.
                float a = 2.5f * level.radius * 4f;
                float off = 0;
                float low = 0.25f;
                float high = 0.75f;

                if (position.x > high * level.x && velocity.x > 0) {
                    off += -a / delta;
                } else if (position.x < low * level.x && velocity.x < 0) {
                    off += a / delta;
                }

                output.x += off;
            }
        });

        b2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                // Identical to the model of b1; both bodies share bounds and a.
                float a = 2.5f * level.radius * 4f;
                float off = 0;
                float low = 0.25f;
                float high = 0.75f;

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
    }

    @Override
    public String getTitle() {
        return "";
    }
}
