/*
 * Simulates one moving body that keeps a two-slot position and rotation history: CURRENT holds the
 * state after the latest step and PREVIOUS the state before it. update(delta) clears the
 * accumulators and gathers force and spin from the optional models and from the built-in speed,
 * wall and Magnus terms. It then updates velocity and spinRate, shifts CURRENT into PREVIOUS and
 * integrates a new CURRENT. reflect moves a Ball back to its contact point on a plane and
 * re-advances it.
 */
package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Body {
  /**
   * Indexes into positions and rotations; Transform reads the same arrays with FRONT 0 and BACK 1,
   * so CURRENT must stay 0 and PREVIOUS 1.
   */
  static int PREVIOUS = 1;
  static int CURRENT = 0;
  private SpinModel spinModel;
  private float spin;
  private ForceModel forceModel;
  public float mass;
  public float dragFactor;
  float damping;
  float friction;
  float elasticity;
  final Vector2[] positions = Vector2.createArray(2);
  final Vector2 velocity = new Vector2();
  /**
   * Acts as an acceleration: update adds force * delta to velocity with no division by mass, and
   * of the built-in terms only the Magnus term divides by mass.
   */
  public final Vector2 force = new Vector2();
  public float rotations[] = {0.0f, 0.0f};
  final Transform transform = new Transform();
  float margin = 0.0f;
  float maxSpin = 1.2f;
  boolean speedLimited = false;
  boolean grounded = false;
  boolean magnusEnabled = false;
  boolean wallsEnabled = false;
  float lift = 0.0f;
  
  GameBoard board;
  float spinRate;
  float minStep;
  float surfaceFriction;
  private float speedThreshold;
  float initialSpeed;
  float fastSpeed;
  Paint paint;

  public interface SpinModel {
    float apply(float delta, float angle, float spin);
  }
  public interface ForceModel {
    void apply(float dT, Vector2 x, Vector2 v, Vector2 f);
  }

  /**
   * Both history slots start equal. The speed bands derive from the start velocity: vX 3 and vY 4
   * give initialSpeed 5, speedThreshold 4 and fastSpeed 7.5.
   */
  Body(float x, float y, float vX, float vY, float angle, float spin, GameBoard board) {
    this.board = board;
    positions[CURRENT].setXY(x, y);
    positions[PREVIOUS].setXY(x, y);
    velocity.setXY(vX, vY);
    spinRate = spin;
    rotations[PREVIOUS] = angle;
    rotations[CURRENT] = angle;
    transform.setAngles(rotations);
    minStep = 0.001f;
    surfaceFriction = 0.01f;
    initialSpeed = velocity.length();
    speedThreshold = 0.8f * initialSpeed;
    fastSpeed = 1.5f * initialSpeed;
    paint = new Paint();
  }
  
  boolean affectBall(float delta, Ball ball, boolean allowVelocity) {
    throw new UnsupportedOperationException();
  }
  
  private boolean clampToWalls() {
    if (wallsEnabled) {
      float w = margin + 60.0f * board.getScale() * 1.1f;
      if (positions[CURRENT].x < w) {
        positions[CURRENT].x = w;
        return true;
      }
      if (positions[CURRENT].x > (board.getWidth() - w)) {
        positions[CURRENT].x = board.getWidth() - w;
        return true;
      }
    }
    return false;
  }
   
  
  /**
   * Acts only above 1.2 * fastSpeed but scales down to fastSpeed itself: with fastSpeed 7.5, a
   * speed of 8 is kept while 10 becomes 7.5.
   */
  void limitSpeed() {
    if (speedLimited) {
      float s = velocity.length();
      float st = 1.2f * fastSpeed;
      if (s > st) {
        velocity.x *= fastSpeed / s;
        velocity.y *= fastSpeed / s;
      }
    }
  }
  
  private void applyForces(float delta) {
    if (forceModel != null) {
      forceModel.apply(delta, positions[CURRENT], velocity, force);
    }
    if (spinModel != null) {
      spin += spinModel.apply(delta, rotations[CURRENT], spinRate);
    }
    // The force band is 1.0 wider than the clamp band in clampToWalls, so a body resting at the
    // clamp gets no further outward force.
    if (wallsEnabled) {
      float w = margin + 60.0f * board.getScale() * 1.1f + 1.0f;
      if (positions[CURRENT].x <= w) {
        force.x = Math.max(0, force.x);
      } else if (positions[CURRENT].x > (board.getWidth() - w)) {
        force.x = Math.min(0, force.x);
      }
    }
    if (speedLimited) {
      float s = Math.max(1e-6f, velocity.length());
      if (s < initialSpeed && grounded) {
        // A grounded body below its start speed is pushed along its motion by the deficit / 300:
        // initialSpeed 5 and s 2 give 0.01.
        float impulse = (initialSpeed - s) / 300.0f;
        force.x += impulse * velocity.x / s;
        force.y += impulse * velocity.y / s;
      } else {
        if (s > fastSpeed) {
          float diff = s - fastSpeed;
          force.x -= diff * velocity.x / s;
          force.y -= diff * velocity.y / s;              
        }
      }
      spin -= spinRate / 300.0f;

      // Nearly horizontal grounded motion gets a small vertical push away from half the board
      // height, toward the half the body is in.
      if (Math.abs(velocity.y) < 0.1f * speedThreshold && grounded) {
        if (positions[CURRENT].y > 0.5f * board.getHeight()) {
          force.y += 0.1f * board.getScale();
        } else {
          force.y -= 0.1f * board.getScale();
        }
      }
      
    }
    if (magnusEnabled) {
      float s = velocity.length();
      if (s > initialSpeed) {
        float magnitude = Math.min((s - initialSpeed)/delta, lift * velocity.lengthSquared() * dragFactor);
        force.x += -magnitude * velocity.x / s;
        force.y += -magnitude * velocity.y / s;
      }
      float magnusConst = 0.0000188495559215388f * margin * margin;
      float r = Math.min(spinRate, 0.9f);
      r = Math.min(r, maxSpin);
      float fx = -magnusConst * r * velocity.y;
      float fy = magnusConst * r * velocity.x;
      force.x += fx / mass;
      force.y += fy / mass;
    }
    // Runs last so that wall mode discards every vertical force and spin term gathered above.
    if (wallsEnabled) {
      force.y = 0.0f;
      spin = 0.0f;
    }
  }
  
  void clampSpin() {
    if (Math.abs(spinRate) > maxSpin) {
      spinRate = Math.signum(spinRate) * maxSpin;
    }
  }
  
  /**
   * Reads only PREVIOUS, so update must copy CURRENT there first. After a wall clamp, velocity is
   * rebuilt from the clamped displacement, and delta > 0 guards that division.
   */
  private void integrate(float delta) {
    positions[CURRENT].x = positions[PREVIOUS].x + velocity.x * delta;
    positions[CURRENT].y = positions[PREVIOUS].y + velocity.y * delta;
    rotations[CURRENT] = rotations[PREVIOUS] + spinRate * delta;
    while (rotations[CURRENT] > Transform.TWO_PI) {
      rotations[CURRENT] -= Transform.TWO_PI;
    }
    while (rotations[CURRENT] < 0) {
      rotations[CURRENT] += Transform.TWO_PI;
    }
    transform.setAngle(rotations[CURRENT]);
    if (wallsEnabled && clampToWalls() && delta > 0.0f) {
      velocity.x = (positions[CURRENT].x - positions[PREVIOUS].x) / delta;
      velocity.y = (positions[CURRENT].y - positions[PREVIOUS].y) / delta;
    }    
  }
  
  void update(float delta) {
    force.x = 0.0f;
    force.y = 0.0f;
    spin = 0.0f;
    limitSpeed();
    applyForces(delta);
    velocity.x += force.x * delta;
    velocity.y += force.y * delta;
    limitSpeed();
    spinRate += spin * delta;
    clampSpin();
    rotations[PREVIOUS] = rotations[CURRENT];
    // Copies the current sine and cosine into the back slot before integrate's setAngle overwrites
    // the front.
    transform.saveState();
    positions[PREVIOUS].x = positions[CURRENT].x;
    positions[PREVIOUS].y = positions[CURRENT].y;
    integrate(delta);
  }
  
  void setColor(int a, int r, int g, int b) {
    paint.setARGB(a, r, g, b);
  }
  
  void draw(Canvas canvas) {
    throw new UnsupportedOperationException();
  }

  // Moves the ball back to where it touches the plane and re-advances it along its velocity.
  void reflect(Ball ball, Vector2 planeP, Vector2 planeN, float dT, boolean allowVelocity) {
    float ballS = ball.velocity.length();
    boolean ballFast = ballS > (ball.fastSpeed + fastSpeed);
    float dX = (ball.positions[Body.CURRENT].x - ball.positions[Body.PREVIOUS].x);
    float dY = (ball.positions[Body.CURRENT].y - ball.positions[Body.PREVIOUS].y);
    // d is the step's displacement along the plane normal; near zero means the ball moves parallel
    // to the plane, so nothing is changed.
    float d = dX * planeN.x + dY * planeN.y;
    if (Math.abs(d) < 1e-6f) {
      return;
    }
    float oX = planeP.x + planeN.x * ball.margin;
    float oY = planeP.y + planeN.y * ball.margin;
    // t is the fraction of the step at which the ball's edge meets the plane: with normal (0, 1),
    // oY 0, previous y 4 and current y -4, a is -4, d is -8 and t is 0.5.
    float a = (oX - ball.positions[Body.PREVIOUS].x) * planeN.x + (oY - ball.positions[Body.PREVIOUS].y) * planeN.y;
    float t = a / d;
    // If t lies more than 1e-3 outside [0, 1], contact is not in this step, so only diagnostics
    // are printed and the ball is left as is.
    if (t < -1e-3f || t > 1.0f + 1e-3f) {
      System.out.println("ball reflection error, doesn't hit plane this step with t = " + t);
      System.out.println("  ballX[N] = " + ball.positions[Body.CURRENT].toString());
      System.out.println("  ballX[O] = " + ball.positions[Body.PREVIOUS].toString());
      System.out.println("  ballV = " + ball.velocity.toString());
      System.out.println("  p = " + planeP.toString());
      System.out.println("  n = " + planeN.toString());
      return;
    }
    // dStep is the time left after contact, with t capped at 0.999 so at least 0.1% of dT remains.
    float dStep = dT * (1.0f - Math.min(t, 0.999f));
    float dPredict = Math.min(dStep * 0.001f, ball.margin * 0.001f / ballS);
    // With velocity allowed or a fast ball, the current position advances only by the tiny
    // dPredict instead of the rest of the step.
    if (allowVelocity || ballFast) {
      dStep = dPredict;
    }
    float cX = ball.positions[Body.PREVIOUS].x + dX * t;
    float cY = ball.positions[Body.PREVIOUS].y + dY * t;
    // Both slots restart at the contact point, so the next reflect measures t from there;
    // ball.velocity is only read in this method.
    ball.positions[Body.PREVIOUS].x = cX + dPredict * ball.velocity.x;
    ball.positions[Body.PREVIOUS].y = cY + dPredict * ball.velocity.y;
    ball.positions[Body.CURRENT].x = cX + dStep * ball.velocity.x;
    ball.positions[Body.CURRENT].y = cY + dStep * ball.velocity.y;
  }
  
  public void setForceModel(ForceModel forceModel) {
    this.forceModel = forceModel;
  }
  
  public void setSpinModel(SpinModel spinModel) {
    this.spinModel = spinModel;
  }
}
