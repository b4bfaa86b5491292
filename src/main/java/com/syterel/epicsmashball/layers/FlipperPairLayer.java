/*
 * Builds two rows of three tall boxes, at 0.3 and 0.7 of level.y. Each row has a still box at 0.2
 * and at 0.8 of level.x, with a moving box between them at 0.5. Only the middle boxes get a force
 * model, which turns them around between 0.35 and 0.65 of level.x, inside the span of the still
 * boxes. All six are appended to level.body.bodies in row order, with bodyCount advanced after
 * each store.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class FlipperPairLayer
    implements LevelInfo.LevelListener
{
    @Override
    public void onUpdate( final LevelInfo level )
    {
        // All six boxes share the seventh and eighth arguments, 15 * level.radius and 0.28 *
        // level.y. The stoppers pass 0 as third argument, while the two middle boxes pass 8.0 and
        // -8.0, which are not scaled by level.radius.
        final Body stopperA = new BoxBody(
                level.x * 0.2f, level.y * 0.3f, 0.0f, 0.0f,
                0.0f, 0.0f, 15 * level.radius, level.y * 0.28f, level.body );

        final Body flipperA = new BoxBody(
                level.x * 0.5f, level.y * 0.3f, 8.0f, 0.0f,
                0.0f, 0.0f, 15 * level.radius, level.y * 0.28f, level.body );

        final Body stopperB = new BoxBody(
                level.x * 0.8f, level.y * 0.3f, 0.0f, 0.0f,
                0.0f, 0.0f, 15 * level.radius, level.y * 0.28f, level.body );

        final Body stopperC = new BoxBody(
                level.x * 0.2f, level.y * 0.7f, 0.0f, 0.0f,
                0.0f, 0.0f, 15 * level.radius, level.y * 0.28f, level.body );

        final Body flipperD = new BoxBody(
                level.x * 0.5f, level.y * 0.7f, -8.0f, 0.0f,
                0.0f, 0.0f, 15 * level.radius, level.y * 0.28f, level.body );

        final Body stopperE = new BoxBody(
                level.x * 0.8f, level.y * 0.7f, 0.0f, 0.0f,
                0.0f, 0.0f, 15 * level.radius, level.y * 0.28f, level.body );

        // Pushes the flipper back once it moves past its horizontal bounds
        flipperA.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    // Reverses only while beyond 0.65 or 0.35 of level.x and still heading
                    // outward. With level.x = 1000 that means past 650 or below 350. The push is
                    // 16 * radius / dt, for example 800 * radius at dt = 0.02.
                    if ( position.x > level.x * 0.65f && velocity.x > 0.0f ) {
                        forceX = -16.0f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.35f && velocity.x < 0.0f ) {
                        forceX = 16.0f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        // flipperD uses the same bounds and strength as flipperA, though it was built with the
        // opposite sign in the third argument.
        flipperD.setForceModel(
            new Body.ForceModel() {
                @Override
                public void apply( float dt, final Vector2 position, final Vector2 velocity, final Vector2 force )
                {
                    float forceX = 0.0f;
                    if ( position.x > level.x * 0.65f && velocity.x > 0.0f ) {
                        forceX = -16.0f * level.radius / dt;
                    }
                    else if ( position.x < level.x * 0.35f && velocity.x < 0.0f ) {
                        forceX = 16.0f * level.radius / dt;
                    }
                    force.x += forceX;
                }
            }
        );

        // The boxes are stored interleaved as still, moving, still for each row, and bodies must
        // have six free slots.
        level.body.bodies[level.body.bodyCount] = stopperA; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipperA; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = stopperB; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = stopperC; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = flipperD; level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = stopperE; level.body.bodyCount++;
    }


    @Override
    public String getTitle()
    {
        return "";
    }


    @Override
    public int getLimit()
    {
        return 4;
    }
}
