/*
 * Adds two BoxBody bars with opposite ±5r and ±0.06 arguments. Each bar gets a force model that
 * reverses x motion at fixed quarter-width limits. Each also gets a spin model that returns a
 * corrective angular term once rotation passes minAngle or maxAngle. Both spin models read the
 * same two instance fields.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class TwoBallsLevel implements LevelInfo.LevelListener
{
    /**
     * minAngle and maxAngle are non-final instance fields read on every call, so any change to
     * them alters both spin models from then on. They are π/4 and 7π/4 in radians.
     */
    private float minAngle = (float)Math.PI/4;
    private float maxAngle = 7*(float)Math.PI/4;

    @Override
    public int getLimit()
    {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo info)
    {
        final Body a =
            new BoxBody(.5f * info.x, .35f * info.y, 5*info.radius, 0, 0, .06f,
                        200*info.radius, 15*info.radius, info.body);
        final Body b =
            new BoxBody(.5f * info.x, .65f * info.y, -5*info.radius, 0, 0, -.06f,
                        200*info.radius, 15*info.radius, info.body);
        a.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   // This matches the tilt bar level but with a smaller push of 10*info.radius/dt.
                   // For example, radius 2 and dt 0.02 give 1000.
                   if (p.x > .75f*info.x  &&  v.x > 0)
                       adj = -10*info.radius/dt;
                   else if (p.x < .25f*info.x  &&  v.x < 0)
                       adj = 10*info.radius/dt;

                   f.x += adj;
               }
           });
        b.setForceModel(new Body.ForceModel()
           {
               public void apply(final float dt, final Vector2 p, final Vector2 v, final Vector2 f)
               {
                   float adj = 0;
                   if (p.x > .75f*info.x  &&  v.x > 0)
                       adj = -10*info.radius/dt;
                   else if (p.x < .25f*info.x  &&  v.x < 0)
                       adj = 10*info.radius/dt;

                   f.x += adj;
               }
           });
        a.setSpinModel(new Body.SpinModel()
                       {
                           public float apply(final float dt,
                                              final float r, final float angular_v)
                           {
                               float adj = 0;
                               // Positive spin with r in (π/4, π) returns -0.12/dt, and negative
                               // spin with r in (π, 7π/4) returns +0.12/dt; with dt 0.02 that is
                               // ∓6. At exactly π, below π/4, above 7π/4, or with zero spin, the
                               // result is 0.
                               if (r > minAngle   &&  angular_v > 0  &&  r < (float)Math.PI)
                                   adj = -.12f / dt;
                               else if (r < maxAngle   &&  angular_v < 0  &&  r > (float)Math.PI)
                                   adj = .12f / dt;
                               // The correction is returned to the caller rather than accumulated,
                               // unlike the force models, which add to f.x.
                               return adj;
                           }
                       });
        b.setSpinModel(new Body.SpinModel()
                       {
                           public float apply(final float dt,
                                              final float r, final float angular_v)
                           {
                               float adj = 0;
                               // This is the same rule as the model for a; both read the shared
                               // minAngle and maxAngle fields.
                               if (r > minAngle   &&  angular_v > 0  &&  r < (float)Math.PI)
                                   adj = -.12f / dt;
                               else if (r < maxAngle   &&  angular_v < 0  &&  r > (float)Math.PI)
                                   adj = .12f / dt;
                               return adj;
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
        return "This level has two balls!";
    }
}
