package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class SpinningBarsLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        final Vector2 objectVelocity1 = new Vector2(0.0f * level.radius, 40.0f * level.radius);
        final Vector2 objectVelocity2 = new Vector2(0.0f * level.radius, -40.0f * level.radius);

        final float barWidth = 75.0f * level.radius;
        final float barLength = 300.0f * level.radius;

        // The third argument of ±8·level.radius starts the two bars in opposite x directions.
        final Body obstacle1 = new Magnet(level.x * 0.5f, level.y * 0.35f, 8.0f * level.radius, 0.0f, 0.0f,
                0.0f, barWidth, barLength, objectVelocity1, level.body);
        final Body obstacle2 = new Magnet(level.x * 0.5f, level.y * 0.65f, -8.0f * level.radius, 0.0f, 0.0f,
                0.0f, barWidth, barLength, objectVelocity2, level.body);

        // Push the obstacle back once it moves past a side bound
        obstacle1.setForceModel(new Body.ForceModel() {
            // Pushes only while the bar is beyond 0.25–0.75·level.x and still moving outward, so
            // the push stops once it turns back. The push is added to out.x, keeping what was
            // already there, and out.y is left alone. Example: level.radius = 1, dt = 2, at
            // 0.8·level.x moving right adds -8.
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                if (position.x > 0.75f * level.x && velocity.x > 0.0f) {
                    push = -16.0f * level.radius / dt;
                } else if (position.x < 0.25f * level.x && velocity.x < 0.0f) {
                    push = 16.0f * level.radius / dt;
                }
                out.x += push;
            }
        });
        // Same rule and bounds as obstacle1.
        obstacle2.setForceModel(new Body.ForceModel() {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 out) {
                float push = 0.0f;
                if (position.x > 0.75f * level.x && velocity.x > 0.0f) {
                    push = -16.0f * level.radius / dt;
                } else if (position.x < 0.25f * level.x && velocity.x < 0.0f) {
                    push = 16.0f * level.radius / dt;
                }
                out.x += push;
            }
        });

        level.body.bodies[level.body.bodyCount] = obstacle1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = obstacle2;
        level.body.bodyCount++;
    }
}
