/*
 * Adds two Magnet bodies, centred on x at 0.2 and 0.8 of info.y, to info.body's bodies array. Both
 * take an angle argument of π/2 and have origins of (∓10r, 20r).
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class VerticalFlippersLevel implements LevelInfo.LevelListener
{
    @Override
    public int getLimit()
    {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        final Vector2 origin1 = new Vector2(-10*info.radius, 20*info.radius);
        final Vector2 origin2 = new Vector2(10*info.radius, 20*info.radius);
        // mag_w is derived from info.y and mag_h from info.x, and both magnets use them. For
        // example, with info.x 600 and info.y 1000, mag_w is 50 and mag_h is 180.
        final float mag_w = 0.05f * info.y;
        final float mag_h = 0.3f * info.x;
        final Magnet a =
                new Magnet(.5f * info.x, .2f * info.y,
                         0, 0,
                         (float)Math.PI/2, 0,
                         mag_w,
                         mag_h,
                         origin1, info.body);
        final Magnet b =
                new Magnet(.5f * info.x, .8f * info.y,
                         0, 0,
                         (float)Math.PI/2, 0,
                        mag_w,
                        mag_h,
                         origin2, info.body);

        // Two entries are appended, so two free slots are needed past bodyCount, which ends two
        // higher.
        info.body.bodies[info.body.bodyCount] = a;
        info.body.bodyCount ++;
        info.body.bodies[info.body.bodyCount] = b;
        info.body.bodyCount ++;
    }

    @Override
    public String getTitle()
    {
        return "";
    }
}
