/*
 * Adds four Magnet obstacles to level.body on each onUpdate call, while getLimit reports 1 and
 * getTitle returns an empty string. Each Magnet gets a Vector2 scaled by level.radius and
 * coordinates that are fractions of level.x and level.y. It is then stored in level.body.bodies at
 * index bodyCount, and bodyCount is incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class AngledBarsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The y parts differ in size as well as sign: -25·level.radius for the first two vectors
        // and +35·level.radius for the last two. With level.radius = 1 that gives (2, -25), (-2,
        // -25), (2, 35) and (-2, 35).
        final Vector2 objectVelocity1 = new Vector2(2.0f * level.radius, -25.0f * level.radius);
        final Vector2 objectVelocity2 = new Vector2(-2.0f * level.radius, -25.0f * level.radius);
        final Vector2 objectVelocity3 = new Vector2(2.0f * level.radius, 35.0f * level.radius);
        final Vector2 objectVelocity4 = new Vector2(-2.0f * level.radius, 35.0f * level.radius);

        // The four Magnets sit on a 0.25/0.75 by 0.3/0.7 grid of level.x and level.y. The fifth
        // argument is +π/4 for obstacles 1 and 4 and -π/4 for obstacles 2 and 3, so diagonal pairs
        // match.
        final Magnet obstacle1 = new Magnet(level.x * 0.25f, level.y * 0.3f, 0.0f, 0.0f, (float) Math.PI / 4.0f,
                0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity1, level.body);
        final Magnet obstacle2 = new Magnet(level.x * 0.75f, level.y * 0.3f, 0.0f, 0.0f, -(float) Math.PI / 4.0f,
                0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity2, level.body);
        final Magnet obstacle3 = new Magnet(level.x * 0.25f, level.y * 0.7f, 0.0f, 0.0f, -(float) Math.PI / 4.0f,
                0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity3, level.body);
        final Magnet obstacle4 = new Magnet(level.x * 0.75f, level.y * 0.7f, 0.0f, 0.0f, (float) Math.PI / 4.0f,
                0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity4, level.body);

        // Each call appends four more entries, so bodies needs free slots from bodyCount to
        // bodyCount + 3, or the array store throws.
        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle3;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle4;
        level.body.bodyCount++;
    }
}
