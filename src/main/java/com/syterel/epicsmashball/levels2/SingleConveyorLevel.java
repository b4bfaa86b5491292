/*
 * Adds a single Magnet at the centre of level.x and level.y on each onUpdate call, with getLimit
 * returning 1. It is stored at bodies[bodyCount], and bodyCount is then incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class SingleConveyorLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        final Vector2 objectVelocity1 = new Vector2(2.0f * level.radius, 40.0f * level.radius);

        // Unlike the Magnets in the four-bar levels, this one passes a nonzero sixth argument,
        // 0.012. Its eighth argument is 0.3·level.y, for example 300 when level.y is 1000.
        final Magnet obstacle1 = new Magnet(level.x * 0.5f, level.y * 0.5f, 0.0f, 0.0f,
                0.0f, 0.012f, level.x * 0.1f, 0.3f * level.y, objectVelocity1, level.body);

        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
    }
}
