/*
 * Builds four Magnet bodies in a mirrored 2×2 grid, with every position and size scaled by info.x,
 * info.y and info.radius, and appends them to info.body's shared bodies array. Each call to
 * onUpdate creates a fresh set and advances bodyCount by four.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class FourFlippersLevel implements LevelInfo.LevelListener
{
    @Override
    public int getLimit()
    {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        // The four origin vectors mirror each other, with r being info.radius: x is +2r for the
        // left column and -2r for the right, and y is -25r for the top row and +25r for the
        // bottom.
        final Vector2 origin1 = new Vector2(2*info.radius, - 25*info.radius);
        final Vector2 origin2 = new Vector2(-2*info.radius, - 25*info.radius);
        final Vector2 origin3 = new Vector2(2*info.radius, 25*info.radius);
        final Vector2 origin4 = new Vector2(-2*info.radius, 25*info.radius);
        // Diagonal partners share an angle: a and d get π/4, and b and c get -π/4, so each row and
        // each column holds one of each sign.
        final Magnet a =
                new Magnet(.25f * info.x, .3f * info.y,
                         0, 0,
                         (float)Math.PI/4, 0,
                         .1f * info.x, .2f * info.y,
                         origin1, info.body);
        final Magnet b =
                new Magnet(.75f * info.x, .3f * info.y,
                           0, 0,
                           -(float)Math.PI/4, 0,
                           .1f * info.x, .2f * info.y,
                           origin2, info.body);
        final Magnet c =
                new Magnet(.25f * info.x, .7f * info.y,
                           0, 0,
                           -(float)Math.PI/4, 0,
                           .1f * info.x, .2f * info.y,
                           origin3, info.body);
        final Magnet d =
                new Magnet(.75f * info.x, .7f * info.y,
                           0, 0,
                           (float)Math.PI/4, 0,
                           .1f * info.x, .2f * info.y,
                           origin4, info.body);

        // Each store is followed by an increment, so bodyCount keeps counting the filled slots.
        // The array needs four free entries past bodyCount, or Java throws
        // ArrayIndexOutOfBoundsException.
        info.body.bodies[info.body.bodyCount] = a;
        info.body.bodyCount ++;
        info.body.bodies[info.body.bodyCount] = b;
        info.body.bodyCount ++;
        info.body.bodies[info.body.bodyCount] = c;
        info.body.bodyCount ++;
        info.body.bodies[info.body.bodyCount] = d;
        info.body.bodyCount ++;
    }

    @Override
    public String getTitle()
    {
        return "";
    }
}
