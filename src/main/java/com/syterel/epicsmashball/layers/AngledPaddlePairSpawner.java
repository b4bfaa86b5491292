/*
 * Adds two box bodies to levelInfo.body on each onUpdate call, placed at mirrored diagonal points
 * and given opposite signs in their third and sixth constructor arguments. Each box gets a force
 * model that adds a push on x back toward the middle once it passes 75% or 25% of levelInfo.x
 * while still moving outward. Positions, sizes and the push all scale with levelInfo fields.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class AngledPaddlePairSpawner implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo levelInfo) {
        // With levelInfo.x = 1000 and levelInfo.y = 2000, b1 starts at (250, 700) and b2 at (750,
        // 1300), point-symmetric about the centre.
        Body b1 = new BoxBody(0.25f * levelInfo.x, 0.35f * levelInfo.y, 8f * levelInfo.radius, 0f, 0f, 0.15f,
                100f * levelInfo.radius, 15f * levelInfo.radius, levelInfo.body);
        Body b2 = new BoxBody(0.75f * levelInfo.x, 0.65f * levelInfo.y, -8f * levelInfo.radius, 0f, 0f,
                -0.15f, 100f * levelInfo.radius, 15f * levelInfo.radius, levelInfo.body);

        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 totalForce) {
                float f = 0f;


                // The velocity test stops the push once the box is heading inward again. Dividing
                // by dt keeps f*dt at 16*radius: radius 1 and dt 0.02 give f = -800.
                if (position.x > levelInfo.x * 0.75f && velocity.x > 0f) {
                    f = -16f * levelInfo.radius / dt;
                } else if (position.x < levelInfo.x * 0.25f && velocity.x < 0f) {
                    f = 16f * levelInfo.radius / dt;
                }

                totalForce.x += f;
            }
        });

        b2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 totalForce) {
                float f = 0f;


                if (position.x > levelInfo.x * 0.75f && velocity.x > 0f) {
                    f = -16f * levelInfo.radius / dt;
                } else if (position.x < levelInfo.x * 0.25f && velocity.x < 0f) {
                    f = 16f * levelInfo.radius / dt;
                }

                totalForce.x += f;
            }
        });

        levelInfo.body.bodies[levelInfo.body.bodyCount] = b1;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = b2;
        levelInfo.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
