/*
 * Caches the sine and cosine of a body's current (FRONT) and previous (BACK) angle and uses them
 * to map points and ball state between world coordinates and the body's rotating local frame.
 * Body.update calls saveState to copy FRONT into BACK before setAngle writes the new FRONT. Sine
 * and cosine come from Taylor polynomials after range reduction. Static helpers convert Difficulty
 * to and from ints and test which side of a line points lie on.
 */
package com.syterel.epicsmashball;

public class Transform {
  /**
   * Index FRONT matches Body.CURRENT and BACK matches Body.PREVIOUS.
   */
  private float sines[];
  private float cosines[];
  private float angles[];
  private static int FRONT = 0;
  private static int BACK = 1;
  private static float HALF = 0.5f;
  private static float INV_3_FACT = 1.0f/6.0f;
  private static float INV_4_FACT = 1.0f/24.0f;
  private static float INV_5_FACT = 1.0f/120.0f;
  private static float INV_6_FACT = 1.0f/720.0f;
  private static float INV_7_FACT = 1.0f/5040.0f;
  private static float PI = (float)Math.PI;
  private static float HALF_PI = 0.5f * PI;
  static float TWO_PI = 2.0f * PI;
  
  Transform() {
    cosines = new float[2];
    sines = new float[2];
    angles = new float[2];
    cosines[FRONT] = 0.0f;
    sines[FRONT] = 0.0f;
    angles[FRONT] = 0.0f;
    cosines[BACK] = 0.0f;
    sines[BACK] = 0.0f;
    angles[BACK] = 0.0f;
  }

  public void setAngles(float[] aa) {
    angles[FRONT] = aa[FRONT];
    angles[BACK] = aa[BACK];
    cosines[FRONT] = cos(angles[FRONT]);
    sines[FRONT] = sin(angles[FRONT]);
    cosines[BACK] = cos(angles[BACK]);
    sines[BACK] = sin(angles[BACK]);
  }
  
  /**
   * Only FRONT changes; BACK keeps what saveState last copied.
   */
  void setAngle(float a) {
    sines[FRONT] = sin(a);
    cosines[FRONT] = cos(a);
    angles[FRONT] = a;
  }

  void saveState() {
    sines[BACK] = sines[FRONT];
    cosines[BACK] = cosines[FRONT];
    angles[BACK] = angles[FRONT];
  }
 
  /**
   * Maps the values in declaration order to 0 through 3; a null argument throws
   * NullPointerException at the switch.
   */
  static int difficultyToInt(Difficulty d) {
    int r = -1;
    switch (d) {
      case EASY: {
        r = 0;
        break;
      }
      case MEDIUM: {
        r = 1;
        break;
      }
      case HARD: {
        r = 2;
        break;
      }
      case EXTREME: {
        r = 3;
      }
    }
    if (r < 0) {
      throw new RuntimeException();
    }
    return r;
  }
  
  /**
   * The inverse of difficultyToInt; any value outside 0 to 3 leaves r null and throws.
   */
  static Difficulty intToDifficulty(int d) {
    Difficulty r = null;
    switch(d) {
      case 0: {
        r = Difficulty.EASY;
        break;
      }
      case 1: {
        r = Difficulty.MEDIUM;
        break;
      }
      case 2: {
        r = Difficulty.HARD;
        break;
      }
      case 3: {
        r = Difficulty.EXTREME;
      }
    }
    if (r == null) {
      throw new RuntimeException();
    }
    return r;
  }

  // Taylor series approximation after reducing the angle to [0, PI/2].
  static float cos(float b) {
    boolean n = false;
    while (b > TWO_PI) {
      b -= TWO_PI;
    }
    while (b < 0.0f) {
      b += TWO_PI;
    }
    // Past PI, the angle is shifted down by PI with a sign flip; past HALF_PI, it is mirrored to
    // PI - b, which flips the cosine's sign again. For 2.5, the mirror gives 0.6416 and the result
    // is about -0.801.
    if (b > PI) {
      n = true;
      b -= PI;
    }
    if (b > HALF_PI) {
      n = !n;
      b = PI - b;
    }
    float w = b * b;
    float r = 1.0f - w * (HALF - w * (INV_4_FACT - w * INV_6_FACT));
    return n ? -r : r;
  }

  // Taylor series approximation after reducing the angle to [0, PI/2].
  static float sin(float b) {
    boolean n = false;
    while (b > TWO_PI) {
      b -= TWO_PI;
    }
    while (b < 0.0f) {
      b += TWO_PI;
    }
    // Mirroring about HALF_PI keeps the sign for sine; for 4.0, the shift gives 0.8584 and the
    // result is about -0.757.
    if (b > PI) {
      n = true;
      b -= PI;
    }
    if (b > HALF_PI) {
      b = PI - b;
    }
    float w = b * b;
    float r = b * (1.0f - w * (INV_3_FACT - w * (INV_5_FACT - w * INV_7_FACT)));
    return n ? -r : r;
  }

