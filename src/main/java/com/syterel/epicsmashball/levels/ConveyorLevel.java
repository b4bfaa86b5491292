/*
 * Adds four Magnet bodies, a left and right pair near the top and another near the bottom, each
 * with its own Vector2, and appends them to level.body. The title names conveyor belts.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class ConveyorLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo level) {
        Vector2 mag0 = new Vector2(2 * level.radius, -25 * level.radius);
        Vector2 mag1 = new Vector2(-2 * level.radius, -25 * level.radius);
        Vector2 mag2 = new Vector2(2 * level.radius, 25 * level.radius);
        Vector2 mag3 = new Vector2(-2 * level.radius, 25 * level.radius);
        // depth moves the upper pair down and the lower pair up by the same amount; with level.y
        // 1000 and radius 2 it is 170 + 180 = 350, putting b1 at 100 + 350 = 450 and b3 at 1000 -
        // 100 - 350 = 550.
        float depth = 0.17f * level.y + 90 * level.radius;
        // 0.1f * 0.5f * level.x is half of the 0.1f * level.x size argument, and 1 minus that
        // fraction mirrors it on the right, giving 50 and 950 when level.x is 1000.
        Magnet b1 = new Magnet(0.1f * 0.5f * level.x, 0.2f * 0.5f * level.y + depth, 0, 0, 0, 0, 0.1f * level.x, 0.2f * level.y, mag0, level.body);
        Magnet b2 = new Magnet((1 - 0.1f * 0.5f) * level.x, 0.2f * 0.5f * level.y + depth, 0, 0, 0, 0, 0.1f * level.x, 0.2f * level.y, mag1, level.body);
        Magnet b3 = new Magnet(0.1f * 0.5f * level.x, level.y - 0.2f * 0.5f * level.y - depth, 0, 0, 0, 0, 0.1f * level.x, 0.2f * level.y, mag2, level.body);
        Magnet b4 = new Magnet((1 - 0.1f * 0.5f) * level.x, level.y - 0.2f * 0.5f * level.y - depth, 0, 0, 0, 0, 0.1f * level.x, 0.2f * level.y, mag3, level.body);

        level.body.bodies[level.body.bodyCount] = b1; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b3; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b4; level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "This level adds conveyor belts";
    }
}
