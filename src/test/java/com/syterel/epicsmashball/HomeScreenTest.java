/*
 * Drives HomeScreen with Robolectric: the level grid, the difficulty toggles and the preference
 * file that holds the chosen difficulty and per-difficulty progress. Tests either seed the
 * DIFFICULTY and MAX_COMPLETED_LEVEL_ keys before the activity starts, or read back what the
 * activity stored. Grid buttons are inspected by asking the adapter for a fresh view, and a level
 * counts as unlocked only when its button is both clickable and fully opaque. The last test
 * follows a click on an unlocked level to the GameActivity intent and its extras.
 */
package com.syterel.epicsmashball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * This must name the same file and mode that HomeScreen uses, so values seeded here are the
     * ones the activity reads.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.syterel.epicsmashball.MY_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Passing no view to reuse makes the adapter build a new button, so the result reflects the
     * adapter's current unlock state rather than stale children.
     */
    private static Button levelButton(HomeScreen home, int position) {
        GridView grid = home.findViewById(R.id.level_grid);
        return (Button) grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Checking both clickability and alpha catches a button that looks open but ignores taps, and
     * the reverse case too.
     */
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
        // Labels count from 1 while positions count from 0.
        assertEquals("Level 1", levelButton(home, 0).getText().toString());
        assertEquals("Level 30", levelButton(home, 29).getText().toString());
        assertTrue(unlocked(home, 0));
        assertFalse(unlocked(home, 1));
        assertFalse(unlocked(home, 29));
        // With no stored difficulty, EASY starts checked.
        assertTrue(((ToggleButton) home.findViewById(R.id.toggle_easy)).isChecked());
        assertEquals("Extreme", ((ToggleButton) home.findViewById(R.id.toggle_extreme)).getText().toString());
    }

    @Test
    public void difficultyTogglesActAsRadioGroupAndTheChoiceIsRestored() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        ToggleButton easy = home.findViewById(R.id.toggle_easy);
        ToggleButton hard = home.findViewById(R.id.toggle_hard);
        // Clicking hard unchecks easy, and clicking hard again leaves it checked, so a choice
        // cannot be cleared.
        hard.performClick();
        assertTrue(hard.isChecked());
        assertFalse(easy.isChecked());
        hard.performClick();
        assertTrue(hard.isChecked());
        // HARD is stored as code 2, the same code Transform uses.
        assertEquals(2, prefs(home).getInt("com.syterel.epicsmashball.DIFFICULTY", -1));

        // A second activity restores the stored choice to its toggles.
        HomeScreen again = Robolectric.setupActivity(HomeScreen.class);
        assertTrue(((ToggleButton) again.findViewById(R.id.toggle_hard)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.toggle_easy)).isChecked());
        assertEquals(30, ((GridView) again.findViewById(R.id.level_grid)).getAdapter().getCount());
    }

    @Test
    public void progressUnlocksOneLevelPastTheHighestCompletedPerDifficulty() {
        // The seeded progress of 3 for difficulty code 1 must open position 4 and keep position 5
        // locked, so positions 0 to max plus 1 are open.
        prefs(RuntimeEnvironment.getApplication()).edit()
                .putInt("com.syterel.epicsmashball.DIFFICULTY", 1)
                .putInt("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_1", 3).commit();
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = controller.get();
        assertTrue(unlocked(home, 4));
        assertFalse(unlocked(home, 5));

        // A game won while HomeScreen is stopped shows when it comes back.
        controller.pause().stop();
        prefs(home).edit().putInt("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_1", 10).commit();
        controller.restart().start().resume();
        assertTrue(unlocked(home, 11));
        assertFalse(unlocked(home, 12));

        // Nothing is stored for EASY here, so switching to it falls back to position 0 alone.
        home.findViewById(R.id.toggle_easy).performClick();
        assertTrue(unlocked(home, 0));
        assertFalse(unlocked(home, 1));
    }

    @Test
    public void unlockedLevelStartsGameActivityWithDifficultyAndLevel() {
        // Stored EXTREME progress of 1 opens position 2 once EXTREME is selected.
        prefs(RuntimeEnvironment.getApplication()).edit()
                .putInt("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_3", 1).commit();
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        home.findViewById(R.id.toggle_extreme).performClick();
        GridView grid = home.findViewById(R.id.level_grid);
        // getChildAt needs the laid-out grid, and the intent must carry difficulty 3 and the
        // 0-based position 2 as the level.
        grid.getChildAt(2).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("com.syterel.epicsmashball.DIFFICULTY", -1));
        assertEquals(2, started.getIntExtra("com.syterel.epicsmashball.LEVEL", -1));
    }
}
