/*
 * Adds four Magnet obstacles to level.body on each onUpdate call, with getLimit returning 1 and a
 * fixed title. The Magnets mirror each other left to right and top to bottom, each with its own
 * level.radius-scaled Vector2. Each is stored at bodies[bodyCount] before bodyCount is
 * incremented.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class ConveyorBeltLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "This level adds conveyor belts";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The two top vectors have y = -35·level.radius and the two bottom ones +35·level.radius.
        // Their x parts alternate between +2 and -2 times level.radius.
        final Vector2 objectVelocity1 = new Vector2(2.0f * level.radius, -35.0f * level.radius);
        final Vector2 objectVelocity2 = new Vector2(-2.0f * level.radius, -35.0f * level.radius);
        final Vector2 objectVelocity3 = new Vector2(2.0f * level.radius, 35.0f * level.radius);
        final Vector2 objectVelocity4 = new Vector2(-2.0f * level.radius, 35.0f * level.radius);

        // Shared offset that moves the top pair down and the bottom pair up by the same amount.
        // Example: level.y = 1000 and level.radius = 1 give 170 + 90 = 260.
        final float yAdjust = 0.17f * level.y + 90.0f * level.radius;

        // 0.5·0.1·level.x is half the seventh argument, and level.x·(1 − 0.05) mirrors it from the
        // right: level.x = 800 gives 40 and 760. With the example above, the y values are 100 +
        // 260 = 360 and 1000 − 100 − 260 = 640.
        final Magnet obstacle1 = new Magnet(0.5f * 0.1f * level.x, 0.5f * 0.2f * level.y + yAdjust,
                0.0f, 0.0f, 0.0f, 0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity1, level.body);
        final Magnet obstacle2 = new Magnet(level.x * (1.0f - 0.5f * 0.1f), 0.5f * 0.2f * level.y + yAdjust,
                0.0f, 0.0f, 0.0f, 0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity2, level.body);
        final Magnet obstacle3 = new Magnet(0.5f * 0.1f * level.x, level.y - 0.5f * 0.2f * level.y - yAdjust,
                0.0f, 0.0f, 0.0f, 0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity3, level.body);
        final Magnet obstacle4 = new Magnet(level.x * (1.0f - 0.5f * 0.1f), level.y - 0.5f * 0.2f * level.y - yAdjust,
                0.0f, 0.0f, 0.0f, 0.0f, level.x * 0.1f, level.y * 0.2f, objectVelocity4, level.body);

        // Needs four free slots from bodyCount on, or the array store throws.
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
