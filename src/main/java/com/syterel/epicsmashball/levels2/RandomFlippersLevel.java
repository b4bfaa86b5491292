/*
 * Adds two Magnet bodies, centred on x at 0.35 and 0.65 of info.y, with opposite third arguments
 * of ±5r and origins of (0, ±30r). As in the random bar level, each gets a force model that
 * reverses outward x motion past randomized limits, and both models draw from one shared Random
 * field.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomFlippersLevel implements LevelInfo.LevelListener
{
    private final Random random = new Random();

    @Override
    public int getLimit()
    {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        // The origins mirror each other in y, +30r for the upper magnet and -30r for the lower.
        // The 0*info.radius x term is always zero.
        final Vector2 origin1 = new Vector2(0*info.radius, 30*info.radius);
        final Vector2 origin2 = new Vector2(0*info.radius, -30*info.radius);
        final Body a =
                new Magnet(.5f * info.x, .35f * info.y,
                         5*info.radius, 0,
                         0, 0,
                         75*info.radius, 300*info.radius,
                         origin1, info.body);
        final Body b =
                new Magnet(.5f * info.x, .65f * info.y,
                           -5*info.radius, 0,
                           0, 0,
                           75*info.radius, 300*info.radius,
                           origin2, info.body);
        a.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   // For example, info.radius 2, draw 0.25 and v.x -3 give 10*(0.2+0.45)+3 = 9.5
                   // as the push magnitude before dividing by dt.
                   final float power = 5*info.radius*(0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                   // These limits are wider than in the bar level: x0 falls in [0.1, 0.4) and x1
                   // in (0.6, 0.9] of info.x, redrawn on every call. With info.x at 1000, a magnet
                   // moving right is pushed back once it passes some point between 600 and 900.
                   final float x0 = 0.1f + random.nextFloat()*0.3f;
                   final float x1 = 0.9f - random.nextFloat()*0.3f;
                   // Outward motion past a limit gets ±power/dt, which is added to f.x. Motion
                   // inward, or between the limits, leaves adj at zero.
                   if (p.x > x1*info.x  &&  v.x > 0)
                       adj = -power/dt;
                   else if (p.x < x0*info.x  &&  v.x < 0)
                       adj = power/dt;

                   f.x += adj;
               }
           });
        b.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   final float power = 5*info.radius*(0.2f + 1.8f * random.nextFloat()) + Math.abs(v.x);
                   final float x0 = 0.1f + random.nextFloat()*0.3f;
                   final float x1 = 0.9f - random.nextFloat()*0.3f;
                   if (p.x > x1*info.x  &&  v.x > 0)
                       adj = -power/dt;
                   else if (p.x < x0*info.x  &&  v.x < 0)
                       adj = power/dt;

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
