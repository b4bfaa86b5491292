/*
 * Adds two BoxBody bars at 0.35 and 0.65 of info.y, with opposite third arguments of ±8r and
 * opposite sixth arguments of ±0.12. Each bar gets a force model that opposes outward x motion
 * beyond fixed quarter-width limits. Unlike the random levels, both the thresholds and the push
 * size are constant.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class TiltBarsLevel implements LevelInfo.LevelListener
{
    @Override
    public int getLimit()
    {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        final Body a =
            new BoxBody(.5f * info.x, .35f * info.y, 8*info.radius, 0, 0, .12f,
                        200*info.radius, 15*info.radius, info.body);
        final Body b =
            new BoxBody(.5f * info.x, .65f * info.y, -8*info.radius, 0, 0, -.12f,
                        200*info.radius, 15*info.radius, info.body);
        a.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   // Past 0.75*info.x while moving right, or below 0.25*info.x while moving left,
                   // the push is 16*info.radius/dt against the motion. For example, radius 2 and
                   // dt 0.02 give 1600. Anywhere else adj stays zero.
                   if (p.x > .75f*info.x  &&  v.x > 0)
                       adj = -16*info.radius/dt;
                   else if (p.x < .25f*info.x  &&  v.x < 0)
                       adj = 16*info.radius/dt;

                   f.x += adj;
               }
           });
        b.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   if (p.x > .75f*info.x  &&  v.x > 0)
                       adj = -16*info.radius/dt;
                   else if (p.x < .25f*info.x  &&  v.x < 0)
                       adj = 16*info.radius/dt;

                   f.x += adj;
               }
           });
        // Two entries are appended, so two free slots are needed past bodyCount.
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
