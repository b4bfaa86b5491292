/*
 * Adds two Magnets and one BoxBody to level.body on each onUpdate call, with getLimit returning 1
 * and an empty title. The Magnets take opposite Vector2 values and diagonal corners, and the
 * BoxBody sits at the centre. All three are stored at bodies[bodyCount] in turn, with bodyCount
 * incremented after each.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class MixedBarsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The vectors differ only in the sign of y: +35·level.radius for obstacle1 and
        // -35·level.radius for obstacle2.
        final Vector2 objectVelocity1 = new Vector2(0.0f * level.radius, 35.0f * level.radius);
        final Vector2 objectVelocity2 = new Vector2(0.0f * level.radius, -35.0f * level.radius);

        // Both Magnets use the same -π/4 fifth argument but sit at opposite corners: (0.25, 0.35)
        // and (0.75, 0.65) of level.x and level.y.
        final Magnet obstacle1 = new Magnet(level.x * 0.25f, level.y * 0.35f, 0.0f, 0.0f, -(float) Math.PI / 4.0f,
                0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity1, level.body);
        final Magnet obstacle2 = new Magnet(level.x * 0.75f, level.y * 0.65f, 0.0f, 0.0f, -(float) Math.PI / 4.0f,
                0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity2, level.body);
        // Both size arguments come from level.x: level.x = 800 gives 1.5·0.1·800 = 120 and
        // 0.2·0.1·800 = 16. Its sixth argument is 0.2.
        final Body obstacle3 = new BoxBody(level.x * 0.5f, level.y * 0.5f, 0.0f, 0.0f, 0.0f,
                0.2f, 1.5f * 0.1f * level.x, 0.2f * 0.1f * level.x, level.body);

        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle3;
        level.body.bodyCount++;
    }
}
