package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

//==============================================================================
/**
 * The GameThread class runs a single level of the game.  Each call to run()
 * advances the simulation by one step and draws the result.
 *
 * The GameThread object also has methods that allow the UI to communicate
 * input information (such as screen taps and notifications of lifecycle
 * events) into the game's state.  These methods synchronize across two
 * threads (the UI thread and the GameThread thread).
 */
class GameThread implements Runnable
{
    /** The handler used for communication with the main thread **/
    private Handler handler;

    /** A reference to the surface holder **/
    private SurfaceHolder surfaceHolder;

    /** The most recently-tapped location on screen **/
    private int touchX = 0, touchY = 0;

    /** The width/height of the surface on the screen **/
    private int surfaceWidth = 0, surfaceHeight = 0;

    /** Whether or not the surface has changed size since the last time we checked **/
    private boolean sizeChanged = false;

    /** Whether or not the intro screen has been shown **/
    private boolean introShown = false;

    /** If true, the game is finished **/
    private boolean finished = false;

    /** If non-zero, when the game finished **/
    private long finishTime = 0;

    /** The result of the most recent simulation step **/
    private int lastResult = 0;

    // FPS test code
    private long frameCount = 0;
    private double totalUpdateTime = 0.0, maxUpdateTime = 0.0;
    /**
     * Starts far above any real frame time so the first measured frame becomes the minimum. It is
     * reset to the same value every 100 frames.
     */
    private double minUpdateTime = 100000.0;

    /** The game being played **/
    private GameBoard game;

    /** Whether or not we are paused **/
    private boolean paused;

//==============================================================================
    /**
     * Game engine construction
     *
     * @param holder    Surface holder
     * @param h         Handler for messages to the main thread
     */
    GameThread(SurfaceHolder holder, Handler h)
    {
        handler = h;
        surfaceHolder = holder;
        game = null;
        // Starts paused, so until resume() is called updateAndDraw() only draws the intro screen
        // and never simulates.
        paused = true;
    }

//==============================================================================
    /** Updates the simulation and displays a rendering of the result. **/
    private void updateAndDraw()
    {
        // A pending size change is applied first, so the next draw uses the new dimensions.
        // setSurfaceSize() sets the flag on the UI thread, and it is cleared here on the game
        // thread, under the same lock so that a size set meanwhile is not lost.
        synchronized (this) {
            if (sizeChanged) {
                game.layout(surfaceWidth, surfaceHeight);
                sizeChanged = false;
            }
        }

        // Nothing is simulated or drawn until the game is ready. The canvas has not been locked
        // yet, so there is nothing to unlock on this path.
        if (!game.isReady()) {
            return;
        }

        // lockCanvas() returns null when the surface is not available, and the frame is then
        // skipped. Every path below that holds the canvas posts it exactly once.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }

        // The intro is drawn on every frame up to and including the first frame after resume().
        // Simulation starts on the following frame.
        if (!introShown) {
            game.draw(canvas, GameState.INTRO);
            surfaceHolder.unlockCanvasAndPost(canvas);
            if (!paused) {
                introShown = true;
            }
            return;
        }

        int result = 0;
        // While paused the simulation does not advance, and result stays 0, so the paused branch
        // below is drawn.
        if (!paused) {
            // The last tapped position is passed on every step and is not cleared after use.
            synchronized (this) {
                game.onTouch( touchX, touchY );
            }
            result = game.simulate( 1.0f );
        }
        // A positive result ends the game: 2 is a win and any other positive value is a loss.
        // run() later forwards lastResult to the handler.
        lastResult = result;
        if (result > 0) {
            GameState gameState = (result == 2) ? GameState.FINISHED_WON : GameState.FINISHED_LOST;
            if (result == 2) {
                // Game won
                Message msg = new Message();
                // The main thread tells messages apart only by arg1. Here 3 reports a win right
                // away and 4 reports a loss, while run() sends lastResult after a delay.
                msg.arg1 = 3;
                handler.sendMessage( msg );
            }
            else if (result == 1) {
                // Game lost
                Message msg = new Message();
                msg.arg1 = 4;
                handler.sendMessage( msg );
            }
            game.draw(canvas, gameState);
            surfaceHolder.unlockCanvasAndPost(canvas);
            // Setting finished stops further simulation in run(), and finishTime starts the 1500
            // ms delay before the result is reported.
            finishTime = System.currentTimeMillis();
            finished = true;
        }
        else {
            GameState gameState = paused ? GameState.PAUSED : GameState.PLAYING;
            game.draw(canvas, gameState);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

//==============================================================================
    void pause()
    {
        synchronized (this) {
            paused = true;
        }
    }

//==============================================================================
    /**
     * Handles a touch on the screen
     *
     * @param x The x-coord of the screen that was touched
     * @param y The y-coord of the screen that was touched
     */
    void setTouch(int x, int y)
    {
        synchronized (this)
        {
            touchX = x;
            touchY = y;
        }
    }

//==============================================================================
/**
 *
 * @param level the number of the level we're going to play
 * @param difficulty the difficulty of the level we're playing
 */
    void startLevel(int level, Difficulty difficulty)
    {
        synchronized (this)
        {
            game = new GameBoard(level, difficulty, Float.MAX_VALUE);
        }
    }

//==============================================================================
    void resume()
    {
            synchronized (this)
            {
                paused = false;
            }
    }

//==============================================================================
    void setSurfaceSize(int width, int height)
    {
        synchronized (this) {

            // Only a real change in size triggers a re-layout, so repeated calls with the same
            // size do nothing.
            if ( width != surfaceWidth || height != surfaceHeight ) {
                sizeChanged = true;
            }

            surfaceWidth = width;
            surfaceHeight = height;
        }
    }

//==============================================================================
    //=== Required methods to present a Runnable interface ===

    @Override
    public void run()
    {
        // With no game yet, or after the game has finished, nothing is simulated or drawn. With
        // finishTime at 0, no message is sent.
        if (game == null || finished) {
            // Report the result to the main thread a while after the game finished
            if ( (System.currentTimeMillis() - finishTime) > 1500 && finishTime > 0) {
                Message msg = new Message();
                msg.arg1 = lastResult;
                handler.sendMessage( msg );
                // Clearing finishTime makes sure the result is reported only once per finished
                // game.
                finishTime = 0;
            }
            return;
        }

//===============================================================================

        long currTimeMs = SystemClock.uptimeMillis();

//------------------------------------------------------------------------------

        try {
            // Any exception is logged and rethrown unchecked, which ends this call to run().
            updateAndDraw();
        }
        catch (Exception ex) {
            System.out.println("THREW IN RUN_IMPL");
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

//==============================================================================

        // FPS test code in here...
        double dt = (SystemClock.uptimeMillis() - currTimeMs);
        totalUpdateTime += dt;
        minUpdateTime = Math.min( dt, minUpdateTime );
        maxUpdateTime = Math.max( dt, maxUpdateTime );

        ++frameCount;

        // frameCount is also reset to 0 below, so dividing by 100 gives the window's average. For
        // example, 100 frames totalling 1600 ms average 16 ms.
        if ((frameCount % 100) == 0) {
            totalUpdateTime = totalUpdateTime / 100.0;
            System.out.println("Min/Avg/Max update time = " + minUpdateTime + "/" + totalUpdateTime + "/" + maxUpdateTime + " ms");
            // Reset
            minUpdateTime = 100000.0;
            maxUpdateTime = 0.0;
            totalUpdateTime = 0.0;
            frameCount = 0;
        }

//==============================================================================
    }

}
