package com.syterel.epicsmashball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.syterel.epicsmashball.MY_PREFS", Context.MODE_PRIVATE);
    }

    private static Button levelButton(HomeScreen home, int position) {
        GridView grid = home.findViewById(R.id.level_grid);
        return (Button) grid.getAdapter().getView(position, null, grid);
    }

    private static boolean unlocked(HomeScreen home, int position) {
        Button button = levelButton(home, position);
        return button.isClickable() && button.getAlpha() == 1f;
    }

    @Test
    public void startsFullScreenWithThirtyLevelsAndOnlyTheFirstUnlocked() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        GridView grid = home.findViewById(R.id.level_grid);
        assertEquals(3, grid.getNumColumns());
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals("Level 1", levelButton(home, 0).getText().toString());
        assertEquals("Level 30", levelButton(home, 29).getText().toString());
        assertTrue(unlocked(home, 0));
        assertFalse(unlocked(home, 1));
        assertFalse(unlocked(home, 29));
        assertTrue(((ToggleButton) home.findViewById(R.id.toggle_easy)).isChecked());
        assertEquals("Extreme", ((ToggleButton) home.findViewById(R.id.toggle_extreme)).getText().toString());
    }
}
