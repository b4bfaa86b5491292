/*
 * Adds two identical box bodies, sized 100 by 15 level radii, to the shared body array, centered
 * across the width at 35% and 65% of the height. Unlike the flipper parts, neither body gets a
 * force model.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class DualBarrierPart implements LevelInfo.LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        BoxBody hbar1 = new BoxBody(0.5f * level.x, 0.35f * level.y, 0, 0, 0, 0.15f, 100.0f * level.radius, 15.0f * level.radius, level.body);
        BoxBody hbar2 = new BoxBody(0.5f * level.x, 0.65f * level.y, 0, 0, 0, 0.15f, 100.0f * level.radius, 15.0f * level.radius, level.body);
        level.body.bodies[level.body.bodyCount] = hbar1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = hbar2;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
