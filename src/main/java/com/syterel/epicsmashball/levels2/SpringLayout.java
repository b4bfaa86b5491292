/*
 * Builds a level of four Magnet bodies and four obstacle balls, appending the magnets to
 * level.body.bodies and the balls to level.body.balls. Each ball is placed at exactly the position
 * of one magnet: small1 at upperLeft, large1 at upperRight, small2 at lowerLeft and large2 at
 * lowerRight.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class SpringLayout implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Magnet upperLeft, upperRight, lowerLeft, lowerRight;

        // Each magnet gets its own Vector2 scaled by level.radius. The x part is +2 for the left
        // ones and -2 for the right ones. The y part is -25 for the upper pair and +35 for the
        // lower pair, so the rows differ in size as well as sign.
        Vector2 upLeFo = new Vector2(2 * level.radius, -25 * level.radius);
        Vector2 upRiFo = new Vector2(-2 * level.radius, -25 * level.radius);
        Vector2 loLeFo = new Vector2(2 * level.radius, 35 * level.radius);
        Vector2 loRiFo = new Vector2(-2 * level.radius, 35 * level.radius);

        // The fifth argument flips sign between neighbours, so diagonally opposite magnets share a
        // sign. The seventh and eighth arguments scale with level.x and level.y rather than
        // level.radius.
        upperLeft = new Magnet(level.x * 0.250f, level.y * 0.300f, 0f, 0f, 0.7853982f, 0f, level.x * 0.100f, level.y * 0.200f, upLeFo, level.body);
        upperRight = new Magnet(level.x * 0.750f, level.y * 0.300f, 0f, 0f, -0.7853982f, 0f, level.x * 0.100f, level.y * 0.200f, upRiFo, level.body);
        lowerLeft = new Magnet(level.x * 0.250f, level.y * 0.700f, 0f, 0f, -0.7853982f, 0f, level.x * 0.100f, level.y * 0.200f, loLeFo, level.body);
        lowerRight = new Magnet(level.x * 0.750f, level.y * 0.700f, 0f, 0f, 0.7853982f, 0f, level.x * 0.100f, level.y * 0.200f, loRiFo, level.body);

        level.body.bodies[level.body.bodyCount] = upperLeft;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = upperRight;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerLeft;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = lowerRight;
        level.body.bodyCount++;

        // The small balls get 15 × level.radius, mass 10 and drag 0.1; the large ones get 21 ×
        // level.radius, mass 50 and drag 0.02. Mass and drag are assigned to the fields after
        // construction and before makeObstacle.
        float radius1 = level.radius * 15f;
        float radius5 = level.radius * 21f;
        float mass1 = 10;
        float mass5 = 50;
        float drag1 = 0.1f;
        float drag5 = 0.02f;
        Ball small1, small2;
        Ball large1, large2;

        small1 = new Ball(level.x * 0.250f, level.y * 0.300f, -0.010f, 0f, 0,0, radius1, level.body);
        large1 = new Ball(level.x * 0.750f, level.y * 0.300f, 0.010f, 0f, 0,0, radius5, level.body);
        small2 = new Ball(level.x * 0.250f, level.y * 0.700f, 0f, -0.010f, 0,0, radius1, level.body);
        large2 = new Ball(level.x * 0.750f, level.y * 0.700f, -0.010f, 0f, 0,0, radius5, level.body);

        small1.mass = mass1;
        small1.dragFactor = drag1;
        large1.mass = mass5;
        large1.dragFactor = drag5;
        small2.mass = mass1;
        small2.dragFactor = drag1;
        large2.mass = mass5;
        large2.dragFactor = drag5;

        small1.makeObstacle();
        large1.makeObstacle();
        small2.makeObstacle();
        large2.makeObstacle();

        level.body.balls[level.body.ballCount] = small1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = large1;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = small2;
        level.body.ballCount++;
        level.body.balls[level.body.ballCount] = large2;
        level.body.ballCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
