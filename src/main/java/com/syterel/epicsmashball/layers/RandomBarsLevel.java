/*
 * Adds two Magnet bars at the centre of level.x, at 35% and 65% of level.y, with opposite third
 * arguments. Each gets a force model that draws a fresh push size and fresh turning points from
 * one shared Random on every call. It pushes the bar back inward once the bar passes the right
 * turning point moving right, or the left turning point moving left.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomBarsLevel implements LevelListener {

    private final Random random = new Random();

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The two vectors point in opposite y directions with length 30 times level.radius; the x
        // factor of 0 leaves x at zero.
        Vector2 v1 = new Vector2( 0f * level.radius,  30f * level.radius);
        Vector2 v2 = new Vector2( 0f * level.radius, -30f * level.radius);
        final Body b1 = new Magnet(level.x * 0.5f, level.y * 0.35f,
                level.radius * 5f, 0f, 0f, 0f, 75f * level.radius, 300 * level.radius, v1, level.body);
        final Body b2 = new Magnet(level.x * 0.5f, level.y * 0.65f,
                -level.radius * 5f, 0f, 0f, 0f, 75f * level.radius, 300 * level.radius, v2, level.body);
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                // turn around at a randomly chosen distance from the sides with a random push
                float fx = 0f;
                // l lies between radius and 10 radius, plus the current speed, so the push grows
                // with speed. Radius 2 and a draw of 0.5 give 11 + |v.x|.
                float l = 5f * level.radius * (0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                // s falls in [0.1, 0.4) and s1 in (0.6, 0.9]. Both are redrawn on every call, so
                // the turning point shifts from step to step.
                float s = 0.1f + random.nextFloat() * 0.3f;
                float s1 = 0.9f - random.nextFloat() * 0.3f;
                if(p.x > s1 * level.x && v.x > 0f) {
                    fx = -l / dt;
                }
                else if(p.x < s * level.x && v.x < 0f) {
                    fx = l / dt;
                }
                f.x += fx;
            }
        });
        b2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                float fx = 0f;
                float l = 5f * level.radius * (0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                float s = 0.1f + random.nextFloat() * 0.3f;
                float s1 = 0.9f - random.nextFloat() * 0.3f;
                if(p.x > s1 * level.x && v.x > 0f) {
                    fx = -l / dt;
                }
                else if(p.x < s * level.x && v.x < 0f) {
                    fx = l / dt;
                }
                f.x += fx;
            }
        });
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
