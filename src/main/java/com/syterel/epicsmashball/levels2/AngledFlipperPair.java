/*
 * Adds two box bodies to the level's shared body array, centered across the width at 35% and 65%
 * of the height. Each gets a force model that pushes it back toward the middle while it is beyond
 * a quarter of the width and still moving outward. The two bodies differ only in height and in the
 * sign of the third constructor argument.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class AngledFlipperPair implements LevelInfo.LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Body f1 = new BoxBody(0.5f * level.x, 0.35f * level.y, 8.0f * level.radius, 0.0f, 0.0f, 0.0f, 200.0f * level.radius, 15.0f * level.radius, level.body);
        Body f2 = new BoxBody(0.5f * level.x, 0.65f * level.y, -8.0f * level.radius, 0.0f, 0.0f, 0.0f, 200.0f * level.radius, 15.0f * level.radius, level.body);

        // Push the body back toward the middle once it moves past the outer quarters
        f1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force) {
                // A push applies only past a limit while moving away from center. For level.x =
                // 800, moving right past 600 gives a negative push, but exactly 600 adds nothing
                // because the test is strict.
                float a = 0.0f;
                if(position.x > 0.75f * level.x && velocity.x > 0) {
                    a = -16.0f * level.radius / dt;
                } else if(position.x < 0.25f * level.x && velocity.x < 0) {
                    a = 16.0f * level.radius / dt;
                }

                force.x += a;
            }
        });
        f2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force) {
                float a = 0.0f;
                if(position.x > 0.75f * level.x && velocity.x > 0) {
                    a = -16.0f * level.radius / dt;
                } else if(position.x < 0.25f * level.x && velocity.x < 0) {
                    a = 16.0f * level.radius / dt;
                }

                force.x += a;
            }
        });

        // Each body is written at the current count before the count is incremented, so the array
        // needs two free slots.
        level.body.bodies[level.body.bodyCount] = f1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = f2;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
