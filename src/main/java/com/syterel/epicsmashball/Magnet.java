/*
 * Makes a box-shaped body that, instead of bouncing the ball, pulls the ball's velocity toward a
 * fixed target while the ball's centre is inside the box. The constructor splits the target into a
 * unit direction and a length. It also finds the back corner or edge along that direction and the
 * box's extent, which sizes the stripe buffer. draw scrolls stripes laid along the tangent from
 * that back edge forward, and affectBall does the pull in the box's local frame.
 */
package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Magnet extends BoxBody {
  private Vector2 direction = new Vector2();
  private Vector2 tangent = new Vector2();
  private Vector2 probe = new Vector2();
  private float pullStrength = 0.5f;
  /**
   * Index 0 is the corner furthest back along direction; index 1 is a second corner tied with it,
   * forming a back edge, or -1.
   */
  private int edgeIndices[] = {0, 0};
  private float directionLength;
  private Paint linePaint;
  private float[] lineBuffer;
  private float offset;
  private float spacing;
  
  public Magnet(float x, float y, float vX, float vY, float angle, float spin, float w, float h, Vector2 targetVelocity, GameBoard board) {
    super(x, y, vX, vY, angle, spin, w, h, board);
    direction.set(targetVelocity);
    direction.normalize();
    // The magnitude is kept apart from the normalized direction, so the pull target
    // directionLength * direction equals targetVelocity.
    directionLength = targetVelocity.length();
    tangent.set(direction);
    tangent.perpendicular();
    paint.setARGB(50, 150, 150, 150);
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setARGB(120, 255, 255, 255);
    linePaint.setStrokeWidth(10);
    
    // Find the corner(s) furthest back along the pull direction and the extent of the box along it.
    Vector2 side = corners[0];
    Vector2 sideVec = new Vector2();
    float minD = 0.0f;
    edgeIndices[1] = -1;
    float maxD = 0.0f;
    // Projections are measured from corner 0, which projects to 0, so starting minD and maxD at 0
    // includes it. A strictly smaller projection resets edgeIndices[1] to -1, while a tie within
    // 1e-4 records the second corner.
    for (int i = 1; i < cornerCount; i++) {
      sideVec.setXY(corners[i].x - side.x, corners[i].y - side.y);
      float d = Vector2.dot(sideVec, direction);
      if (Math.abs(d - minD) < 1e-4f) {
        edgeIndices[1] = i;
      }
      if (d < minD - 1e-4f) {
        minD = d;
        edgeIndices[0] = i;
        edgeIndices[1] = -1;
      }
      if (d > maxD) {
        maxD = d;
      }
    }
    spacing = 75.0f;
    offset = 0.0f;
    // One line per spacing of extent, plus one: an extent of 200 gives ceil(2.67) + 1 = 4 lines
    // and 16 floats.
    int lineCount = (int)Math.ceil((maxD - minD) / spacing) + 1;
    lineBuffer = new float[4 * lineCount];
  }

  @Override
  void draw(Canvas canvas) {
    // Scrolls 1.5 units per frame scaled by speedScale, wrapped so it stays at most spacing.
    offset += 1.5f * GameLoop.speedScale;
    while (offset > spacing) {
      offset -= spacing;
    }
    // Stripes start from the middle of the back edge, or from the back corner alone.
    if (edgeIndices[1] >= 0) {
      probe.setXY(corners[edgeIndices[0]].x + corners[edgeIndices[1]].x, corners[edgeIndices[0]].y + corners[edgeIndices[1]].y);
      probe.x *= 0.5f;
      probe.y *= 0.5f;
    } else {
      probe.set(corners[edgeIndices[0]]);
    }
    probe.x += offset * direction.x;
    probe.y += offset * direction.y;
    int n = 0;
    // Clip each stripe line (along the tangent) against the box edges.
    while (true) {
      float maxT = -Float.MAX_VALUE;
      float minT = Float.MAX_VALUE;
      for (int i = 0; i < 4; i++) {
        int j = i < 3 ? i + 1 : 0;
        // Edge i runs from corner i to corner i + 1, with 3 wrapping to 0, and normals[i] serves
        // as its normal. For a crossed edge, t solves (probe + t * tangent - corner) · normal = 0,
        // and the smallest and largest t are the stripe's ends.
        if (Transform.sideCross(corners[i], corners[j], probe, tangent)) {
          float t = corners[i].x - probe.x;
          float d = corners[i].y - probe.y;
          float nA = tangent.x * normals[i].x + tangent.y * normals[i].y;
          float nB = t * normals[i].x + d * normals[i].y;
          t = nB / nA;
          if (t > maxT) {
            maxT = t;
          }
          if (t < minT) {
            minT = t;
          }
        }
      }
      // No crossed edge means the probe line lies past the box, so the walk stops.
      if ((minT == Float.MAX_VALUE) || (maxT == -Float.MAX_VALUE)) {
        break;
      }
      float y = probe.y + maxT * tangent.y;
      contactPoint.setXY(probe.x + maxT * tangent.x, y);
      transform.transform(contactPoint, positions[CURRENT]);
      lineBuffer[4 * n + 0] = contactPoint.x;
      lineBuffer[4 * n + 1] = contactPoint.y;
      y = probe.y + minT * tangent.y;
      contactPoint.setXY(probe.x + minT * tangent.x, y);
      transform.transform(contactPoint, positions[CURRENT]);
      lineBuffer[4 * n + 2] = contactPoint.x;
      lineBuffer[4 * n + 3] = contactPoint.y;
      n++;
      probe.x += spacing * direction.x;
      probe.y += spacing * direction.y;
    }
    path.reset();
    // The outline is built from the four corners in world space and closed back to corner 0.
    transform.transformInto(contactPoint, corners[0], positions[CURRENT]);
    path.moveTo(contactPoint.x, contactPoint.y);
    for (int i = 1; i < 4; i++) {
      transform.transformInto(contactPoint, corners[i], positions[CURRENT]);
      path.lineTo(contactPoint.x, contactPoint.y);
    }
    transform.transformInto(contactPoint, corners[0], positions[CURRENT]);
    path.lineTo(contactPoint.x, contactPoint.y);
    canvas.drawPath(path, paint);
    canvas.drawLines(lineBuffer, 0, 4 * n, linePaint);
  }

  @Override
  boolean affectBall(float delta, Ball ball, boolean allowVelocity) {
    // Moves the ball into the box's local frame, so the inside test is against plus or minus half
    // the width and height. The pull closes pullStrength * delta * dragFactor of the velocity gap
    // per call. With 0.5, 0.1 and 1, that is 5% per call. toWorldFrame then maps the ball
    // back. The method always returns false.
    transform.toLocalFrame(ball.positions, ball.velocity, spinRate, positions, velocity);
    // Strict comparisons leave a ball exactly on the box boundary unpulled.
    if ((ball.positions[Body.CURRENT].x > width * -0.5f) && (ball.positions[Body.CURRENT].x < width * 0.5f) && (ball.positions[Body.CURRENT].y > height * -0.5f) && (ball.positions[Body.CURRENT].y < height * 0.5f)) {
      ball.velocity.x += pullStrength * (directionLength * direction.x - ball.velocity.x) * delta * ball.dragFactor;
      ball.velocity.y += pullStrength * (directionLength * direction.y - ball.velocity.y) * delta * ball.dragFactor;
    }
    transform.toWorldFrame(ball.positions, ball.velocity, spinRate, positions, velocity);
    // The speed limit runs after the ball is back in world coordinates.
    ball.limitSpeed();
    return false;
  }
}
