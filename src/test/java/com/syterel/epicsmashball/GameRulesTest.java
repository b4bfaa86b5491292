/*
 * Tests the level registry, the difficulty codes, the sine and cosine tables, scoring, the Exit
 * button, play-time bookkeeping and the two frame loops. Boards are built from a level index, a
 * difficulty and a float, laid out to a screen size and then stepped with simulate. Here simulate
 * returns 0 while play goes on, 2 when the player reaches five points and 1 when the opponent
 * does. GameLoop runs on its own thread and the test polls it with waitFor, while GameThread is
 * ticked by calling run directly. Each loop reports results as message arg1 values, which recorder
 * collects in order.
 */
package com.syterel.epicsmashball;

import static com.syterel.epicsmashball.GameActivityTest.aimPastEdge;
import static com.syterel.epicsmashball.GameActivityTest.oneShotFromTheEnd;
import static com.syterel.epicsmashball.GameActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules under the level list, the score, the pause screen and the frame loop. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    @Test
    public void registryAndDifficultyMappingRefuseWhatTheyDoNotHold() {
        // Each difficulty must survive the round trip through its int code, and the registry must
        // refuse indexes 30 and -1, so valid level indexes are 0 to 29 for every difficulty.
        for (Difficulty difficulty : Difficulty.values()) {
            assertEquals(difficulty, Transform.intToDifficulty(Transform.difficultyToInt(difficulty)));
            assertThrows(RuntimeException.class, () -> LevelRegistry.getInstance().getLevel(30, difficulty));
            assertThrows(RuntimeException.class, () -> LevelRegistry.getInstance().getLevel(-1, difficulty));
        }
        // EXTREME maps to 3 and 4 is refused, so with the round trip above the codes end at 3;
        // negative codes and a null difficulty throw as well.
        assertEquals(3, Transform.difficultyToInt(Difficulty.EXTREME));
        assertThrows(RuntimeException.class, () -> Transform.intToDifficulty(4));
        assertThrows(RuntimeException.class, () -> Transform.intToDifficulty(-1));
        assertThrows(RuntimeException.class, () -> Transform.difficultyToInt(null));
    }

    @Test
    public void sinAndCosStayCloseToMathOverSeveralTurns() {
        // The sweep covers about two full turns on each side of zero in steps of 0.01, roughly
        // 2600 samples. Both functions take the same drifting float a, so accumulated rounding in
        // a does not affect the comparison.
        for (float a = -13f; a < 13f; a += 0.01f) {
            assertEquals(Math.sin(a), Transform.sin(a), 2e-3);
            assertEquals(Math.cos(a), Transform.cos(a), 2e-3);
        }
    }

    @Test
    public void ballsLeavingPastAnEdgeScoreAndTheFifthPointEndsTheGame() throws Exception {
        GameBoard game = new GameBoard(0, Difficulty.EASY, Float.MAX_VALUE);
        game.layout(1080, 1920);
        // Each of the first four player points leaves the game running (simulate returns 0) and
        // raises playerScore by exactly one.
        for (int point = 1; point <= 4; point++) {
            aimPastEdge(game, true);
            assertEquals(0, game.simulate(1f));
            assertEquals(point, GameActivityTest.field(game, "playerScore"));
            // Placed again on the middle line.
            assertEquals(960f, game.balls[0].positions[0].y, 20f);
        }
        // One opponent point in between shows that the two scores are kept apart; the fifth player
        // point then ends the game 5 to 1 with code 2.
        aimPastEdge(game, false);
        assertEquals(0, game.simulate(1f));
        assertEquals(1, GameActivityTest.field(game, "opponentScore"));
        aimPastEdge(game, true);
        assertEquals(2, game.simulate(1f));

        // In the mirror case five opponent points end the game, and only the fifth returns 1.
        GameBoard lost = new GameBoard(0, Difficulty.EASY, Float.MAX_VALUE);
        lost.layout(1080, 1920);
        for (int point = 1; point <= 4; point++) {
            aimPastEdge(lost, false);
            assertEquals(0, lost.simulate(1f));
        }
        aimPastEdge(lost, false);
        assertEquals(1, lost.simulate(1f));
    }

    @Test
    public void exitButtonBoundsMatchThePausedScreen() {
        GameBoard game = new GameBoard(0, Difficulty.HARD, Float.MAX_VALUE);
        game.layout(720, 1280);
        final List<float[]> rects = new ArrayList<>();
        // Only drawRoundRect is recorded, so the paused screen must draw exactly one rounded
        // rectangle, and that rectangle is taken to be the Exit button.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint paint) {
                rects.add(new float[] {l, t, r, b});
            }
        };
        game.draw(canvas, GameState.PAUSED);
        assertEquals(1, rects.size());
        float[] r = rects.get(0);
        // Points one pixel inside opposite corners must hit, and points one pixel past each edge
        // on the centre lines must miss, which pins the hit area to the drawn rectangle.
        float cx = (r[0] + r[2]) / 2, cy = (r[1] + r[3]) / 2;
        assertTrue(game.isInsideButton((int) cx, (int) cy));
        assertTrue(game.isInsideButton((int) r[0] + 1, (int) r[1] + 1));
        assertTrue(game.isInsideButton((int) r[2] - 1, (int) r[3] - 1));
        assertFalse(game.isInsideButton((int) r[0] - 1, (int) cy));
        assertFalse(game.isInsideButton((int) r[2] + 1, (int) cy));
        assertFalse(game.isInsideButton((int) cx, (int) r[1] - 1));
        assertFalse(game.isInsideButton((int) cx, (int) r[3] + 1));
    }

    @Test
    public void playTimeAddsUpOnlyWhileAFingerIsDown() {
        // Both arguments are null because only the clock bookkeeping is exercised.
        GameLoop loop = new GameLoop(null, null);
        loop.resume();
        // Trace: 2000 ms counted while resumed, 5000 ms while paused not counted, the second pause
        // adds nothing, then 500 ms more, giving 2.5 seconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        loop.pause();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        // A touch on the Exit button does not resume; its lift pauses again.
        loop.pause();
        loop.resume();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        loop.pause();
        assertEquals(2.5f, loop.getGameTime(), 1e-4f);
    }

    /** A main-looper handler that keeps each message's arg1, as GameView's reads it. */
    private static Handler recorder(final List<Integer> sent) {
        // Messages are appended in arrival order, so the list records both which codes were sent
        // and how many times each was sent.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                sent.add(m.arg1);
            }
        };
    }

    @Test
    public void resultIsSentOnceAfterTheDelay() throws Exception {
        final List<Integer> sent = new ArrayList<>();
        GameLoop loop = new GameLoop(GameActivityTest.surfaceHolder(), recorder(sent));
        loop.startGame(0, Difficulty.MEDIUM, Float.MAX_VALUE);
        GameBoard game = (GameBoard) GameActivityTest.field(loop, "game");
        loop.setSize(1080, 1920);
        loop.setRunning(true);
        Thread thread = new Thread(loop);
        thread.start();
        // The test waits until the loop thread has cleared sizeChanged, so the board is laid out
        // before the finishing shot is set up.
        waitFor(() -> !(Boolean) GameActivityTest.field(loop, "sizeChanged"));
        oneShotFromTheEnd(game, true);
        loop.resume();
        waitFor(() -> sent.size() == 1);
        // The first message carries 3, sent as soon as the finishing shot ends play.
        assertEquals(Arrays.asList(3), sent);

        // After the end delay has passed, a second message with 2 follows.
        GameActivityTest.passEndDelay(loop);
        waitFor(() -> sent.size() == 2);
        // Another five seconds of clock time and an idle main looper must produce no third
        // message, which shows that each code is sent once.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the running flag and joining makes the thread finish before the final list is
        // checked.
        loop.setRunning(false);
        thread.join();
        assertEquals(Arrays.asList(3, 2), sent);
    }

    @Test
    public void executorLoopTicksTheGameAndReportsTheResultOnce() throws Exception {
        final List<Integer> sent = new ArrayList<>();
        // run is called on the test thread, so each call is one tick and the order of ticks is
        // fully controlled.
        GameThread ticker = new GameThread(GameActivityTest.surfaceHolder(), recorder(sent));
        ticker.startLevel(0, Difficulty.HARD);
        ticker.setSurfaceSize(1080, 1920);
        // The first tick happens before resume and the second after it, before the finishing shot
        // is placed.
        ticker.run();
        ticker.resume();
        ticker.run();
        oneShotFromTheEnd((GameBoard) GameActivityTest.field(ticker, "game"), true);
        // Two ticks after the shot must still yield a single 3 once the main looper is idled.
        ticker.run();
        ticker.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), sent);

        Thread.sleep(1600); // this loop times the delay by the wall clock
        // Two more ticks after the wall-clock wait add the 2, and 3 is not sent again.
        ticker.run();
        ticker.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3, 2), sent);
    }
}
