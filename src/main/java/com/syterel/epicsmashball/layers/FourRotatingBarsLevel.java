/*
 * Appends four BoxBody bars to info.body's bodies array and attaches a force model to each that
 * keeps the bar sweeping back and forth along x. Bars 0 and 2 are held to the 0.15–0.45 band of
 * info.x with a push of 16 radius / dt. Bars 1 and 3 are held to the 0.55–0.85 band with 17.6
 * radius / dt. The models read info each time apply runs, so the limits follow info.x as it stands
 * at that moment, and they add only to force.x.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class FourRotatingBarsLevel implements LevelInfo.LevelListener {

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
        // Bars 0 and 1 get a fifth argument of π/4 and bars 2 and 3 get −π/4. Their third
        // arguments are 8, 8.8, 8 and −8.8 radius.
        final Body rotatingMagnet0 = new BoxBody(0.25f * info.x, 0.3f * info.y, 8.0f * info.radius, 0, (float)Math.PI / 4, 0, 200 * info.radius, 15 * info.radius, info.body);
        final Body rotatingMagnet1 = new BoxBody(0.5f * info.x, 0.3f * info.y, 8.8f * info.radius, 0, (float)Math.PI / 4, 0, 200 * info.radius, 15 * info.radius, info.body);
        final Body rotatingMagnet2 = new BoxBody(0.5f * info.x, 0.7f * info.y, 8.0f * info.radius, 0, -(float)Math.PI / 4, 0, 200 * info.radius, 15 * info.radius, info.body);
        final Body rotatingMagnet3 = new BoxBody(0.75f * info.x, 0.7f * info.y, -8.8f * info.radius, 0, -(float)Math.PI / 4, 0, 200 * info.radius, 15 * info.radius, info.body);

        rotatingMagnet0.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                // Dividing by dt makes the added amount grow as steps shrink. With radius 2 and dt
                // 0.016, 32 / 0.016 gives a push of 2000, and a dt of 0 gives an infinite float.
                final float accel_left = -16.0f * info.radius / dt;
                final float accel_right = 16.0f * info.radius / dt;

                float push = 0.0f;


                // The band is 0.15–0.45 of info.x. Outside it, while still moving outward,
                // force.x gets the push that turns it back.
                final float right_x = 0.45f;
                final float left_x = 0.15f;

                // Because of the velocity check, a bar already heading back inward gets no push,
                // so it is not flung back across the band. With v.x exactly 0 outside the band,
                // nothing is added either.
                if (position.x > right_x * info.x && v.x > 0) {
                    push = accel_left;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel_right;
                }
                force.x += push;
            }
        });

        // This bar starts at 0.5 of info.x, left of its 0.55–0.85 band, so the rightward push
        // applies from the first step whenever v.x is negative there.
        rotatingMagnet1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                // 17.6 radius is twice this bar's third argument of 8.8 radius, just as 16 is
                // twice the 8 radius of bars 0 and 2.
                final float accel_left = -17.6f * info.radius / dt;
                final float accel_right = 17.6f * info.radius / dt;

                float push = 0.0f;


                final float right_x = 0.85f;
                final float left_x = 0.55f;

                if (position.x > right_x * info.x && v.x > 0) {
                    push = accel_left;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel_right;
                }
                force.x += push;
            }
        });

        // Uses the same band and push as rotatingMagnet0, evaluated separately for this bar's own
        // position and velocity.
        rotatingMagnet2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                final float accel_left = -16.0f * info.radius / dt;
                final float accel_right = 16.0f * info.radius / dt;

                float push = 0.0f;


                final float right_x = 0.45f;
                final float left_x = 0.15f;

                if (position.x > right_x * info.x && v.x > 0) {
                    push = accel_left;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel_right;
                }
                force.x += push;
            }
        });

        // Uses the same band and push as rotatingMagnet1, evaluated separately for this bar.
        rotatingMagnet3.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 v, final Vector2 force) {
                final float accel_left = -17.6f * info.radius / dt;
                final float accel_right = 17.6f * info.radius / dt;

                float push = 0.0f;


                final float right_x = 0.85f;
                final float left_x = 0.55f;

                if (position.x > right_x * info.x && v.x > 0) {
                    push = accel_left;
                }
                else if (position.x < left_x * info.x && v.x < 0) {
                    push = accel_right;
                }
                force.x += push;
            }
        });

        // Four consecutive slots from bodyCount must be free in the bodies array.
        info.body.bodies[info.body.bodyCount] = rotatingMagnet0;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = rotatingMagnet1;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = rotatingMagnet2;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = rotatingMagnet3;
        info.body.bodyCount++;
    }

}
