/*
 * Appends two magnets at 0.5 of info.x and at 0.2 and 0.8 of info.y, both with a fifth argument of
 * π/2, to info.body's bodies array.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class VerticalBarsLevel implements LevelInfo.LevelListener {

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
        // The offsets share a y of 30 radius but differ in x: −10 and 15 radius.
        final Vector2 cp0 = new Vector2(-10.0f * info.radius, 30.0f * info.radius);
        final Vector2 cp1 = new Vector2(15.0f * info.radius, 30.0f * info.radius);

        // len follows info.y and size follows info.x, so y 1000 and x 600 give 50 and 180.
        final float len = 0.05f * info.y;
        final float size = 0.3f * info.x;

        final Magnet magnet0 = new Magnet(0.5f * info.x, 0.2f * info.y, 0, 0, (float)Math.PI / 2, 0, len, size, cp0, info.body );
        final Magnet magnet1 = new Magnet(0.5f * info.x, 0.8f * info.y, 0, 0, (float)Math.PI / 2, 0, len, size, cp1, info.body );

        info.body.bodies[info.body.bodyCount] = magnet0;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = magnet1;
        info.body.bodyCount++;
    }

}
