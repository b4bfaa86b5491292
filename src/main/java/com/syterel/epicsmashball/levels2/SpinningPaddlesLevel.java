/*
 * Adds four BoxBody paddles to level.body on each onUpdate call, each with a fixed horizontal
 * force model. Paddles 1 and 3 are kept within 0.15–0.45 of level.x, and paddles 2 and 4 within
 * 0.55–0.85. Each model adds a push to out.x only while its paddle is outside its band and still
 * moving outward. All four are appended at bodies[bodyCount] in order.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class SpinningPaddlesLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // The third arguments are 8.0, 8.8, 8.0 and -8.8 times level.radius, in the same 1.1 ratio
        // as the 16 and 17.6 push magnitudes. The fifth argument is +π/4 for paddles 1 and 2 and
        // -π/4 for paddles 3 and 4.
        final Body obstacle1 = new BoxBody(level.x * 0.25f, level.y * 0.3f, 8.0f * level.radius,
                0.0f, (float) Math.PI / 4, 0.0f,
                200.0f * level.radius, 15.0f * level.radius, level.body);
        // This paddle starts at 0.5·level.x, left of its 0.55 lower bound. While it moves left
        // there, it gets +17.6·level.radius/dt.
        final Body obstacle2 = new BoxBody(level.x * 0.5f, level.y * 0.3f, 8.8f * level.radius,
                0.0f, (float) Math.PI / 4, 0.0f,
                200.0f * level.radius, 15.0f * level.radius, level.body);
        // This paddle starts at 0.5·level.x, right of its 0.45 upper bound. While it moves right
        // there, it gets -16·level.radius/dt.
        final Body obstacle3 = new BoxBody(level.x * 0.5f, level.y * 0.7f, 8.0f * level.radius,
                0.0f, -(float) Math.PI / 4, 0.0f,
                200.0f * level.radius, 15.0f * level.radius, level.body);
        final Body obstacle4 = new BoxBody(level.x * 0.75f, level.y * 0.7f, -8.8f * level.radius,
                0.0f, -(float) Math.PI / 4, 0.0f,
                200.0f * level.radius, 15.0f * level.radius, level.body);

        // Push each paddle back once it moves past its side bounds
        obstacle1.setForceModel(new Body.ForceModel() {
            // Pushes with ±16·level.radius/dt outside 0.15–0.45·level.x. Example: level.radius = 1
            // and dt = 0.5 give ±32. Inside the band, or when moving back inward, nothing is
            // added.
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                if (position.x > 0.45f * level.x && velocity.x > 0.0f) {
                    push = -16.0f * level.radius / dt;
                } else if (position.x < 0.15f * level.x && velocity.x < 0.0f) {
                    push = 16.0f * level.radius / dt;
                }
                out.x += push;
            }
        });
        obstacle2.setForceModel(new Body.ForceModel() {
            // The right paddles (2 and 4) use 0.55–0.85·level.x, so the two bands leave a
            // 0.1·level.x gap in the middle and never overlap. With level.radius = 1 and dt = 1,
            // being past 0.85 while moving right adds -17.6 to out.x.
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                if (position.x > 0.85f * level.x && velocity.x > 0.0f) {
                    push = -17.6f * level.radius / dt;
                } else if (position.x < 0.55f * level.x && velocity.x < 0.0f) {
                    push = 17.6f * level.radius / dt;
                }
                out.x += push;
            }
        });
        // Same band and strength as obstacle1.
        obstacle3.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                if (position.x > 0.45f * level.x && velocity.x > 0.0f) {
                    push = -16.0f * level.radius / dt;
                } else if (position.x < 0.15f * level.x && velocity.x < 0.0f) {
                    push = 16.0f * level.radius / dt;
                }
                out.x += push;
            }
        });
        // Same band and strength as obstacle2.
        obstacle4.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                if (position.x > 0.85f * level.x && velocity.x > 0.0f) {
                    push = -17.6f * level.radius / dt;
                } else if (position.x < 0.55f * level.x && velocity.x < 0.0f) {
                    push = 17.6f * level.radius / dt;
                }
                out.x += push;
            }
        });

        // Four free slots are needed from bodyCount on, or the array store throws.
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
