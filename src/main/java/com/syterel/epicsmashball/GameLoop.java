/*
 * Runs the game's draw and simulation loop on its own thread, drawing a GameBoard to a
 * SurfaceHolder once per frameDelay. Other threads set touch, size, pause and start state under
 * the object lock, and drawFrame reads that state. Intro frames show until the first unpaused
 * frame; after that, each frame feeds the touch to the board, simulates and draws. A positive
 * outcome ends play, and run posts the result through the handler about three seconds later.
 */
package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

class GameLoop implements Runnable {
  /**
   * Volatile because setRunning is called from another thread while run reads the flag without the
   * lock.
   */
  private volatile boolean running;
  private SurfaceHolder holder;
  private boolean paused;
  private static int frameDelay = 16;
  private int touchX;
  private int touchY;
  static float speedScale = 1.0f;
  private int surfaceWidth;
  private int surfaceHeight;
  private boolean sizeChanged;
  private Handler handler;
  private GameBoard game;
  private boolean introDone;
  private boolean gameOver;
  private long endTime;
  private int result;
  /**
   * -Long.MAX_VALUE marks that no timed play interval is open.
   */
  private long gameStart;
  private float gameTime;
  
  GameLoop(SurfaceHolder holder, Handler handler) {
    touchX = 0;
    touchY = 0;
    surfaceWidth = 0;
    surfaceHeight = 0;
    sizeChanged = false;
    introDone = false;
    gameOver = false;
    endTime = 0;
    result = 0;
    running = false;
    gameStart = -Long.MAX_VALUE;
    gameTime = 0.0f;
    this.handler = handler;
    this.holder = holder;
    game = null;
    paused = true;
    if (Build.VERSION.SDK_INT < 23) {
      // Frames twice as long pair with speedScale 2, keeping the ratio at 16 ms per unit of
      // speedScale.
      frameDelay = 32;
      speedScale = 2.0f;
    } else {
      frameDelay = 16;
      speedScale = 1.0f;
    }
  }
  
  float getGameTime() {
    synchronized(this) {
      return gameTime;
    }
  }
  
  void setTouch(int x, int y) {
    synchronized(this) {
      touchX = x;
      touchY = y;
    }
  }
  
  void startGame(int level, Difficulty difficulty, float bestTime) {
    synchronized(this) {
      game = new GameBoard(level, difficulty, bestTime);
      gameTime = 0.0f;
    }
  }
  void setRunning(boolean r) {
    running = r;
  }
  
  /**
   * Adds the interval since the last resume, in seconds: 2500 ms adds 2.5. A second pause adds
   * nothing because paused is already set.
   */
  void pause() {
    synchronized(this) {
      if (!gameOver && !paused) {
        long tNow = SystemClock.uptimeMillis();
        long t = tNow - gameStart;
        gameTime += 0.001f * t;
      }
      paused = true;
    }
  }

  boolean hitTest(int x, int y) {
    return introDone && game.isInsideButton(x, y);
  }
  
  void resume() {
    synchronized(this) {
      gameStart = SystemClock.uptimeMillis();
      paused = false;
    }
  }

  void setSize(int width, int height) {
    synchronized(this) {
      // The OR keeps a change that drawFrame has not yet consumed from being lost to a later call
      // with the same size.
      sizeChanged = sizeChanged || (width != surfaceWidth || height != surfaceHeight);
      surfaceWidth = width;
      surfaceHeight = height;
    }
  }

  private void drawFrame() {
    synchronized(this) {
      if (sizeChanged) {
        game.layout(surfaceWidth, surfaceHeight);
        sizeChanged = false;
      }
    }
    if (game.isReady()) {
      Canvas c = null;
      if (Build.VERSION.SDK_INT >= 23) {
        c = holder.getSurface().lockHardwareCanvas();
      } else {
        c = holder.getSurface().lockCanvas(null);
      }
      if (c != null) {
        if (!introDone) {
          game.draw(c, GameState.INTRO);
          holder.getSurface().unlockCanvasAndPost(c);
          if (!paused) {
            introDone = true;
          }
        } else {
          int outcome = 0;
          if (!paused) {
            synchronized(this) {
              game.onTouch(touchX, touchY);
            }
            outcome = game.simulate(speedScale);
          }
          if (outcome > 0) {
            // Adds the last interval once; resetting gameStart keeps it from being added again.
            if (gameStart > -Long.MAX_VALUE) {
              long tNow = SystemClock.uptimeMillis();
              long t = tNow - gameStart;
              System.out.println("gameTime old = " + gameTime);
              gameTime += 0.001f * t;
              System.out.println("gameTime new = " + gameTime);
              System.out.println("elapsed = " + t);
              gameStart = -Long.MAX_VALUE;
            }
            // Outcome 2 means won and any other positive value lost.
            GameState s = (outcome == 2) ? GameState.FINISHED_WON : GameState.FINISHED_LOST;
            gameOver = true;
            if (outcome == 2) {
              Message message = new Message();
              message.arg1 = 3;
              handler.sendMessage(message);
            }
            game.drawFrame(c, s, gameTime);
            holder.getSurface().unlockCanvasAndPost(c);
            // endTime starts the wait that run measures before posting result.
            endTime = SystemClock.uptimeMillis();
            result = outcome;
          } else {
            GameState s = paused ? GameState.PAUSED : GameState.PLAYING;
            game.draw(c, s);
            holder.getSurface().unlockCanvasAndPost(c);
          }
        }
      }
    }
  }
  
  public void run() {
    while (running) {
      if (game != null && !gameOver) {
        try {
          long t = SystemClock.uptimeMillis();
          this.drawFrame();
          long dr = SystemClock.uptimeMillis() - t;
          // Sleeps the rest of the frame budget: a 5 ms draw at frameDelay 16 sleeps 11 ms, and a
          // draw longer than the budget gets no sleep.
          long dt = frameDelay - dr;

          if (dt > 0) {
            try {
              Thread.sleep(dt);
            } catch (Exception e) {
            }
          }
        } catch (Exception e) {
          // A failure in drawFrame ends the thread by rethrowing.
          e.printStackTrace();
          throw new RuntimeException(e);
        }
      } else {
        // Report the result a few seconds after the game has ended.
        long t = SystemClock.uptimeMillis();
        // endTime > 0 excludes the state before any game has ended, and resetting it to 0 posts
        // the result only once.
        if (t - endTime > 3000 && endTime > 0) {
          Message message = new Message();
          message.arg1 = result;
          handler.sendMessage(message);
          endTime = 0;
        }
        try {
          Thread.sleep(frameDelay);
        } catch (Exception e) {
        }
      }
    }
  }
}
