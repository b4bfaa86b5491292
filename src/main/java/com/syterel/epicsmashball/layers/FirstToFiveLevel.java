/*
 * Level that only supplies a title and a limit; its onUpdate adds no bodies and leaves info
 * untouched.
 */
package com.syterel.epicsmashball.layers;

import com.syterel.epicsmashball.LevelInfo;

public class FirstToFiveLevel implements LevelInfo.LevelListener {

    @Override
    public String getTitle() {
        return "First to 5 wins!";
    }

    @Override
    public int getLimit() {
        return 1;
    }

    @Override
    public void onUpdate(final LevelInfo info) {
    }

}
