/*
 * Adds four BoxBody objects to level.body on each onUpdate call, with getLimit returning 1 and an
 * empty title. They are placed at 0.25/0.75 of level.x and 0.35/0.65 of level.y. Each is stored at
 * bodies[bodyCount] before bodyCount is incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class FourBallsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The third argument, level.radius * 0.0f, is always zero. The sixth argument is +0.12 for
        // ball1 and ball4 and -0.12 for ball2 and ball3. The last two sizes are both
        // 120·level.radius, for example 120 when level.radius is 1.
        final Body ball1 = new BoxBody(level.x * 0.25f, level.y * 0.35f, level.radius * 0.0f,
                0.0f, 0.0f, 0.12f, level.radius * 120.0f, level.radius * 120.0f, level.body);
        final Body ball2 = new BoxBody(level.x * 0.75f, level.y * 0.35f, level.radius * 0.0f,
                0.0f, 0.0f, -0.12f, level.radius * 120.0f, level.radius * 120.0f, level.body);
        final Body ball3 = new BoxBody(level.x * 0.25f, level.y * 0.65f, level.radius * 0.0f,
                0.0f, 0.0f, -0.12f, level.radius * 120.0f, level.radius * 120.0f, level.body);
        final Body ball4 = new BoxBody(level.x * 0.75f, level.y * 0.65f, level.radius * 0.0f,
                0.0f, 0.0f, 0.12f, level.radius * 120.0f, level.radius * 120.0f, level.body);

        // Four slots are consumed per call, so the array must have room from bodyCount to
        // bodyCount + 3.
        level.body.bodies[level.body.bodyCount] = ball1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = ball2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = ball3;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = ball4;
        level.body.bodyCount++;
    }
}
