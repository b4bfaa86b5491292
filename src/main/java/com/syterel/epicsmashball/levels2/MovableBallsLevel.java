/*
 * Adds six Ball obstacles in two staggered rows of three to info.body's balls array. All six share
 * a radius of 15*info.radius, a mass of 10 and a drag factor of 0.1.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;

public class MovableBallsLevel implements LevelInfo.LevelListener
{
    @Override
    public int getLimit()
    {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        // All six balls share r; with info.radius 2, each gets 30.
        final float r = 15 * info.radius;
        // The top row sits at 0.4*info.y and passes 1 as the fourth argument, while the bottom row
        // sits at 0.6*info.y and passes -1. The bottom row's x fractions (0.39, 0.59, 0.8) are
        // shifted right of the top row's (0.2, 0.41, 0.61).
        final Ball a =
        new Ball(.2f*info.x, .4f*info.y,  0, 1, 0, 0,  r, info.body);
        final Ball b =
        new Ball(.41f*info.x, .4f*info.y,  0, 1, 0, 0,  r, info.body);
        final Ball c =
        new Ball(.61f*info.x, .4f*info.y,  0, 1, 0, 0,  r, info.body);
        final Ball d =
        new Ball(.39f*info.x, .6f*info.y,  0, - 1, 0, 0,  r, info.body);
        final Ball e =
        new Ball(.59f*info.x, .6f*info.y,  0, - 1, 0, 0,  r, info.body);
        final Ball f =
        new Ball(.8f*info.x, .6f*info.y,  0, - 1, 0, 0,  r, info.body);
        a.mass = 10;
        a.dragFactor = 1/10.0f;
        b.mass = 10;
        b.dragFactor = 1/10.0f;
        c.mass = 10;
        c.dragFactor = 1/10.0f;
        d.mass = 10;
        d.dragFactor = 1/10.0f;
        e.mass = 10;
        e.dragFactor = 1/10.0f;
        f.mass = 10;
        f.dragFactor = 1/10.0f;
        a.makeObstacle();
        b.makeObstacle();
        c.makeObstacle();
        d.makeObstacle();
        e.makeObstacle();
        f.makeObstacle();
        // Each ball is stored before ballCount is incremented, so ballCount ends six higher. The
        // array needs six free slots past it.
        info.body.balls[info.body.ballCount] = a;
        info.body.ballCount ++;
        info.body.balls[info.body.ballCount] = b;
        info.body.ballCount ++;
        info.body.balls[info.body.ballCount] = c;
        info.body.ballCount ++;
        info.body.balls[info.body.ballCount] = d;
        info.body.ballCount ++;
        info.body.balls[info.body.ballCount] = e;
        info.body.ballCount ++;
        info.body.balls[info.body.ballCount] = f;
        info.body.ballCount ++;
    }

    @Override
    public String getTitle()
    {
        return "The game ball can move the obstacles";
    }
}
