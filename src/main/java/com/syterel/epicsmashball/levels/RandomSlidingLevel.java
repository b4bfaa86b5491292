/*
 * Adds two Magnet bodies at the horizontal centre, at 0.35 and 0.65 of level.y, with Vector2
 * values and third arguments of opposite sign. Each gets a force model that reverses its x motion
 * at random bounds. It differs from RandomObstaclesLevel in using Magnet bodies and wider bound
 * ranges.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomSlidingLevel implements LevelInfo.LevelListener {
    /**
     * One generator feeds both models, with three draws per apply call.
     */
    private final Random random = new Random();

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Vector2 mag0 = new Vector2(0 * level.radius, 30 * level.radius);
        Vector2 mag1 = new Vector2(0 * level.radius, -30 * level.radius);

        float w = 75 * level.radius;
        float h = 300 * level.radius;

        // Both third arguments are 5 * level.radius in size, positive for b1 and negative for b2.
        final Body b1 = new Magnet(0.50f * level.x, 0.35f * level.y, 2 * level.radius * 2.5f, 0, 0, 0, w, h, mag0, level.body);
        final Body b2 = new Magnet(0.50f * level.x, 0.65f * level.y, -2 * level.radius * 2.5f, 0, 0, 0, w, h, mag1, level.body);

        // Speed and turning bounds are picked at random on every step
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float delta, Vector2 position, Vector2 velocity, Vector2 output) {
                float off = 0;
                // a ranges from 1 to 10 times level.radius plus the size of velocity.x; dividing
                // by delta makes off larger for shorter steps, so a of 20 with delta 0.02 gives
                // 1000.
                float a = level.radius * 5f * (0.2f + random.nextFloat() * 1.8f) + Math.abs(velocity.x);
                // low falls in [0.10, 0.40) and high in (0.60, 0.90]; with level.x 1000, draws of
                // 0.5 give low 250 and high 750.
                float low = 0.10f + random.nextFloat() * 0.3f;
                float high = 0.90f - random.nextFloat() * 0.3f;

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
                float a = level.radius * 5f * (0.2f + random.nextFloat() * 1.8f) + Math.abs(velocity.x);
                float low = 0.10f + random.nextFloat() * 0.3f;
                float high = 0.90f - random.nextFloat() * 0.3f;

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
