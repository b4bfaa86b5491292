/*
 * Adds no bodies on update and shows the winning rule as its title.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;

public class WelcomeLevel implements LevelInfo.LevelListener {
    @Override
    public int getLimit() {
        return 1;
    }

    /**
     * Leaves level.body and bodyCount untouched.
     */
    @Override
    public void onUpdate(LevelInfo level) {
    }

    @Override
    public String getTitle() {
        return "First to 5 points wins!";
    }
}
