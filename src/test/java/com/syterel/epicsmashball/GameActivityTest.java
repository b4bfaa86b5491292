/*
 * Drives GameActivity end to end under Robolectric: start builds it from intent extras, attaches a
 * shadowed surface and waits until the board is laid out. Reflection reads and writes private
 * fields of the view, loop and board, and ShadowSystemClock moves time while waitFor polls. Each
 * test stages a ball one step from scoring, or presses Exit, then checks whether the activity
 * finishes and what lands in preferences.
 */
package com.syterel.epicsmashball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

/** Plays levels through GameActivity, GameView and GameLoop on its own thread. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameActivityTest.SurfaceShadow.class)
public class GameActivityTest {
    /** The host's part: a holder with a Surface that lockHardwareCanvas can draw on. */
    @Implements(SurfaceView.class)
    public static class SurfaceShadow extends ShadowSurfaceView {
        /**
         * Cached so every getHolder call returns one holder; the surfaceCreated call in start and
         * the loop's drawing then share a single Surface.
         */
        private SurfaceHolder holder;

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            if (holder == null) {
                holder = surfaceHolder();
            }
            return holder;
        }
    }

    /**
     * lockCanvas and unlockCanvasAndPost both go through the same Surface, so each hardware canvas
     * is posted back to the surface that produced it.
     */
    static ShadowSurfaceView.FakeSurfaceHolder surfaceHolder() {
        final Surface surface = new Surface(new SurfaceTexture(0));
        return new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Canvas lockCanvas() {
                return surface.lockHardwareCanvas();
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                surface.unlockCanvasAndPost(canvas);
            }
        };
    }

    /**
     * getDeclaredField searches only the runtime class itself, not superclasses, so a field
     * declared higher up throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Primitive fields take boxed values, so setField(game, "playerScore", 4) unboxes the Integer
     * into the int field.
     */
    static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Runs the main looper until the condition holds, while the loop thread works. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 polls with a 5 ms sleep each. Idling the main looper runs posted work such
        // as finish() before the condition is rechecked.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    private GameActivity activity;
    private GameView view;
    private GameLoop loop;
    private GameBoard game;

    /**
     * setup() runs create, start and resume. surfaceCreated is then called by hand, and start
     * waits until layout has run with a real width and the loop has cleared sizeChanged.
     */
    private void start(int difficulty, int level) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("com.syterel.epicsmashball.DIFFICULTY", difficulty)
                .putExtra("com.syterel.epicsmashball.LEVEL", level);
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.game_view);
        loop = (GameLoop) field(view, "threadedLoop");
        game = (GameBoard) field(loop, "game");
        view.surfaceCreated(view.getHolder());
        waitFor(() -> game.isReady() && !(Boolean) field(loop, "sizeChanged"));
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Puts the first ball one step from leaving past the top (the player's point) or bottom. */
    static void aimPastEdge(GameBoard game, boolean top) {
        Ball ball = game.balls[0];
        float y = top ? ball.margin + 2 : game.getHeight() - ball.margin - 2;
        ball.positions[0].setXY(game.getWidth() * 0.25f, y);
        ball.positions[1].setXY(game.getWidth() * 0.25f, y);
        // Both the current and the previous position are set, as placeBody does, so the ball
        // carries only the given velocity toward the edge.
        ball.velocity.setXY(0f, (top ? -20f : 20f) * game.getScale());
    }

    /** The scorer at 4 points, the ball about to give it the fifth. */
    static void oneShotFromTheEnd(GameBoard game, boolean playerScores) throws Exception {
        aimPastEdge(game, playerScores);
        // simulate ends the game when a score equals 5, so 4 makes the next escape decisive: the
        // top edge returns 2 for the player, the bottom edge returns 1.
        setField(game, playerScores ? "playerScore" : "opponentScore", 4);
    }

    /** Lets the end screen's delay pass once the loop has stamped the end time. */
    static void passEndDelay(GameLoop loop) throws Exception {
        // Waits for the loop to stamp endTime first, so the 3001 ms advance lands after the game
        // has ended.
        waitFor(() -> (Long) field(loop, "endTime") > 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3001));
    }

    private void finishGame() throws Exception {
        passEndDelay(loop);
        waitFor(() -> activity.isFinishing());
        // A null loopThread shows the view dropped its loop thread when the activity closed.
        assertNull(field(view, "loopThread"));
    }

    @Test
    public void wonGameStoresCompletionAndBestTime() throws Exception {
        SharedPreferences prefs = HomeScreenTest.prefs(RuntimeEnvironment.getApplication());
        // Key for difficulty 1, level 3, matching GameActivity.bestTimeKey; startLevel passes this
        // 9 into the board.
        prefs.edit().putFloat("com.syterel.epicsmashball.BEST_TIME_1_3", 9f).commit();
        start(1, 3);
        assertEquals(9f, (float) field(game, "bestTime"), 0f);

        // 2.5 s of play with the finger down; the time while lifted does not count.
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        touch(MotionEvent.ACTION_UP, 100, 400);
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        Thread.sleep(50); // a frame that began before the lift ends before the ball is placed
        oneShotFromTheEnd(game, true);
        // Touching again resumes play, so the loop runs the frame in which the staged ball scores.
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        waitFor(() -> view.isWon());
        // Won, but the activity waits for the end delay before calling onWin.
        assertFalse(activity.isFinishing());

        finishGame();
        // saveWin stores max(3, -1) = 3. The 2.5 s run beats the stored 9, so the best time is
        // replaced.
        assertEquals(3, prefs.getInt("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_1", -1));
        assertEquals(2.5f, prefs.getFloat("com.syterel.epicsmashball.BEST_TIME_1_3", 0f), 0.001f);
    }

    @Test
    public void lostGameClosesWithNoProgress() throws Exception {
        start(0, 0);
        // Opponent at 4 and the ball aimed past the bottom edge, so the top wall's escape gives
        // the fifth point.
        oneShotFromTheEnd(game, false);
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        waitFor(() -> (Boolean) field(loop, "gameOver"));

        finishGame();
        assertTrue(view.isLost());
        SharedPreferences prefs = HomeScreenTest.prefs(activity);
        // onLose only finishes, so neither the completion key nor the best-time key is written.
        assertFalse(prefs.contains("com.syterel.epicsmashball.MAX_COMPLETED_LEVEL_0"));
        assertFalse(prefs.contains("com.syterel.epicsmashball.BEST_TIME_0_0"));
    }

    @Test
    public void exitButtonAsksAndYesLeaves() throws Exception {
        start(2, 0);
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        waitFor(() -> (Boolean) field(loop, "introDone"));
        touch(MotionEvent.ACTION_UP, 100, 400);

        // The centre of the Exit button. At 1080 by 1920 that is (540, 1440), inside
        // isInsideButton's box of x in (420, 660) and y in (1372, 1472).
        float x = game.getWidth() * 0.5f, y = game.getHeight() * 0.75f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog and leaves the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        touch(MotionEvent.ACTION_DOWN, x, y);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(field(view, "loopThread"));
    }
}
