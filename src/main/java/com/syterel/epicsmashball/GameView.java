/*
 * Hosts the game on a SurfaceView and runs it through one of two loops chosen by the static
 * useThreads flag: a GameLoop on its own thread, or a GameThread that an executor schedules every
 * frameDelayMs. Surface callbacks start and stop the loop, and touch events are forwarded to it
 * (down resumes, move updates the point, up pauses). The loop reports results through a Handler on
 * the main looper, which updates the won/lost flags and calls the listener. setWinLoseHandler has
 * to be called before a win or loss code arrives, because the handler calls the listener without a
 * null check.
 */
package com.syterel.epicsmashball;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Only the loop matching useThreads is created; the other field stays null.
     */
    private GameThread tickerLoop;
    private GameLoop threadedLoop;
    /**
     * Created in surfaceCreated, and only in executor mode.
     */
    ScheduledExecutorService executor;
    private Thread loopThread = null;

    /**
     * Both are static, so every instance uses the same mode and period.
     */
    private static boolean useThreads = true;
    private static int frameDelayMs = 16;

    interface GameListener {
        void onLose();
        void onWin();
    }

    private GameListener listener;
    private boolean lost = false;
    private boolean won = false;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);

        // This handler runs on the main looper, so the flags and listener callbacks always happen
        // on the UI thread. arg1 codes: 2 stops the loop and reports a win, 1 stops the loop and
        // reports a loss, 3 (won) and 4 (lost) only set the flags. Any other code changes nothing.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                switch (m.arg1){
                    case 2:
                        if(useThreads) {
                            stopThread();
                        }
                        else{
                            executor.shutdown();
                        }
                        lost = false;
                        won = true;
                        listener.onWin();
                        break;

                    case 1:
                        if(useThreads) {
                            stopThread();
                        }
                        else{
                            executor.shutdown();
                        }
                        lost = true;
                        won = false;
                        listener.onLose();
                        break;

                    case 4:
                        lost = true;
                        won = false;
                        break;

                    case 3:
                        lost = false;
                        won = true;
                        break;
                }
                super.handleMessage(m);
            }
        };
        if(useThreads) {
            threadedLoop = new GameLoop(holder, handler);
        }
        else{
            tickerLoop = new GameThread(holder, handler);
        }
    }

    /**
     * Asks the loop to stop, then keeps retrying join after interrupts, so it returns only once
     * the thread has ended. Clearing loopThread makes later calls return at once.
     */
    private void stopThread() {
        if (!useThreads || loopThread == null) {return;}
        boolean again = true;
        threadedLoop.setRunning(false);
        while (again) {
            try {
                loopThread.join();
                again = false;
            } catch (InterruptedException e) {}
        }
        loopThread = null;
    }

    /**
     * bestTime reaches only the threaded loop.
     */
    void startLevel(int level, Difficulty difficulty, float bestTime){
        if(useThreads){
            threadedLoop.startGame(level, difficulty, bestTime);
        }
        else{
            tickerLoop.startLevel(level, difficulty);
        }
    }

    public boolean isLost(){return lost;}

    public boolean isWon(){return won;}

    /**
     * Reads only the threaded loop's game time.
     */
    public float getElapsedTime(){return threadedLoop.getGameTime();}

    /**
     * Stops the loop through the same path as surface destruction.
     */
    public void release(){surfaceDestroyed(getHolder());}

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The sizes from the measure specs go to the active loop before the standard measurement
        // runs.
        int height = MeasureSpec.getSize(heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        if(useThreads) {
            threadedLoop.setSize(width, height);
        }
        else {
            tickerLoop.setSurfaceSize(width, height);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if(useThreads) {
                    // A hit on the loop's hit area opens a non-cancelable exit dialog. Yes calls
                    // onBackPressed on the host, which is cast to AppCompatActivity; No only
                    // closes the dialog.
                    if (threadedLoop.hitTest((int) event.getX(), (int) event.getY())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Exit?");
                        builder.setMessage("Are you sure you want to exit?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ((AppCompatActivity) getContext()).onBackPressed();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // resume comes before setTouch so the loop is running when it receives the
                        // first touch point.
                        threadedLoop.resume();
                        threadedLoop.setTouch((int) event.getX(), (int) event.getY());
                    }
                }
                else{
                    tickerLoop.resume();
                    tickerLoop.setTouch((int)event.getX(), (int)event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                if(useThreads) {
                    // Lifting the finger pauses the game.
                    threadedLoop.pause();
                }
                else{
                    tickerLoop.pause();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if(useThreads) {
                    threadedLoop.setTouch((int) event.getX(), (int) event.getY());
                }
                else {
                    tickerLoop.setTouch((int) event.getX(), (int) event.getY());
                }
                break;

            default:
                result = super.onTouchEvent(event);
        }
        return result;
    }

    public void setWinLoseHandler(GameListener listener){
        this.listener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(useThreads) {
            if (loopThread != null) {stopThread();}
            loopThread = new Thread(threadedLoop);
            threadedLoop.setRunning(true);
            loopThread.start();
        }
        else{
            // A fresh executor is made on each creation because a shut-down executor accepts no
            // new tasks. A 16 ms period gives about 60 ticks per second.
            executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleAtFixedRate(tickerLoop, 0, frameDelayMs, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(useThreads) {
            stopThread();
        }
        else{
            executor.shutdown();
        }
    }
}
