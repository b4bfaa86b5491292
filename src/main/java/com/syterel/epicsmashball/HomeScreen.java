/*
 * Home screen where the player picks a difficulty and a level to play. Difficulty and, per
 * difficulty, the highest completed and attempted level live in private SharedPreferences. They
 * are loaded in onCreate and onResume, and saved on pause, on stop, on each difficulty change and
 * before a level starts. The four toggles behave as a single-choice group, and refreshLevelGrid
 * gives LevelAdapter the level count and the unlocked count for the current difficulty. startLevel
 * sends the difficulty and level to GameActivity as intent extras.
 */
package com.syterel.epicsmashball;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ToggleButton;

public class HomeScreen extends AppCompatActivity {
    private Difficulty difficulty;
    /**
     * Indexed by Transform.difficultyToInt, with four slots allocated in onCreate. A value of -1
     * means no level stored.
     */
    private int[] maxCompletedLevels,
            maxAttemptedLevels;
    private SharedPreferences prefs;
    private LevelAdapter levelAdapter;

    /**
     * Each array slot is stored under its key plus the slot index. apply writes in the background
     * without blocking the UI.
     */
    private void saveSettings() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("com.syterel.epicsmashball.DIFFICULTY", Transform.difficultyToInt(difficulty));
        for(int diff = 0; diff < maxCompletedLevels.length; ++diff) {
            editor.putInt("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_" + diff, maxCompletedLevels[diff]);
        }
        for(int diff = 0; diff < maxAttemptedLevels.length; ++diff) {
            editor.putInt("com.syterel.epicsmashball.MAX_ATTEMPTED_LEVEL_" + diff, maxAttemptedLevels[diff]);
        }
        editor.apply();
    }

    private void loadSettings(){
        // With nothing saved, the stored difficulty code defaults to 0.
        difficulty = Transform.intToDifficulty(prefs.getInt("com.syterel.epicsmashball.DIFFICULTY", 0));
        for(int diff = 0; diff < maxCompletedLevels.length; ++diff) {
            maxCompletedLevels[diff] = prefs.getInt("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_" + diff, -1);
        }
        for(int diff = 0; diff < maxAttemptedLevels.length; ++diff) {
            maxAttemptedLevels[diff] = prefs.getInt("com.syterel.epicsmashball.MAX_ATTEMPTED_LEVEL_" + diff, -1);
        }
    }

    void startLevel(int level){
        Intent intent = new Intent(this, GameActivity.class);
        // Settings are written before the game screen starts.
        saveSettings();
        intent.putExtra("com.syterel.epicsmashball.DIFFICULTY", Transform.difficultyToInt(difficulty));
        intent.putExtra("com.syterel.epicsmashball.LEVEL", level);
        startActivity(intent);
    }

    void refreshLevelGrid(){
        int diff = Transform.difficultyToInt(difficulty);
        // unlocked = min(levelCount, maxCompleted + 1). Example: with 10 levels, a max completed
        // of 2 gives 3, and the default -1 gives 0.
        int unlockedLevels = Math.min(LevelRegistry.getInstance().getLevelCount(difficulty), maxCompletedLevels[diff] + 1);
        levelAdapter.setLevelCount(LevelRegistry.getInstance().getLevelCount(difficulty));
        levelAdapter.setUnlockedLevels(unlockedLevels);
        GridView gridView = findViewById(R.id.level_grid);
        gridView.invalidateViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // The arrays have to exist before loadSettings, which fills them by their length.
        maxCompletedLevels = new int[4];
        maxAttemptedLevels = new int[4];
        prefs = getSharedPreferences("com.syterel.epicsmashball.MY_PREFS", MODE_PRIVATE);
        loadSettings();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final ToggleButton toggleEasy = findViewById(R.id.toggle_easy);
        final ToggleButton toggleMedium = findViewById(R.id.toggle_medium);
        final ToggleButton toggleHard = findViewById(R.id.toggle_hard);
        final ToggleButton toggleExtreme = findViewById(R.id.toggle_extreme);

        // Only the saved difficulty's toggle is checked here; the others keep their layout state.
        switch(difficulty){
            case EASY:
                toggleEasy.setChecked(true);
                break;

            case MEDIUM:
                toggleMedium.setChecked(true);
                break;

            case HARD:
                toggleHard.setChecked(true);
                break;

            case EXTREME:
                toggleExtreme.setChecked(true);
                break;
        }

        toggleEasy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicking a checked ToggleButton unchecks it, so the click is undone to keep
                // exactly one difficulty selected.
                if(!toggleEasy.isChecked()){toggleEasy.setChecked(true);}
                difficulty = Difficulty.EASY;
                toggleMedium.setChecked(false);
                toggleHard.setChecked(false);
                toggleExtreme.setChecked(false);
                saveSettings();
                refreshLevelGrid();
            }
        });
        toggleMedium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!toggleMedium.isChecked()){toggleMedium.setChecked(true);}
                difficulty = Difficulty.MEDIUM;
                toggleEasy.setChecked(false);
                toggleHard.setChecked(false);
                toggleExtreme.setChecked(false);
                saveSettings();
                refreshLevelGrid();
            }
        });
        toggleHard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!toggleHard.isChecked()){toggleHard.setChecked(true);}
                difficulty = Difficulty.HARD;
                toggleEasy.setChecked(false);
                toggleMedium.setChecked(false);
                toggleExtreme.setChecked(false);
                saveSettings();
                refreshLevelGrid();
            }
        });
        toggleExtreme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!toggleExtreme.isChecked()){toggleExtreme.setChecked(true);}
                difficulty = Difficulty.EXTREME;
                toggleEasy.setChecked(false);
                toggleMedium.setChecked(false);
                toggleHard.setChecked(false);
                saveSettings();
                refreshLevelGrid();
            }
        });

        GridView levelGrid = findViewById(R.id.level_grid);
        levelGrid.setNumColumns(3);
        levelAdapter = new LevelAdapter(this);
        levelGrid.setAdapter(levelAdapter);

        // Fills the grid once the adapter is attached.
        refreshLevelGrid();
    }

    public void onPause(){
        saveSettings();
        super.onPause();
    }

    public void onResume(){
        // Reloads from preferences so values stored since this screen was last shown appear in the
        // grid.
        loadSettings();
        refreshLevelGrid();
        super.onResume();
    }

    public void onStop(){
        saveSettings();
        super.onStop();
    }
}
