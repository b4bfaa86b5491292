/*
 * Adds two BoxBody bars on a diagonal: one at a quarter of level.x and 35% of level.y, the other
 * at three quarters and 65%. Each bar is 200 by 15 times level.radius.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;

public class ObstacleWarningLevel implements LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // All four middle arguments are zero, and no force or spin model is set here.
        final BoxBody b1 = new BoxBody(level.x * 0.25f, level.y * 0.35f,
                0f, 0f, 0f, 0f, level.radius * 200f, level.radius * 15f, level.body);
        final BoxBody b2 = new BoxBody(level.x * 0.75f, level.y * 0.65f,
                0f, 0f, 0f, 0f, level.radius * 200f, level.radius * 15f, level.body);
        level.body.bodies[level.body.bodyCount] = b1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "Watch out for obstacles";
    }

}
