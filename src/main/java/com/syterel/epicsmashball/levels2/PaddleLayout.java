/*
 * Builds a level of six tall boxes, three in a row at y 0.3 and three at y 0.7, and appends them
 * to level.body. Only the middle box of each row gets a nonzero third argument and a force model,
 * so the four outer boxes get no force model at all. The two models close over level and read
 * level.x and level.radius on each call.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class PaddleLayout implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 4;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        BoxBody upperLeft, upperMiddle, upperRight, lowerLeft, lowerMiddle, lowerRight;

        // Every box takes level.radius × 15 and level.y × 0.28 as its last two arguments. The
        // middle boxes take 8 and -8 as their third argument, plain numbers not scaled by
        // level.radius.
        upperLeft = new BoxBody(level.x * 0.200f, level.y * 0.300f, 0, 0, 0, 0, level.radius * 15, level.y * 0.280f, level.body);
        upperMiddle = new BoxBody(level.x * 0.500f, level.y * 0.300f, 8, 0, 0, 0, level.radius * 15, level.y * 0.280f, level.body);
        upperRight = new BoxBody(level.x * 0.800f, level.y * 0.300f, 0, 0, 0, 0, level.radius * 15, level.y * 0.280f, level.body);
        lowerLeft = new BoxBody(level.x * 0.200f, level.y * 0.700f, 0,0, 0,0, level.radius * 15, level.y * 0.280f, level.body);
        lowerMiddle = new BoxBody(level.x * 0.500f, level.y * 0.700f, -8, 0, 0, 0, level.radius * 15, level.y * 0.280f, level.body);
        lowerRight = new BoxBody(level.x * 0.800f, level.y * 0.700f, 0, 0, 0, 0, level.radius * 15, level.y * 0.280f, level.body);

        // Turn the moving paddles back once they pass the outer bands of the screen.
        upperMiddle.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                // The middle band runs from 0.35 to 0.65 of level.x. With level.x = 1000, the box
                // starting at 500 is pushed left past 650 only while moving right, and pushed
                // right below 350 only while moving left. Each push adds 16 × level.radius / dt to
                // force.x.
                if (position.x > level.x * 0.650f && velocity.x > 0) {
                    scoopLeft = -16 * level.radius / dt;
                } else if (position.x < level.x * 0.350f && velocity.x < 0) {
                    scoopRight = 16 * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });
        lowerMiddle.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(final float dt, final Vector2 position, final Vector2 velocity, final Vector2 force) {
                float scoopLeft = 0;
                float scoopRight = 0;
                float existingForce = force.x;

                if (position.x > level.x * 0.650f && velocity.x > 0) {
                    scoopLeft = -16 * level.radius / dt;
                } else if (position.x < level.x * 0.350f && velocity.x < 0) {
                    scoopRight = 16 * level.radius / dt;
                }

                force.x = existingForce + scoopLeft + scoopRight;
            }
        });

        // All six bodies are appended in order at bodyCount, so bodies must leave room for six
        // more entries.
        level.body.bodies[level.body.bodyCount] = upperLeft;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = upperMiddle;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = upperRight;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerLeft;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerMiddle;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerRight;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
