/*
 * Builds two magnets centred on info.x at 0.35 and 0.65 of info.y, with mirrored Vector2 offsets.
 * Each gets a force model that reverses outward motion past fixed limits, so it keeps sweeping
 * along x. Both models read info when they run and add only to force.x.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class RotatingBarsLevel implements LevelInfo.LevelListener {

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLimit() {
        return 1;
    }

    /**
     * Appends two magnets with opposite third arguments (±8 radius). Each gets a force model that
     * adds a push to force.x once the magnet leaves the 0.25–0.75 band of info.x.
     */
    @Override
    public void onUpdate(final LevelInfo info) {
        // The two Vector2 values differ only in the sign of y, +40 or −40 radius, matching the
        // opposite third arguments of the two magnets.
        final Vector2 cp1 = new Vector2(0.0f * info.radius, 40.0f * info.radius);
        final Vector2 cp2 = new Vector2(0.0f * info.radius, -40.0f * info.radius);

        // These are the seventh and eighth constructor arguments; with radius 2 they are 150 and
        // 600.
        final float len = 75.0f * info.radius;
        final float size = 300.0f * info.radius;

        final Body rotatingMagnet0 = new Magnet(0.5f * info.x, 0.35f * info.y, 8.0f * info.radius, 0, 0, 0, len, size, cp1, info.body);
        final Body rotatingMagnet1 = new Magnet(0.5f * info.x, 0.65f * info.y, -8.0f * info.radius, 0, 0, 0, len, size, cp2, info.body);

        rotatingMagnet0.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                // With radius 1 and dt 0.02, the push is 16 / 0.02 = 800 in either direction;
                // halving dt doubles it.
                final float accel_left = -16.0f * info.radius / dt;
                final float accel_right = 16.0f * info.radius / dt;

                float push = 0.0f;


                final float right_x = 0.75f;
                final float left_x = 0.25f;

                // The push applies only while the magnet is past a limit and still moving outward.
                // Once it turns back, nothing more is added until it crosses the other limit.
                if (position.x > right_x * info.x && v.x > 0) {
                    push = accel_left;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel_right;
                }
                force.x += push;
            }
        });

        // Same limits and push as the first model, applied to the magnet started at 0.65 of
        // info.y.
        rotatingMagnet1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                final float accel_left = -16.0f * info.radius / dt;
                final float accel_right = 16.0f * info.radius / dt;

                float push = 0.0f;


                final float right_x = 0.75f;
                final float left_x = 0.25f;

                if (position.x > right_x * info.x && v.x > 0) {
                    push = accel_left;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel_right;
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
