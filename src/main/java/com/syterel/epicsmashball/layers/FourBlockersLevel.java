/*
 * Appends four BoxBody blockers at 0.25 and 0.75 of info.x and 0.35 and 0.65 of info.y to
 * info.body's bodies array. All four share seventh and eighth arguments of 120 radius. The sixth
 * argument is +0.15 on one diagonal pair and −0.15 on the other.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class FourBlockersLevel implements LevelInfo.LevelListener {

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info) {
        // The third argument is 0.0f * radius, so it is zero whatever the radius. With radius 2,
        // the seventh and eighth arguments come to 240.
        final BoxBody blocker1 = new BoxBody(0.25f * info.x, 0.35f * info.y, 0.0f * info.radius, 0.0f, 0, 0.15f, info.radius * 120, info.radius * 120, info.body );
        final BoxBody blocker2 = new BoxBody(0.75f * info.x, 0.35f * info.y, 0.0f * info.radius, 0.0f, 0, -0.15f, info.radius * 120, info.radius * 120, info.body );
        final BoxBody blocker3 = new BoxBody(0.25f * info.x, 0.65f * info.y, 0.0f * info.radius, 0.0f, 0, -0.15f, info.radius * 120, info.radius * 120, info.body );
        final BoxBody blocker4 = new BoxBody(0.75f * info.x, 0.65f * info.y, 0.0f * info.radius, 0.0f, 0, 0.15f, info.radius * 120, info.radius * 120, info.body );

        info.body.bodies[info.body.bodyCount] = blocker1;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = blocker2;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = blocker3;
        info.body.bodyCount++;
        info.body.bodies[info.body.bodyCount] = blocker4;
        info.body.bodyCount++;
    }

}
