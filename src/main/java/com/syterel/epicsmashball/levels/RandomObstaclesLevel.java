/*
 * Adds two flat BoxBody obstacles at the horizontal centre, at 0.35 and 0.65 of level.y, with
 * third arguments of equal size and opposite sign. Each gets a force model that reverses its x
 * motion at bounds drawn anew on every apply call. The title announces random motion.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomObstaclesLevel implements LevelInfo.LevelListener {
    /**
     * Shared by both force models; each apply call draws three floats from it.
     */
    private final Random random = new Random();

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        final Body b1 = new BoxBody(0.50f * level.x, 0.35f * level.y, 2 * level.radius * 2.5f, 0, 0, 0, 200 * level.radius, 15 * level.radius, level.body);
        final Body b2 = new BoxBody(0.50f * level.x, 0.65f * level.y, -2 * level.radius * 2.5f, 0, 0, 0, 200 * level.radius, 15 * level.radius, level.body);

        // Speed and turning bounds are picked at random on every step
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                float off = 0;
                // nextFloat lies in [0, 1), so the factor lies in [0.2, 2.0), and adding the size
                // of velocity.x makes a exceed the current horizontal speed. With radius 2, factor
                // 1 and velocity.x 30, a is 10 + 30 = 40.
                float a = level.radius * 5f * (0.2f + random.nextFloat() * 1.8f) + Math.abs(velocity.x);
                // low falls in [0.15, 0.45) and high in (0.55, 0.85], so low stays below high on
                // every draw.
                float low = 0.15f + random.nextFloat() * 0.3f;
                float high = 0.85f - random.nextFloat() * 0.3f;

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
                float off = 0;
                // Same draws and rule as the model of b1, made independently, so the two bodies
                // turn at different points.
                float a = level.radius * 5f * (0.2f + random.nextFloat() * 1.8f) + Math.abs(velocity.x);
                float low = 0.15f + random.nextFloat() * 0.3f;
                float high = 0.85f - random.nextFloat() * 0.3f;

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
        return "The obstacles move randomly now!";
    }
}
