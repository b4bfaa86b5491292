/*
 * Places four magnets at 0.25 and 0.75 of info.x by 0.3 and 0.7 of info.y and appends them to
 * info.body's bodies array. Magnets on the same diagonal share the sign of the fifth constructor
 * argument, ±π/4. Each magnet gets its own Vector2, whose x sign flips between the left and right
 * columns.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class CrossedBarsLevel implements LevelInfo.LevelListener {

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
        // The y offsets differ between rows: −25 radius for the row at 0.3 of info.y and 35 radius
        // for the row at 0.7.
        final Vector2 cp0 = new Vector2(2 * info.radius, -25.0f * info.radius);
        final Vector2 cp1 = new Vector2(-2 * info.radius, -25.0f * info.radius);
        final Vector2 cp2 = new Vector2(2 * info.radius, 35.0f * info.radius);
        final Vector2 cp3 = new Vector2(-2 * info.radius, 35.0f * info.radius);

        final Magnet magnet0 = new Magnet(0.25f * info.x, 0.3f * info.y, 0, 0, (float)Math.PI / 4, 0, 0.1f * info.x, 0.2f * info.y, cp0, info.body );
        final Magnet magnet1 = new Magnet(0.75f * info.x, 0.3f * info.y, 0, 0, (float)-Math.PI / 4, 0, 0.1f * info.x, 0.2f * info.y, cp1, info.body );
        final Magnet magnet2 = new Magnet(0.25f * info.x, 0.7f * info.y, 0, 0, (float)-Math.PI / 4, 0, 0.1f * info.x, 0.2f * info.y, cp2, info.body );
        final Magnet magnet3 = new Magnet(0.75f * info.x, 0.7f * info.y, 0, 0, (float)Math.PI / 4, 0, 0.1f * info.x, 0.2f * info.y, cp3, info.body );

        // Each magnet is stored and then counted, so the four land in consecutive slots from
        // bodyCount onward.
        info.body.bodies[info.body.bodyCount] = magnet0;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = magnet1;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = magnet2;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = magnet3;
        info.body.bodyCount++;
    }

}
