/*
 * Appends one magnet at the centre of the field to info.body's bodies array, with a single Vector2
 * offset of (2, 40) radius.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class SingleBarLevel implements LevelInfo.LevelListener {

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
        final Vector2 cp = new Vector2(2 * info.radius, 40.0f * info.radius);
        // The sixth argument, 0.01, is the only nonzero one among the third to sixth. With x 1000
        // and y 800, the seventh and eighth come to 100 and 240.
        final Magnet magnet = new Magnet(0.5f * info.x, 0.5f * info.y, 0.0f, 0.0f, 0, 0.01f, 0.1f * info.x, 0.3f * info.y, cp, info.body);
        info.body.bodies[info.body.bodyCount] = magnet;
        info.body.bodyCount++;
    }

}
