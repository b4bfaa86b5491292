/*
 * Adds two wide box bodies to levelInfo.body on each onUpdate call, one above the other on the
 * centre line of levelInfo.x, with opposite signs in their third argument and zero in the sixth.
 * Each box gets a force model that adds a push on x back toward the middle once it crosses 75% or
 * 25% of levelInfo.x while still moving outward.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class DeflectorPairSpawner implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo levelInfo) {
        // Both start at x = 0.5*levelInfo.x, at 0.35 and 0.65 of levelInfo.y; the seventh
        // argument, 200*radius, is twice that of the angled pair.
        Body b1 = new BoxBody(0.5f * levelInfo.x, 0.35f * levelInfo.y, 8f * levelInfo.radius, 0f, 0f, 0f,
                200f * levelInfo.radius, 15f * levelInfo.radius, levelInfo.body);
        Body b2 = new BoxBody(0.5f * levelInfo.x, 0.65f * levelInfo.y, -8f * levelInfo.radius, 0f, 0f,
                0f, 200f * levelInfo.radius, 15f * levelInfo.radius, levelInfo.body);

        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 totalForce) {
                float f = 0f;


                // With levelInfo.x = 1000, the push starts beyond 750 or below 250 and only while
                // velocity.x points further out.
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

        // Each store writes at bodyCount and then increments it, so b2 lands in the slot after b1
        // and bodyCount ends equal to the number of filled slots.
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
