/*
 * Adds two Magnet bodies and one BoxBody to the shared level.body when the level updates, placing
 * and sizing each as fractions of level.x, level.y and level.radius. getLimit returns 1 and
 * getTitle an empty string.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class BallAndBarsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo level) {
        // The two Vector2 values differ only in the sign of their second part, 25 and -25 times
        // level.radius, and their first part is zero.
        Vector2 mag0 = new Vector2(0 * level.radius, 25 * level.radius);
        Vector2 mag1 = new Vector2(0 * level.radius, -25 * level.radius);

        Magnet b1 = new Magnet(0.25f * level.x, 0.35f * level.y, 0, 0, -(float)Math.PI/4, 0, 0.1f * level.x, 0.2f * level.y, mag0, level.body);
        Magnet b2 = new Magnet(0.75f * level.x, 0.65f * level.y, 0, 0, -(float)Math.PI/4, 0, 0.1f * level.x, 0.2f * level.y, mag1, level.body);
        // Both size arguments of b3 come from level.x, 0.12 and 0.02 of it, so with level.x 1000
        // they are 120 and 20.
        BoxBody b3 = new BoxBody(0.5f * level.x, 0.5f * level.y, 0, 0, 0, 0.2f, 1.2f * 0.1f * level.x, 0.2f * 0.1f * level.x, level.body);

        // Each body goes into slot bodyCount before the count grows, so b1, b2 and b3 are appended
        // in that order after the bodies already stored.
        level.body.bodies[level.body.bodyCount] = b1; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b3; level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
