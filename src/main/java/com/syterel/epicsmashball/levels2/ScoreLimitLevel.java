/*
 * Adds no bodies on onUpdate; getLimit returns 1 and getTitle returns a fixed message.
 */
package com.syterel.epicsmashball.levels2;

import com.syterel.epicsmashball.LevelInfo;

public class ScoreLimitLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {return 1;}

    @Override
    public String getTitle() {
        return "First to 5 wins!";
    }

    @Override
    public void onUpdate(final LevelInfo level) {
        // Do nothing
    }
}
