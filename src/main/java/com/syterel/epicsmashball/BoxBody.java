/*
 * Models a rectangle centred on its position. It is drawn as a closed four-corner polygon and acts
 * as a collider for balls. affectBall first drops balls beyond their combined swept reach. It then
 * moves the ball into the box's local frame and sweeps the ball centre over the step. The sweep
 * runs against the four edges pushed out by the ball radius and against circles of that radius at
 * each corner, and the earliest hit wins. An approaching hit mirrors the ball's normal velocity,
 * adds a friction push and a spin change, and moves the ball back to world frame. contactPoint is
 * shared scratch, and draw overwrites it too.
 */
package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Box body class
 */
public class BoxBody extends Body {

    // Fields
    Vector2[] corners;
    /**
     * normals[i] is the outward unit normal of the edge from corners[i] to corners[i+1], wrapping
     * to corners[0]; affectBall shifts that edge out along it by the ball radius.
     */
    Vector2[] normals;
    int cornerCount;
    /**
     * Endpoints of the edge being tested in affectBall, rewritten for every edge.
     */
    private Vector2 edgeStart = new Vector2();
    private Vector2 edgeEnd = new Vector2();
    /**
     * Contact point on the box for the earliest hit in affectBall; draw also writes each
     * transformed corner here, so after a draw it holds corners[0] in world space.
     */
    Vector2 contactPoint = new Vector2();
    /**
     * Direction that pushes the ball away at the earliest hit; both the approach test and the
     * velocity response read it.
     */
    private Vector2 contactNormal = new Vector2();
    float width;
    float height;
    Path path;

