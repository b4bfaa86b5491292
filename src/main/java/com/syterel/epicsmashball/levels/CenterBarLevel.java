/*
 * Places one Magnet at the middle of the level, at 0.5 of level.x and of level.y, and appends it
 * to level.body on each update.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class CenterBarLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo level) {
        Vector2 mag = new Vector2(2 * level.radius, 30 * level.radius);

        Magnet b = new Magnet(0.5f * level.x, 0.5f * level.y, 0, 0, 0, 0.01f, 0.1f * level.x, 0.3f * level.y, mag, level.body);
        // Storing at bodyCount and then incrementing keeps bodyCount equal to the number of filled
        // slots.
        level.body.bodies[level.body.bodyCount] = b; level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
