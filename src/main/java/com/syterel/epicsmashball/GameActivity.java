package com.syterel.epicsmashball;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Plays the level that HomeScreen.startLevel names in its extras. A win raises the difficulty's
 * MAX_COMPLETED_LEVEL in HomeScreen's preferences and keeps a better time as the level's best.
 */
public class GameActivity extends AppCompatActivity implements GameView.GameListener {
    private Difficulty difficulty;
    private int level;
    private SharedPreferences prefs;
    private GameView gameView;

    /**
     * Keyed like HomeScreen's progress, e.g. BEST_TIME_2_5 for difficulty index 2, level 5.
     */
    private String bestTimeKey() {
        return "com.syterel.epicsmashball.BEST_TIME_" + Transform.difficultyToInt(difficulty) + "_" + level;
    }

    private void saveWin() {
        String completedKey = "com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_" + Transform.difficultyToInt(difficulty);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(completedKey, Math.max(level, prefs.getInt(completedKey, -1)));
        float time = gameView.getElapsedTime();
        if (time < prefs.getFloat(bestTimeKey(), Float.MAX_VALUE)) {
            editor.putFloat(bestTimeKey(), time);
        }
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        difficulty = Transform.intToDifficulty(getIntent().getIntExtra("com.syterel.epicsmashball.DIFFICULTY", 0));
        level = getIntent().getIntExtra("com.syterel.epicsmashball.LEVEL", 0);
        prefs = getSharedPreferences("com.syterel.epicsmashball.MY_PREFS", MODE_PRIVATE);

        gameView = findViewById(R.id.game_view);
        gameView.setWinLoseHandler(this);
        gameView.startLevel(level, difficulty, prefs.getFloat(bestTimeKey(), Float.MAX_VALUE));
    }

    public void onWin() {
        saveWin();
        finish();
    }

    public void onLose() {
        finish();
    }

    /**
     * Back and the Exit dialog's Yes stop the loop first. A game already won counts as won.
     */
    @Override
    public void onBackPressed() {
        gameView.release();
        if (gameView.isWon()) {
            saveWin();
        }
        super.onBackPressed();
    }
}
