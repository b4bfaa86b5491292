/*
 * Adds two BoxBody paddles to level.body on each onUpdate call, each with a force model that
 * pushes it back horizontally once it passes random side bounds. Both models redraw their strength
 * and bounds from the shared random on every apply call. Each push is added to out.x and leaves
 * out.y untouched.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomObstaclesLevel implements LevelInfo.LevelListener {
    /**
     * Created once in the constructor and shared by both force models, so every onUpdate and
     * apply call draws from the same sequence.
     */
    private final Random random;

    public RandomObstaclesLevel() {
        this.random = new Random();
    }

    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "The obstacles move randomly now!";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The paddles start at 0.35 and 0.65 of level.y with third arguments of +8·level.radius
        // and -8·level.radius. Each is 200·level.radius by 15·level.radius, for example 200 by 15
        // when level.radius is 1.
        final Body obstacle1 = new BoxBody(level.x * 0.5f, level.y * 0.35f, 8.0f * level.radius,
                0.0f, 0.0f, 0.0f,
                200.0f * level.radius, 15.0f * level.radius, level.body);
        final Body obstacle2 = new BoxBody(level.x * 0.5f, level.y * 0.65f, -8.0f * level.radius,
                0.0f, 0.0f, 0.0f,
                200.0f * level.radius, 15.0f * level.radius, level.body);

        // Bounds and push strength are drawn anew on every call
        obstacle1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                // The strength is 8·level.radius times a factor in [0.1, 2.1), plus the current
                // |velocity.x|, all before dividing by dt. Example: level.radius = 1, a draw of 0.5
                // and velocity.x = 3 give 8.8 + 3 = 11.8.
                final float maxSpeed = 8.0f * level.radius * (0.1f + 2.0f * random.nextFloat()) + Math.abs(velocity.x);
                // leftBound falls in [0.1, 0.4) and rightBound in (0.6, 0.9], so the bounds never
                // cross and the middle 0.4–0.6 of level.x is never pushed.
                final float leftBound = random.nextFloat() * 0.3f + 0.1f;
                final float rightBound = 0.9f - random.nextFloat() * 0.3f;
                // Using the example strength of 11.8, dt = 0.5 and a paddle past
                // rightBound·level.x moving right, out.x gains -23.6. The same paddle moving left
                // gains nothing.
                if (position.x > rightBound * level.x && velocity.x > 0.0f) {
                    push = -maxSpeed / dt;
                } else if (position.x < leftBound * level.x && velocity.x < 0.0f) {
                    push = maxSpeed / dt;
                }
                out.x += push;
            }
        });
        // Identical rule for obstacle2, which consumes three more draws from the same random on
        // each call.
        obstacle2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                final float maxSpeed = 8.0f * level.radius * (0.1f + 2.0f * random.nextFloat()) + Math.abs(velocity.x);
                final float leftBound = random.nextFloat() * 0.3f + 0.1f;
                final float rightBound = 0.9f - random.nextFloat() * 0.3f;
                if (position.x > rightBound * level.x && velocity.x > 0.0f) {
                    push = -maxSpeed / dt;
                } else if (position.x < leftBound * level.x && velocity.x < 0.0f) {
                    push = maxSpeed / dt;
                }
                out.x += push;
            }
        });

        // Two slots must be free at bodyCount and bodyCount + 1.
        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle2;
        level.body.bodyCount++;
    }
}
