/*
 * Adds two Magnet bodies centred on level.x at 0.2 and 0.8 of level.y, both given PI/2 as fifth
 * argument, and appends them to level.body.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class CrossBarLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo level) {
        // mag0 and mag1 differ only in the sign of their first part.
        Vector2 mag0 = new Vector2(-10 * level.radius, 20 * level.radius);
        Vector2 mag1 = new Vector2(10 * level.radius, 20 * level.radius);
        // w comes from level.y and h from level.x, the reverse of the pairing in the other Magnet
        // levels; with level.x 1000 and level.y 2000, w is 100 and h is 300.
        float w = 0.05f * level.y;
        float h = 0.3f * level.x;
        Magnet b1 = new Magnet(0.5f * level.x, 0.2f * level.y, 0, 0, (float)Math.PI/2, 0, w, h, mag0, level.body);
        Magnet b2 = new Magnet(0.5f * level.x, 0.8f * level.y, 0, 0, (float)Math.PI/2, 0, w, h, mag1, level.body);

        level.body.bodies[level.body.bodyCount] = b1; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2; level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
