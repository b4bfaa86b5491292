/*
 * Adds two BoxBody bars at 0.35 and 0.65 of info.y, with arguments 200r and 15r and opposite third
 * arguments of ±5r. Each bar gets a force model that pushes back along x once the bar passes a
 * randomized threshold while still moving outward. Both models draw from the same Random field.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomBarsLevel2 implements LevelInfo.LevelListener
{
    /**
     * One Random per level object is shared by both force models, so their draws interleave.
     */
    private final Random random = new Random();

    @Override
    public int getLimit()
    {
        return 3;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        final Body a =
                new BoxBody(.5f * info.x, .35f * info.y,
                         5*info.radius, 0,
                         0, 0,
                        200*info.radius, 15*info.radius, info.body);
        final Body b =
                new BoxBody(.5f * info.x, .65f * info.y,
                           -5*info.radius, 0,
                           0, 0,
                          200*info.radius, 15*info.radius, info.body);
        a.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   // power is 5*info.radius times a random factor from 0.2 to 2.0, plus the
                   // current |v.x|, so a faster body gets a stronger push. For example, radius 2,
                   // draw 0.5 and v.x 4 give 10*1.1+4 = 15; with dt 0.02 the adjustment is ±750.
                   final float power = 5*info.radius*(0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                   // The thresholds are redrawn on every call: x0 falls in [0.15, 0.45) and x1 in
                   // (0.55, 0.85] of info.x, so the turn points move from step to step.
                   final float x0 = 0.15f + random.nextFloat()*0.3f;
                   final float x1 = 0.85f - random.nextFloat()*0.3f;
                   // Only outward motion past a threshold is opposed; a body heading back inward,
                   // or lying between x0 and x1, leaves adj at zero. Because the push is divided
                   // by dt, it grows as the step shrinks, and a dt of zero yields an infinite
                   // float.
                   if (p.x > x1*info.x  &&  v.x > 0)
                       adj = -power/dt;
                   else if (p.x < x0*info.x  &&  v.x < 0)
                       adj = power/dt;

                   // The push is added to f.x rather than assigned, which keeps any force already
                   // there; f.y is left untouched.
                   f.x += adj;
               }
           });
        b.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   final float power = 5*info.radius*(0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                   final float x0 = 0.15f + random.nextFloat()*0.3f;
                   final float x1 = 0.85f - random.nextFloat()*0.3f;
                   if (p.x > x1*info.x  &&  v.x > 0)
                       adj = -power/dt;
                   else if (p.x < x0*info.x  &&  v.x < 0)
                       adj = power/dt;

                   f.x += adj;
               }
           });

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
