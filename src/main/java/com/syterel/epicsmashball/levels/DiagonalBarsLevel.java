/*
 * Adds four Magnet bodies at 0.25 and 0.75 of level.x and 0.3 and 0.7 of level.y, each with a
 * fifth argument of PI/4 or -PI/4 and its own Vector2, then appends them to level.body.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class DiagonalBarsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo level) {
        // The four vectors cover every sign pairing of 2 and 25 times level.radius: the first part
        // is negative for the right column, b2 and b4, and the second part negative for the 0.3
        // row, b1 and b2.
        Vector2 mag0 = new Vector2(2 * level.radius, -25 * level.radius);
        Vector2 mag1 = new Vector2(-2 * level.radius, -25 * level.radius);
        Vector2 mag2 = new Vector2(2 * level.radius, 25 * level.radius);
        Vector2 mag3 = new Vector2(-2 * level.radius, 25 * level.radius);

        // b1 and b4, at opposite corners, share PI/4, while b2 and b3 share -PI/4.
        Magnet b1 = new Magnet(0.25f * level.x, 0.3f * level.y, 0, 0, (float)Math.PI/4, 0, 0.1f * level.x, 0.2f * level.y, mag0, level.body);
        Magnet b2 = new Magnet(0.75f * level.x, 0.3f * level.y, 0, 0, -(float)Math.PI/4, 0, 0.1f * level.x, 0.2f * level.y, mag1, level.body);
        Magnet b3 = new Magnet(0.25f * level.x, 0.7f * level.y, 0, 0, -(float)Math.PI/4, 0, 0.1f * level.x, 0.2f * level.y, mag2, level.body);
        Magnet b4 = new Magnet(0.75f * level.x, 0.7f * level.y, 0, 0, (float)Math.PI/4, 0, 0.1f * level.x, 0.2f * level.y, mag3, level.body);

        level.body.bodies[level.body.bodyCount] = b1; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b3; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b4; level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
