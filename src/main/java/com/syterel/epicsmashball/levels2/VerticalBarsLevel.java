/*
 * Adds two Magnet bars to level.body on each onUpdate call, near the top and bottom at the middle
 * of level.x, with getLimit returning 1. Each bar is stored at bodies[bodyCount], and bodyCount is
 * then incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class VerticalBarsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The x parts differ in size and sign, -10 and +15 times level.radius, while both y parts
        // are +30·level.radius.
        final Vector2 objectVelocity1 = new Vector2(-10.0f * level.radius, 30.0f * level.radius);
        final Vector2 objectVelocity2 = new Vector2(15.0f * level.radius, 30.0f * level.radius);

        // Width comes from level.y and length from level.x. Example: level.x = 800 and level.y =
        // 1000 give 50 and 240.
        final float barWidth = level.y * 0.05f;
        final float barLength = level.x * 0.3f;

        // Both bars pass π/2 as the fifth argument, not the ±π/4 used by the angled Magnets.
        final Magnet obstacle1 = new Magnet(level.x * 0.5f, level.y * 0.2f, 0.0f, 0.0f, (float) Math.PI / 2.0f,
                0.0f, barWidth, barLength, objectVelocity1, level.body);
        final Magnet obstacle2 = new Magnet(level.x * 0.5f, level.y * 0.8f, 0.0f, 0.0f, (float) Math.PI / 2.0f,
                0.0f, barWidth, barLength, objectVelocity2, level.body);

        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle2;
        level.body.bodyCount++;
    }
}
