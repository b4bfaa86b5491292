/*
 * Builds a level of six boxes and no balls: fixed pegs at 20% and 80% of level.x and one flipper
 * at the centre, in two rows at 30% and 70% of level.y. All six share the same size arguments, 15
 * level.radius and 0.28 level.y. Only the two flippers get force models, which push them back once
 * they pass 0.35 or 0.65 of level.x while still moving outward. The models read the captured final
 * level when called, so the bounds follow the current level.x.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.Body.ForceModel;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Vector2;

public class PegRowLevel implements LevelListener
{
    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public int getLimit()
    {
        return 3;
    }

    @Override
    public void onUpdate(final LevelInfo level)
    {
        // Add some fixed pegs and two moving flippers.
        final BoxBody peg1 = new BoxBody(level.x * 0.2F, level.y * 0.3F, 0, 0, 0, 0.0F,
                        15 * level.radius, level.y * 0.28F, level.body);
        // The flippers differ from the pegs only in the third argument, the plain numbers 5 and
        // -5, which are not scaled by level.radius.
        final Body flipper1 = new BoxBody(level.x * 0.5F, level.y * 0.3F, 5,  0, 0, 0.0F,
                        15 * level.radius, level.y * 0.28F, level.body);
        final BoxBody peg2 = new BoxBody(level.x * 0.8F, level.y * 0.3F, 0, 0, 0, 0.0F,
                        15 * level.radius, level.y * 0.28F, level.body);
        final BoxBody peg3 = new BoxBody(level.x * 0.2F, level.y * 0.7F, 0, 0, 0, 0.0F,
                        15 * level.radius, level.y * 0.28F, level.body);
        final Body flipper2 = new BoxBody(level.x * 0.5F, level.y * 0.7F, -5, 0, 0, 0.0F,
                        15 * level.radius, level.y * 0.28F, level.body);
        final BoxBody peg4 = new BoxBody(level.x * 0.8F, level.y * 0.7F, 0, 0, 0, 0.0F,
                        15 * level.radius, level.y * 0.28F, level.body);

        flipper1.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                // Push the flipper back once it moves past its side limits.
                float stoppingForce = 0.0F;

                // With level.x = 1000 the free band is 350 to 650; outside it force is added only
                // while the flipper still moves outward, so a flipper turning back is left alone.
                if (position.x > level.x * 0.65F && velocity.x > 0.0F)
                {
                    // Dividing by dt grows the push as the step shrinks: level.radius 2 and dt
                    // 0.05 give -400, added to whatever force.x already holds.
                    stoppingForce = -10.0F * level.radius / dt;
                } else if (position.x < level.x * 0.35F && velocity.x < 0.0F)
                {
                    stoppingForce = 10.0F * level.radius / dt;
                }

                force.x += stoppingForce;
            }
        });

        flipper2.setForceModel(new ForceModel()
        {
            @Override
            public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force)
            {
                // Push the flipper back once it moves past its side limits.
                float stoppingForce = 0.0F;

                if (position.x > level.x * 0.65F && velocity.x > 0.0F)
                {
                    stoppingForce = -10.0F * level.radius / dt;
                } else if (position.x < level.x * 0.35F && velocity.x < 0.0F)
                {
                    stoppingForce = 10.0F * level.radius / dt;
                }

                force.x += stoppingForce;
            }
        });


        // The bodies are appended in row order, peg1, flipper1, peg2, then peg3, flipper2, peg4,
        // each at the current bodyCount before it is incremented; a full array throws
        // ArrayIndexOutOfBoundsException.
        level.body.bodies[level.body.bodyCount] = peg1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipper1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = peg2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = peg3;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipper2;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = peg4;
        level.body.bodyCount++;

    }

}
