/*
 * Adds two bars to level.body that sweep sideways and rock. Each onUpdate call builds both BoxBody
 * objects as mirror images. Each bar gets a ForceModel that pushes it back once it passes a
 * quarter of level.x from either side while still moving outward. Each also gets a SpinModel that
 * returns a counter-spin once the angle passes minAngle or maxAngle. Both bars are then appended
 * to bodies and bodyCount is raised.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Vector2;

public class AngledBallsLevel implements LevelListener {

    /**
     * These spin bounds are read by both spin models: π/4 and 7π/4, which lie π/4 either side of
     * zero.
     */
    private float minAngle = (float) Math.PI * 0.25f;
    private float maxAngle = (float) Math.PI * 1.75f;

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The second bar sits at 65% of level.y instead of 35% and takes the negated third and
        // sixth arguments, so the pair starts out mirrored.
        final Body b1 = new BoxBody(level.x * 0.5f, level.y * 0.35f,
                level.radius * 5f, 0f, 0f, 0.06f, level.radius * 200f, level.radius * 15f, level.body);
        final Body b2 = new BoxBody(level.x * 0.5f, level.y * 0.65f,
                -level.radius * 5f, 0f, 0f, -0.06f, level.radius * 200f, level.radius * 15f, level.body);
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                float fx = 0f;
                if(p.x > level.x * 0.75f && v.x > 0f) {
                    // Dividing by dt keeps fx times dt at radius * 10 whatever the step length;
                    // radius 2 and dt 0.02 give -1000.
                    fx = -level.radius * 10f / dt;
                }
                else if(p.x < level.x * 0.25f && v.x < 0f) {
                    fx = level.radius * 10f / dt;
                }
                f.x += fx;
            }
        });
        b2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                float fx = 0f;
                if(p.x > level.x * 0.75f && v.x > 0f) {
                    fx = -level.radius * 10f / dt;
                }
                else if(p.x < level.x * 0.25f && v.x < 0f) {
                    fx = level.radius * 10f / dt;
                }
                f.x += fx;
            }
        });
        b1.setSpinModel(new Body.SpinModel() {
            @Override
            public float apply(float dt, float a, float av) {
                // turn the spin around once the angle leaves the allowed range
                float fx = 0f;
                // At exactly π neither branch fires, so the model returns 0. A dt of 0.02 gives a
                // return of -6 here.
                if(a > minAngle && av > 0f && a < Math.PI) {
                    fx = -0.12f / dt;
                }
                else if(a < maxAngle && av < 0f && a > (float) Math.PI) {
                    fx = 0.12f / dt;
                }
                return fx;
            }
        });
        b2.setSpinModel(new Body.SpinModel() {
            @Override
            public float apply(float dt, float a, float av) {
                float fx = 0f;
                if(a > minAngle && av > 0f && a < Math.PI) {
                    fx = -0.12f / dt;
                }
                else if(a < maxAngle && av < 0f && a > (float) Math.PI) {
                    fx = 0.12f / dt;
                }
                return fx;
            }
        });
        // Each add writes at bodyCount and then increments it, so bodies must have two free slots
        // after the current count.
        level.body.bodies[level.body.bodyCount] = b1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "This level has two balls!";
    }

}