    // Constructor
    public BoxBody(
            float x, float y,
            float vX, float vY,
            float angle, float spin,
            float width, float height,
            GameBoard board) {

        super(x, y, vX, vY, angle, spin, board);

        corners = Vector2.createArray(4);
        normals = Vector2.createArray(4);
        cornerCount = 4;
        this.width = width;
        // margin, set below, is half the diagonal, the radius of a circle that encloses the box,
        // used in the broad-phase test; a 200 by 30 box gives sqrt(10000 + 225), about 101.1.
        this.height = height;

        // Calculate the circle margin
        margin = (float)Math.sqrt((width*width)/4f + (height*height)/4f);

        // Zero some fields
        mass = 0.0f;
        dragFactor = 0.0f;
        damping = 0.0f;
        this.elasticity = 0.0f;

        // Set the corner positions
        corners[0].setXY(-width/2f, -height/2f);
        corners[1].setXY(-width/2f, height/2f);
        corners[2].setXY(width/2f, height/2f);
        corners[3].setXY(width/2f, -height/2f);
        // Edge i runs from corners[i] to corners[i+1], so the four edges are the -x, +y, +x and -y
        // sides in turn, matching normals (-1,0), (0,1), (1,0), (0,-1).
        normals[0].setXY(-1f, 0f);
        normals[1].setXY(0f, 1f);
        normals[2].setXY(1f, 0f);
        normals[3].setXY(0f, -1f);

        path = new Path();

        paint.setARGB(255, 255, 255, 255);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    // Draw function
    @Override
    void draw(Canvas canvas) {

        // path is reused every frame, so it must be cleared before the outline is rebuilt.
        path.reset();

        // Each corner goes through the body transform at the current position into contactPoint
        // before it is added to the path.
        transform.transformInto(contactPoint, corners[0], positions[CURRENT]);
        path.moveTo(contactPoint.x, contactPoint.y);

        for (int c=1; c< 4; c++) {
            transform.transformInto(contactPoint, corners[c], positions[CURRENT]);
            path.lineTo(contactPoint.x, contactPoint.y);
        }

        // Going back to corners[0] closes the outline.
        transform.transformInto(contactPoint, corners[0], positions[CURRENT]);
        path.lineTo(contactPoint.x, contactPoint.y);

        canvas.drawPath(path, paint);
    }

    // Affect a circle moving in a straight line during the time step
    @Override
    boolean affectBall(float deltaTime, Ball ball, boolean allowVelocity) {

        // Check for green light
        float dist2 = Vector2.distanceSquared(positions[CURRENT], ball.positions[CURRENT]);
        // Both bodies may have moved this step, so reach adds each one's travel to the two
        // margins; margins 101 and 30 with travels 5 and 12 give 148, and a squared centre
        // distance above 148² returns false before any frame change.
        float dist = Vector2.distance(positions[CURRENT], positions[PREVIOUS]);
        float ballDist = Vector2.distance(ball.positions[CURRENT], ball.positions[PREVIOUS]);
        float reach = dist + (margin + ball.margin) + ballDist;
        if (dist2 > reach * reach) {
            return false;
        }

        // Transform the ball to our reference frame
        transform.toLocalFrame(ball.positions, ball.velocity, spinRate, positions, velocity);

        // Find the earliest time the ball will hit an edge
        float minHit = 100000f;

        // The ball is now in the box frame, so every exit below must call toWorldFrame. vx, vy is
        // the displacement over the step, which makes hit times fractions of the step: 0 at
        // PREVIOUS and 1 at CURRENT, with minHit's large start meaning no hit yet.
        float vx = ball.positions[CURRENT].x - ball.positions[PREVIOUS].x;
        float vy = ball.positions[CURRENT].y - ball.positions[PREVIOUS].y;

        int hit = -1;
        int i;

        float radius = ball.margin;
        for (i = 0; i < cornerCount; i++) {
            int next = i + 1;
            if (next == cornerCount) {
                next = 0;
            }
            // Pushing the edge out by the radius lets the ball centre be tested as a single point.
            edgeStart.x = corners[i].x + normals[i].x * radius;
            edgeStart.y = corners[i].y + normals[i].y * radius;
            edgeEnd.x = corners[next].x + normals[i].x * radius;
            edgeEnd.y = corners[next].y + normals[i].y * radius;

            if (Transform.segmentsCross(edgeStart, edgeEnd, ball.positions[PREVIOUS], ball.positions[CURRENT])) {
                // Solving (prev + v·t − edgeStart)·n = 0 gives t = (edgeStart − prev)·n / (n·v); a
                // shifted edge at x = −130 with prev x = −140 and vx = 20 gives t = 0.5.
                float hitTime = (edgeStart.x - ball.positions[PREVIOUS].x) * normals[i].x + (edgeStart.y - ball.positions[PREVIOUS].y) * normals[i].y;
                hitTime = hitTime / (normals[i].x * vx + normals[i].y * vy);

                if (hitTime < minHit && hitTime >= -0.001f && hitTime <= 1.001f) {
                    // The small tolerance on both ends keeps hits that land right at the start or
                    // end of the step.
                    minHit = hitTime;
                    hit = i;

                    // Update contact info
                    contactPoint.x = ball.positions[PREVIOUS].x + vx*hitTime - normals[i].x * radius;
                    // The contact is the centre at the hit time moved back one radius against the
                    // normal, a point on the box's own edge.
                    contactPoint.y = ball.positions[PREVIOUS].y + vy*hitTime - normals[i].y * radius;
                    contactNormal.x = normals[i].x;
                    contactNormal.y = normals[i].y;
                }
            }
        }

        // tx, ty is the unit vector perpendicular to the step, used to measure how far each corner
        // lies from the path line.
        float len = (float)Math.sqrt(vx*vx + vy*vy);
        float tx = -vy / len;
        float ty = vx / len;

        // Check the corners
        for (i = 0; i < cornerCount; i++) {
            float dx = ball.positions[PREVIOUS].x - corners[i].x;
            float dy = ball.positions[PREVIOUS].y - corners[i].y;
            float dist0 = (float)Math.sqrt(dx*dx + dy*dy);

            // Check to see if starting point is inside the circle
            if (dist0 < 0.98f*radius) {
                float ex = ball.positions[CURRENT].x - corners[i].x;
                float ey = ball.positions[CURRENT].y - corners[i].y;
                float dist1 = (float)Math.sqrt(ex*ex + ey*ey);

                // Ending point is outside, skip this corner
                if (dist1 > radius ) {
                    continue;
                }

                // Starting and ending points are both inside
                minHit = 0f;
                hit = cornerCount + i;
                contactNormal.x = (ball.positions[PREVIOUS].x - corners[i].x) / radius;
                contactNormal.y = (ball.positions[PREVIOUS].y - corners[i].y) / radius;
                contactPoint.x = corners[i].x;
                contactPoint.y = corners[i].y;
            }

            // Only when the path passes close enough to the corner
            if (Math.abs(dx*tx + dy*ty) <= 0.999f*radius) {

                // Find intersection
                float a = (vx*vx+vy*vy);
                // |d·t| is the path line's distance from the corner, and the gate above keeps it
                // under the radius. Here |d + v·t|² = r² is solved for its earlier root; the
                // discriminant equals 4|v|²(r² − distance²), which that gate keeps positive.
                float b= 2f*(vx*dx + vy*dy);
                float c= (dx*dx + dy*dy - radius*radius);
                // b is overwritten with the discriminant, so the hit time rebuilds 2(v·d) rather
                // than reusing b.
                b=b*b-4*a*c;
                if (b < 0f) {
                    throw new IllegalStateException();
                }

                float hitTime = (-2f*(vx*dx + vy*dy) - (float)Math.sqrt(b))/(2f*a);

                if (hitTime < minHit && hitTime >= -0.001f && hitTime <= 1.001f) {
                    minHit = hitTime;
                    hit = cornerCount + i;

                    float px = ball.positions[PREVIOUS].x+vx*hitTime;
                    float py = ball.positions[PREVIOUS].y+vy*hitTime;

                    // Update contact info
                    contactNormal.x = (px - corners[i].x) / radius;
                    // The normal points from the corner to the ball centre at the hit time, and is
                    // unit length because that centre lies on the circle.
                    contactNormal.y = (py - corners[i].y) / radius;
                    contactPoint.x = corners[i].x;
                    contactPoint.y = corners[i].y;
                }
            }
        }

        if (hit == -1) {
            transform.toWorldFrame(ball.positions, ball.velocity, spinRate, positions, velocity);
            return false;
        }

        // Find dot product between ball velocity and contact normal
        float dotProduct = Vector2.dot(ball.velocity, contactNormal);

        // A positive dot means the ball already moves away from the contact, so there is no
        // response.
        if (dotProduct > 0.0f) {
            transform.toWorldFrame(ball.positions, ball.velocity, spinRate, positions, velocity);
            return false;
        }

        // Adding s along the normal mirrors the normal velocity; velocity (0, −10) against normal
        // (0, 1) gives s = 20 and a result of (0, 10).
        float s = -2.0f * dotProduct;

        // Slip is the tangential velocity plus the surface speed from the ball's spin; its length
        // is floored so the division below never divides by zero.
        float slipX = ball.velocity.x - contactNormal.x * dotProduct + ball.spinRate * ball.margin * contactNormal.y;
        float slipY = ball.velocity.y - contactNormal.y * dotProduct - ball.spinRate * ball.margin * contactNormal.x;
        float slipLength = Math.max(0.00000001f, (float) Math.sqrt(slipX * slipX + slipY * slipY));

        // Combined friction
        float combinedFriction = (float)Math.sqrt(surfaceFriction*surfaceFriction + ball.surfaceFriction*ball.surfaceFriction);
        // The friction push along the slip direction has size s times the combined friction; 0.1
        // and 0.1 combine to about 0.141.
        ball.velocity.x += slipX / slipLength * s * combinedFriction + contactNormal.x * s;
        ball.velocity.y += slipY / slipLength * s * combinedFriction + contactNormal.y * s;

        // Add in spin response
        ball.spinRate -= s * combinedFriction / ball.margin;
        // Spin drops by the same impulse over the ball's margin; only the upper bound is applied
        // here, and clampSpin runs again after the frame change.
        ball.spinRate = Math.min(ball.spinRate, ball.maxSpin);

        // reflect gets local-frame contact data, so it must run before toWorldFrame.
        reflect(ball, contactPoint, contactNormal, deltaTime, allowVelocity);

        // Transform position and velocity back
        transform.toWorldFrame(ball.positions, ball.velocity, spinRate, positions, velocity);

        // Speed and spin limits run in world frame, after the response.
        ball.limitSpeed();
        ball.clampSpin();

        return true;
    }
}
