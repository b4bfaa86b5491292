/*
 * Adds two Magnet bars to level.body on each onUpdate call and gives each a force model that
 * pushes it back horizontally near randomised side bounds. Both models read level and the shared
 * random each time apply runs. The push is added to out.x, and out.y is left as it was.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomBarsLevel implements LevelInfo.LevelListener {
    /**
     * Created once and used by both force models of every onUpdate call, so their draws interleave
     * in a single sequence.
     */
    private final Random random;

    public RandomBarsLevel() {
        this.random = new Random();
    }

    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        final Vector2 objectVelocity1 = new Vector2(0.0f * level.radius, 40.0f * level.radius);
        final Vector2 objectVelocity2 = new Vector2(0.0f * level.radius, -40.0f * level.radius);

        // barWidth follows level.x while barLength follows level.radius. Example: level.x = 800
        // and level.radius = 1 give 40 and 300.
        final float barWidth = level.x * 0.05f;
        final float barLength = 300.0f * level.radius;

        // The bars start with third arguments of opposite sign, ±8·level.radius, and Vector2
        // values with opposite y.
        final Body obstacle1 = new Magnet(level.x * 0.5f, level.y * 0.35f, 8.0f * level.radius, 0.0f, 0.0f,
                0.0f, barWidth, barLength, objectVelocity1, level.body);
        final Body obstacle2 = new Magnet(level.x * 0.5f, level.y * 0.65f, -8.0f * level.radius, 0.0f, 0.0f,
                0.0f, barWidth, barLength, objectVelocity2, level.body);

        // Bounds and push strength are drawn anew on every call
        obstacle1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                // The strength is 8·level.radius·[0.1, 2.1) plus |velocity.x|, then divided by dt.
                // Example: level.radius = 1, a draw of 0.25 and velocity.x = 2 give 4.8 + 2 = 6.8.
                final float maxSpeed = 8.0f * level.radius * (0.1f + 2.0f * random.nextFloat()) + Math.abs(velocity.x);
                // Every apply call makes three draws in the same order: the strength factor, the
                // left bound and the right bound. leftBound falls in [0.05, 0.35) and rightBound
                // in (0.65, 0.95].
                final float leftBound = 0.05f + random.nextFloat() * 0.3f;
                final float rightBound = 0.95f - random.nextFloat() * 0.3f;
                // The push applies only when the bar is outside the bounds and still moving
                // outward. With the example strength of 6.8 and dt = 0.5, a bar past
                // rightBound·level.x moving right adds -13.6.
                if (position.x > rightBound * level.x && velocity.x > 0.0f) {
                    push = -maxSpeed / dt;
                } else if (position.x < leftBound * level.x && velocity.x < 0.0f) {
                    push = maxSpeed / dt;
                }
                out.x += push;
            }
        });
        // Same rule as obstacle1, drawing its own three values from the shared random.
        obstacle2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                final float maxSpeed = 8.0f * level.radius * (0.1f + 2.0f * random.nextFloat()) + Math.abs(velocity.x);
                final float leftBound = 0.05f + random.nextFloat() * 0.3f;
                final float rightBound = 0.95f - random.nextFloat() * 0.3f;
                if (position.x > rightBound * level.x && velocity.x > 0.0f) {
                    push = -maxSpeed / dt;
                } else if (position.x < leftBound * level.x && velocity.x < 0.0f) {
                    push = maxSpeed / dt;
                }
                out.x += push;
            }
        });

        // Needs two free slots at bodyCount and bodyCount + 1.
        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle2;
        level.body.bodyCount++;
    }
}
