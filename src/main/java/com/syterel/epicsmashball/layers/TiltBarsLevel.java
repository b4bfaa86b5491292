package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Vector2;

/**
 * Adds two bars that slide sideways from the centre. Each bar's force model pushes it back once it
 * passes a quarter or three quarters of level.x while still heading outward.
 */
public class TiltBarsLevel implements LevelListener {

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        final Body b1 = new BoxBody(level.x * 0.5f, level.y * 0.35f,
                level.radius * 8f, 0f, 0f, 0.12f, level.radius * 200f, level.radius * 15f, level.body);
        // b2 mirrors b1: it sits at 0.65 of level.y, and its third and sixth arguments are
        // negated.
        final Body b2 = new BoxBody(level.x * 0.5f, level.y * 0.65f,
                -level.radius * 8f, 0f, 0f, -0.12f, level.radius * 200f, level.radius * 15f, level.body);
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                // push the bar back once it moves past a quarter of the width from either side
                float fx = 0f;
                // Any x force already in f is kept, and the push is added on top of it.
                // The v.x test stops the push as soon as the bar heads inward again. Dividing by
                // dt keeps push times dt at radius * 16 for any step length. For example, radius 2
                // and dt 0.02 give -1600. A dt of zero would make the push infinite.
                if(p.x > level.x * 0.75f && v.x > 0f) {
                    // 16 is twice the 8 passed to the constructor, so change them together.
                    fx = -level.radius * 16f / dt;
                }
                else if(p.x < level.x * 0.25f && v.x < 0f) {
                    fx = level.radius * 16f / dt;
                }
                f.x += fx;
            }
        });
        b2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                float fx = 0f;
                if(p.x > level.x * 0.75f && v.x > 0f) {
                    fx = -level.radius * 16f / dt;
                }
                else if(p.x < level.x * 0.25f && v.x < 0f) {
                    fx = level.radius * 16f / dt;
                }
                f.x += fx;
            }
        });
        // Each bar is stored in the next free slot before the count is raised. bodies needs two
        // free slots, or the store throws.
        level.body.bodies[level.body.bodyCount] = b1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }

}
