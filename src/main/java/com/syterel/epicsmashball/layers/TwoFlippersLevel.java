/*
 * Adds two Magnet bodies centred on level.x at 20% and 80% of level.y, both with a fifth argument
 * of π/2. Their vectors share a y of 20 radius and differ only in the sign of x.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.LevelInfo.LevelListener;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class TwoFlippersLevel implements LevelListener {

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        Vector2 v1 = new Vector2(-10f * level.radius, 20f * level.radius);
        Vector2 v2 = new Vector2( 10f * level.radius, 20f * level.radius);
        // Width is taken from level.y and height from level.x; level.x 1000 and level.y 1600 give
        // a w of 80 and an h of 300.
        float w = level.y * 0.05f;
        float h = level.x * 0.3f;
        Magnet b1 = new Magnet(0.5f * level.x, 0.2f * level.y, 0f, 0f, (float)(Math.PI * 0.5), 0f, w, h, v1, level.body);
        Magnet b2 = new Magnet(0.5f * level.x, 0.8f * level.y, 0f, 0f, (float)(Math.PI * 0.5), 0f, w, h, v2, level.body);
        level.body.bodies[level.body.bodyCount] = b1;
        level.body.bodyCount++;
        level.body.bodies[level.body.bodyCount] = b2;
        level.body.bodyCount++;
    }

    @Override
    public String getTitle() {
        return "";
    }

}
