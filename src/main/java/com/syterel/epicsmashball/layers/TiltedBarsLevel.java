/*
 * Appends two magnets at opposite quarter points, both with a fifth argument of −π/4, and one
 * BoxBody at the centre to info.body's bodies array.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class TiltedBarsLevel implements LevelInfo.LevelListener {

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
        final Vector2 cp0 = new Vector2(0 * info.radius, 35.0f * info.radius);
        // The offsets differ only in the sign of y: +35 radius for the magnet at 0.35 of info.y
        // and −35 for the one at 0.65.
        final Vector2 cp1 = new Vector2(0 * info.radius, -35.0f * info.radius);

        final Magnet magnet0 = new Magnet(0.25f * info.x, 0.35f * info.y, 0, 0, -(float)Math.PI / 4, 0, 0.1f * info.x, 0.2f * info.y, cp0, info.body );
        final Magnet magnet1 = new Magnet(0.75f * info.x, 0.65f * info.y, 0, 0, -(float)Math.PI / 4, 0, 0.1f * info.x, 0.2f * info.y, cp1, info.body );
        // The seventh and eighth arguments are 0.15 and 0.02 of info.x, which is 150 and 20 for x
        // 1000. The box is stored last, after both magnets.
        final BoxBody box = new BoxBody(0.5f * info.x, 0.5f * info.y, 0, 0, 0, 0.2f, 1.5f * 0.1f * info.x, 0.2f * 0.1f * info.x, info.body );
        info.body.bodies[info.body.bodyCount] = magnet0;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = magnet1;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = box;
        info.body.bodyCount++;
    }

}
