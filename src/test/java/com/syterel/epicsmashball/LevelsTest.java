/*
 * Runs every level of every difficulty on a 1080 by 1920 field: each level is laid out, drawn for
 * the intro, played for up to 300 frames with a sliding touch, and then drawn in each remaining
 * state. After play, every body and ball position is checked for finite coordinates.
 */
package com.syterel.epicsmashball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every level of every difficulty lays out, plays and draws on a phone-sized field. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    /**
     * Every stored position is checked, and the label names the difficulty and level of any
     * failure.
     */
    private static void assertFinite(String where, Body body) {
        for (Vector2 p : body.positions) {
            assertTrue(where + " " + p, Float.isFinite(p.x) && Float.isFinite(p.y));
        }
    }

    @Test
    public void everyLevelLaysOutPlaysAndDraws() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (Difficulty difficulty : Difficulty.values()) {
            // The loop below assumes 30 levels, so the count is asserted first.
            assertEquals(30, LevelRegistry.getInstance().getLevelCount(difficulty));
            for (int level = 0; level < 30; level++) {
                String where = difficulty + " level " + (level + 1);
                GameBoard game = new GameBoard(level, difficulty, 12.5f);
                game.layout(1080, 1920);
                canvas.drawColor(0);
                game.draw(canvas, GameState.INTRO);
                // The touch slides right by 3 pixels each frame, from x 200 to 1097 at y 1700.
                // Play stops early once simulate returns a nonzero end code.
                for (int frame = 0; frame < 300; frame++) {
                    game.onTouch(200 + 3 * frame, 1700);
                    if (game.simulate(1f) != 0) {
                        break;
                    }
                }
                for (int b = 0; b < game.bodyCount; b++) {
                    assertFinite(where, game.bodies[b]);
                }
                for (int b = 0; b < game.ballCount; b++) {
                    assertFinite(where, game.balls[b]);
                }
                game.draw(canvas, GameState.PLAYING);
                game.draw(canvas, GameState.PAUSED);
                game.drawFrame(canvas, GameState.FINISHED_WON, 10f);
                game.drawFrame(canvas, GameState.FINISHED_LOST, 10f);
            }
        }
    }
}
