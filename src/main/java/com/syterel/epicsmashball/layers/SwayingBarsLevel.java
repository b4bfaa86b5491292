/*
 * Appends two magnets centred on info.x at 0.35 and 0.65 of info.y. Each gets a force model that
 * turns its x motion back at limits redrawn on every call. Both models share the Random field and
 * draw three floats per apply, so push size and turning points vary from step to step.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class SwayingBarsLevel implements LevelInfo.LevelListener {

    private final Random random = new Random();

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info) {
        final Vector2 cp1 = new Vector2(0.0f * info.radius, 40.0f * info.radius);
        final Vector2 cp2 = new Vector2(0.0f * info.radius, -40.0f * info.radius);

        // len scales with info.x, while size scales with radius: for x 1000 and radius 1, len is
        // 50 and size is 300.
        final float len = 0.05f * info.x;
        final float size = 300.0f * info.radius;

        final Body rotatingMagnet0 = new Magnet(0.5f * info.x, 0.35f * info.y, 8.0f * info.radius, 0, 0, 0, len, size, cp1, info.body);
        final Body rotatingMagnet1 = new Magnet(0.5f * info.x, 0.65f * info.y, -8.0f * info.radius, 0, 0, 0, len, size, cp2, info.body);

        rotatingMagnet0.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                float push = 0.0f;
                // The base term lies between 0.8 and just under 16.8 radius before |v.x| is added.
                // Dividing by dt below turns it into the amount added to force.x.
                final float accel0 = 8.0f * info.radius * (0.1f + 2.0f * SwayingBarsLevel.this.random.nextFloat()) + Math.abs(v.x);

                // left_x falls in [0.05, 0.35) and right_x in (0.65, 0.95], so right_x always
                // exceeds left_x and either limit can come within 0.05 of its edge.
                final float left_x = 0.05f + 0.3f * SwayingBarsLevel.this.random.nextFloat();
                final float right_x = 0.95f - 0.3f * SwayingBarsLevel.this.random.nextFloat();


                // There is no push while inside the band or when the magnet is already moving back
                // inward.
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
                final float accel1 = 8.0f * info.radius * (0.1f + 2.0f * SwayingBarsLevel.this.random.nextFloat()) + Math.abs(v.x);

                final float left_x = 0.05f + 0.3f * SwayingBarsLevel.this.random.nextFloat();
                final float right_x = 0.95f - 0.3f * SwayingBarsLevel.this.random.nextFloat();


                if (position.x > right_x * info.x && v.x > 0) {
                    push = -accel1 / dt;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel1 / dt;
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
