/*
 * Adds two BoxBody bars at the centre of level.x, at 35% and 65% of level.y, with opposite third
 * arguments and zero in the other motion arguments. On every call, each force model draws three
 * values from the shared Random: a push size and a left and a right turning point. Once a bar is
 * past a turning point and still heading outward, the push l / dt is added to f.x, pointing back
 * toward the middle.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomSpinLevel implements LevelListener {

    private final Random random = new Random();

    @Override
    public int getLimit() {
        return 3;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        final Body b1 = new BoxBody(level.x * 0.5f, level.y * 0.35f,
                level.radius * 5f, 0f, 0f, 0f, level.radius * 200f, level.radius * 15f, level.body);
        final Body b2 = new BoxBody(level.x * 0.5f, level.y * 0.65f,
                -level.radius * 5f, 0f, 0f, 0f, level.radius * 200f, level.radius * 15f, level.body);
        b1.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 p, Vector2 v, Vector2 f) {
                // turn around at a randomly chosen distance from the sides with a random push
                float fx = 0f;
                float l = 5f * level.radius * (0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                // s falls in [0.15, 0.45) and s1 in (0.55, 0.85]. A draw of 0.5 for each gives 0.3
                // and 0.7, so with level.x 1000 the bar turns past 700 or below 300.
                float s = 0.15f + random.nextFloat() * 0.3f;
                float s1 = 0.85f - random.nextFloat() * 0.3f;
                if(p.x > s1 * level.x && v.x > 0f) {
                    // Dividing by dt keeps fx times dt equal to l for any step length; dt 0.02
                    // turns an l of 11 into a push of -550.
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
                float s = 0.15f + random.nextFloat() * 0.3f;
                float s1 = 0.85f - random.nextFloat() * 0.3f;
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