  /**
   * True when p1 and p2 lie on different sides of the line through p3 along n; a point exactly on
   * the line counts with the non-positive side.
   */
  static boolean sideCross(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 n) {
    float sA = n.x * (p1.y - p3.y) - n.y * (p1.x - p3.x);
    float sB = n.x * (p2.y - p3.y) - n.y * (p2.x - p3.x);
    return (sA > 0) != (sB > 0);
  }

  /**
   * Tests only p1 and p2 against the infinite line through p3 and p4; p3 and p4 are not tested
   * against the line through p1 and p2.
   */
  static boolean segmentsCross(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4) {
    float d1 = p4.x - p3.x;
    float d2 = p4.y - p3.y;
    float sA = d1 * (p1.y - p3.y) - d2 * (p1.x - p3.x);
    float sB = d1 * (p2.y - p3.y) - d2 * (p2.x - p3.x);
    return (sA > 0) != (sB > 0);
  }

  
  void transform(Vector2 p, Vector2 v) {
    p.setXY(cosines[FRONT] * p.x - sines[FRONT] * p.y + v.x, sines[FRONT] * p.x + cosines[FRONT] * p.y + v.y);
  }

  void transformInto(Vector2 pNew, Vector2 p, Vector2 v) {
    pNew.setXY(cosines[FRONT] * p.x - sines[FRONT] * p.y + v.x, sines[FRONT] * p.x + cosines[FRONT] * p.y + v.y);
  }

  /**
   * Uses an angle interpolated between BACK and FRONT: interp 0.5 with BACK 1.0 and FRONT 1.2
   * rotates by 1.1.
   */
  void rotate(Vector2 p, float interp) {
    float a = angles[BACK] + interp * (angles[FRONT] - angles[BACK]);
    float c = cos(a);
    float s = sin(a);
    float x = c * p.x - s * p.y;
    float y = s * p.x + c * p.y;
    p.setXY(x, y);
  }
  
  /**
   * Rewrites the ball's current and previous positions into this body's local frame, each with its
   * own angle. The ball's velocity becomes relative to the body, after removing the rotation term
   * for the body spin rate passed as spinRate. toWorldFrame reverses exactly this mapping.
   */
  void toLocalFrame(Vector2[] ballX, Vector2 ballV, float spinRate, Vector2[] x, Vector2 v) {
    float dXp = ballX[FRONT].x - x[FRONT].x;
    float dYp = ballX[FRONT].y - x[FRONT].y;
    float dX = cosines[FRONT] * dXp + sines[FRONT] * dYp;
    float dY = -sines[FRONT] * dXp + cosines[FRONT] * dYp;
    // The previous offset uses the body's previous position and BACK angle, so the body's own
    // motion between steps is removed.
    dXp = ballX[BACK].x - x[BACK].x;
    dYp = ballX[BACK].y - x[BACK].y;
    float dOX = cosines[BACK] * dXp + sines[BACK] * dYp;
    float dOY = -sines[BACK] * dXp + cosines[BACK] * dYp;
    // Removes the body velocity and the rotational velocity spinRate × r, where r is the world
    // offset rebuilt from the local dX and dY.
    float bVX = ballV.x - v.x - (-sines[FRONT] * spinRate * dX - cosines[FRONT] * spinRate * dY);
    float bVY = ballV.y - v.y - (cosines[FRONT] * spinRate * dX - sines[FRONT] * spinRate * dY);
    float vX1 = cosines[FRONT] * bVX + sines[FRONT] * bVY;
    float vY1 = -sines[FRONT] * bVX + cosines[FRONT] * bVY;
    ballX[FRONT].x = dX;
    ballX[FRONT].y = dY;
    ballX[BACK].x = dOX;
    ballX[BACK].y = dOY;
    ballV.x = vX1;
    ballV.y = vY1;
  }
  
  void toWorldFrame(Vector2[] ballX, Vector2 ballV, float spinRate, Vector2[] x, Vector2 v) {
    float dX = cosines[FRONT] * ballX[FRONT].x - sines[FRONT] * ballX[FRONT].y + x[FRONT].x;
    float dY = sines[FRONT] * ballX[FRONT].x + cosines[FRONT] * ballX[FRONT].y + x[FRONT].y;
    float dOX = cosines[BACK] * ballX[BACK].x - sines[BACK] * ballX[BACK].y + x[BACK].x;
    float dOY = sines[BACK] * ballX[BACK].x + cosines[BACK] * ballX[BACK].y + x[BACK].y;
    // Adds back the rotational term from the still-local ballX values, which is why all writes
    // come after.
    float vX = cosines[FRONT] * ballV.x - sines[FRONT] * ballV.y + v.x - sines[FRONT] * spinRate * ballX[FRONT].x - cosines[FRONT] * spinRate * ballX[FRONT].y;
    float vY = sines[FRONT] * ballV.x + cosines[FRONT] * ballV.y + v.y + cosines[FRONT] * spinRate * ballX[FRONT].x - sines[FRONT] * spinRate * ballX[FRONT].y;
    ballX[FRONT].x = dX;
    ballX[FRONT].y = dY;
    ballX[BACK].x = dOX;
    ballX[BACK].y = dOY;
    ballV.x = vX;
    ballV.y = vY;
  }
}
