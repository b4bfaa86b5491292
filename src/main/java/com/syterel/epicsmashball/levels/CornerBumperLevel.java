/*
 * Places four BoxBody bodies at 0.25 and 0.75 of level.x and 0.35 and 0.65 of level.y, each given
 * 100 * level.radius for both size arguments, and appends them to level.body.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class CornerBumperLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo level) {
        // The sixth argument is 0.1f for b1 and b4 and -0.1f for b2 and b3, so diagonally opposite
        // bodies share a sign; the third argument, 0f * level.radius, is always zero.
        BoxBody b1 = new BoxBody(0.25f * level.x, 0.35f * level.y, 0f * level.radius, 0, 0, 0.1f, 100 * level.radius, 100 * level.radius, level.body);
        BoxBody b2 = new BoxBody(0.75f * level.x, 0.35f * level.y, 0f * level.radius, 0, 0, -0.1f, 100 * level.radius, 100 * level.radius, level.body);
        BoxBody b3 = new BoxBody(0.25f * level.x, 0.65f * level.y, 0f * level.radius, 0, 0, -0.1f, 100 * level.radius, 100 * level.radius, level.body);
        BoxBody b4 = new BoxBody(0.75f * level.x, 0.65f * level.y, 0f * level.radius, 0, 0, 0.1f, 100 * level.radius, 100 * level.radius, level.body);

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
