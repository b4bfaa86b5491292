/*
 * Adds four Magnet bodies at a quarter and three quarters of level.x and at 30% and 70% of
 * level.y, each sized a tenth of level.x by a fifth of level.y. The four are mirror images:
 * diagonal pairs share a fifth argument of π/4 or -π/4, and each magnet gets its own vector.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class CornerFlippersLevel implements LevelListener {

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // Upper magnets get a y component of -25 radius and lower ones +25; left ones get an x of
        // +2 radius and right ones -2. Radius 2 makes v1 equal to (4, -50).
        Vector2 v1 = new Vector2( 2f * level.radius, -25f * level.radius);
        Vector2 v2 = new Vector2(-2f * level.radius, -25f * level.radius);
        Vector2 v3 = new Vector2( 2f * level.radius,  25f * level.radius);
        Vector2 v4 = new Vector2(-2f * level.radius,  25f * level.radius);
        Magnet b1 = new Magnet(0.25f * level.x, 0.3f * level.y, 0f, 0f, (float)Math.PI * 0.25f, 0f, level.x * 0.1f, level.y * 0.2f, v1, level.body);
        Magnet b2 = new Magnet(0.75f * level.x, 0.3f * level.y, 0f, 0f, -(float)Math.PI * 0.25f, 0f, level.x * 0.1f, level.y * 0.2f, v2, level.body);
        Magnet b3 = new Magnet(0.25f * level.x, 0.7f * level.y, 0f, 0f, -(float)Math.PI * 0.25f, 0f, level.x * 0.1f, level.y * 0.2f, v3, level.body);
        Magnet b4 = new Magnet(0.75f * level.x, 0.7f * level.y, 0f, 0f, (float)Math.PI * 0.25f, 0f, level.x * 0.1f, level.y * 0.2f, v4, level.body);
        level.body.bodies[level.body.bodyCount] = b1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b3;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b4;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }

}
