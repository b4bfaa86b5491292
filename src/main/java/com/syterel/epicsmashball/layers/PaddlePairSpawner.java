/*
 * Adds two box bodies to levelInfo.body on each onUpdate call, stacked on the centre line of
 * levelInfo.x, with no force model set.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class PaddlePairSpawner implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(LevelInfo levelInfo) {
        // Both boxes share x = 0.5*levelInfo.x and the same sixth argument 0.15, and differ only
        // in y (0.35 versus 0.65 of levelInfo.y).
        Body p1 = new BoxBody(0.5f * levelInfo.x, 0.35f * levelInfo.y, 0f, 0f, 0f, 0.15f,
                100f * levelInfo.radius, 15f * levelInfo.radius, levelInfo.body);
        Body p2 = new BoxBody(0.5f * levelInfo.x, 0.65f * levelInfo.y, 0f, 0f, 0f, 0.15f,
                100f * levelInfo.radius, 15f * levelInfo.radius, levelInfo.body);

        // Each store writes at bodyCount and then increments it, so p2 lands in the slot after p1.
        levelInfo.body.bodies[levelInfo.body.bodyCount] = p1;
        levelInfo.body.bodyCount++;
        levelInfo.body.bodies[levelInfo.body.bodyCount] = p2;
        levelInfo.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
