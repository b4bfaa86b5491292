/*
 * Adds two BoxBody bars at (0.25, 0.35) and (0.75, 0.65) of info.x and info.y, with the four
 * middle arguments all zero and no force or spin model.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class WatchOutLevel implements LevelInfo.LevelListener
{
    @Override
    public int getLimit()
    {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        final BoxBody a =
            new BoxBody(.25f * info.x, .35f * info.y, 0, 0, 0, 0,
                        200*info.radius, 15*info.radius, info.body);
        final BoxBody b =
            new BoxBody(.75f * info.x, .65f * info.y, 0, 0, 0, 0,
                        200*info.radius, 15*info.radius, info.body);

        // Two free slots are needed past bodyCount, which ends two higher.
        info.body.bodies[info.body.bodyCount] = a;
        info.body.bodyCount ++;
        info.body.bodies[info.body.bodyCount] = b;
        info.body.bodyCount ++;
    }

    @Override
    public String getTitle()
    {
        return "Watch out for obstacles";
    }
}
