/*
 * Builds four magnets and appends them to info.body's bodies array, with every position and size
 * taken from info.x, info.y and info.radius. Two magnets sit at the smaller-y end, one near each
 * side edge, and the other two mirror them at the larger-y end, with y_offset setting how far in
 * from the ends they sit. Each magnet gets its own Vector2: its x sign flips between the left and
 * right magnets, and its y sign flips between the two pairs.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class ConveyorBeltLevel implements LevelInfo.LevelListener {

    @Override
    public String getTitle() {
        return "This level adds conveyor belts";
    }

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info) {
        final Vector2 cp0 = new Vector2(2 * info.radius, -35.0f * info.radius);
        final Vector2 cp1 = new Vector2(-2 * info.radius, -35.0f * info.radius);
        final Vector2 cp2 = new Vector2(2 * info.radius, 35.0f * info.radius);
        final Vector2 cp3 = new Vector2(-2 * info.radius, 35.0f * info.radius);

        // This offset moves both pairs in from the ends. With radius 1 and y 1000 it is 90 + 170 =
        // 260, which puts magnet0 at y 100 + 260 = 360 and magnet2 at 1000 − 360 = 640.
        final float y_offset = 90 * info.radius + 0.17f * info.y;

        // The first argument is half the seventh argument (0.1 of info.x) in from the side edge,
        // so x 1000 gives 50 here and 950 for magnet1.
        final Magnet magnet0 = new Magnet(0.5f * 0.1f * info.x                        , 0.5f * 0.2f * info.y + y_offset               , 0, 0, 0, 0.0f          , 0.1f * info.x, 0.2f * info.y, cp0, info.body );
        final Magnet magnet1 = new Magnet((1.0f - 0.5f * 0.1f) * info.x               , 0.5f * 0.2f * info.y + y_offset               , 0, 0, 0, 0.0f          , 0.1f * info.x, 0.2f * info.y, cp1, info.body );
        final Magnet magnet2 = new Magnet(0.5f * 0.1f * info.x                        , info.y - 0.5f * 0.2f * info.y - y_offset      , 0, 0, 0, 0.0f          , 0.1f * info.x, 0.2f * info.y, cp2, info.body );
        final Magnet magnet3 = new Magnet((1.0f - 0.5f * 0.1f) * info.x               , info.y - 0.5f * 0.2f * info.y - y_offset      , 0, 0, 0, 0.0f          , 0.1f * info.x, 0.2f * info.y, cp3, info.body );

        // Each store goes to slot bodyCount before the increment, so the four magnets fill
        // consecutive slots. The array needs four free slots past bodyCount, or the store throws
        // ArrayIndexOutOfBoundsException.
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
