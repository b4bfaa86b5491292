/*
 * Appends two BoxBody bars at the horizontal centre, at 0.35 and 0.65 of info.y, each with a force
 * model that reverses its x motion at randomised limits. Both models draw from the one Random
 * field, three floats per apply call, so the turning points and the push strength change at every
 * step.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomMovingBarsLevel implements LevelInfo.LevelListener {

    /**
     * Shared by both bars' force models and kept for the life of the level object, so later
     * onUpdate calls keep drawing from the same sequence.
     */
    private final Random random = new Random();

    @Override
    public String getTitle() {
        return "The obstacles move randomly now!";
    }

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info) {
        final Body rotatingMagnet0 = new BoxBody(0.5f * info.x, 0.35f * info.y, 8.0f * info.radius, 0, 0, 0, 200 * info.radius, 15 * info.radius, info.body);
        final Body rotatingMagnet1 = new BoxBody(0.5f * info.x, 0.65f * info.y, -8.0f * info.radius, 0, 0, 0, 200 * info.radius, 15 * info.radius, info.body);

        rotatingMagnet0.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                float push = 0.0f;
                // nextFloat returns a value in [0, 1), so the base term runs from 0.8 to just
                // under 16.8 radius. Adding |v.x| gives a faster bar a bigger push. With radius 1,
                // a draw of 0.5 and v.x of 3, it is 8.8 + 3 = 11.8.
                final float accel0 = 8.0f * info.radius * (0.1f + 2.0f * RandomMovingBarsLevel.this.random.nextFloat()) + Math.abs(v.x);

                // left_x falls in [0.1, 0.4) and right_x in (0.6, 0.9], so left_x is always below
                // right_x.
                final float left_x = 0.1f + 0.3f * RandomMovingBarsLevel.this.random.nextFloat();
                final float right_x = 0.9f - 0.3f * RandomMovingBarsLevel.this.random.nextFloat();


                // There is no push inside the band, or outside it once the bar is already moving
                // back inward.
                if (position.x > right_x * info.x && v.x > 0) {
                    push = -accel0 / dt;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel0 / dt;
                }
                force.x += push;

            }
        });

        rotatingMagnet1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                float push = 0.0f;
                final float accel0 = 8.0f * info.radius * (0.1f + 2.0f * RandomMovingBarsLevel.this.random.nextFloat()) + Math.abs(v.x);

                final float left_x = 0.1f + 0.3f * RandomMovingBarsLevel.this.random.nextFloat();
                final float right_x = 0.9f - 0.3f * RandomMovingBarsLevel.this.random.nextFloat();


                if (position.x > right_x * info.x && v.x > 0) {
                    push = -accel0 / dt;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel0 / dt;
                }
                force.x += push;
            }
        });

        info.body.bodies[info.body.bodyCount] = rotatingMagnet0;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = rotatingMagnet1;
        info.body.bodyCount++;
    }

}
