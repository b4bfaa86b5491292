/*
 * Adds two box bodies, sized 100 by 15 level radii, to the shared body array. One sits at the left
 * quarter of the width and 35% of the height, the other at the right quarter and 65%, with
 * opposite signs on the third and sixth constructor arguments. Each gets a force model that pushes
 * it back toward the middle once it is beyond a quarter of the width and still moving outward.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class TiltedFlipperPair implements LevelInfo.LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Body f1 = new BoxBody(0.25f * level.x, 0.35f * level.y, 8.0f * level.radius, 0.0f, 0.0f, 0.12f, 100.0f * level.radius, 15.0f * level.radius, level.body);
        Body f2 = new BoxBody(0.75f * level.x, 0.65f * level.y, -8.0f * level.radius, 0.0f, 0.0f, -0.12f, 100.0f * level.radius, 15.0f * level.radius, level.body);

        // Push the body back toward the middle once it moves past the outer quarters
        f1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force) {
                // Both bodies start exactly on a limit, 0.25 or 0.75 of level.x. The strict
                // comparisons mean no push is added until a body moves past it.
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
        // Appending both bodies needs two free slots in bodies, written before each count
        // increment.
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
