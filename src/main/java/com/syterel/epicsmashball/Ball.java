/*
 * Models a round ball that draws itself and resolves collisions against another ball. affectBall
 * first runs a cheap reach test that allows for how far both balls moved this step. It then uses
 * transform to express the other ball's state relative to this ball and finds the contact point,
 * either from an overlap already present at the previous step or from a swept-circle quadratic.
 * When the balls approach, it applies one impulse magnitude, with a friction part, to both balls
 * before restoring world coordinates. The positions arrays (CURRENT, PREVIOUS), velocity, spinRate
 * and transform are inherited state shared with Body.
 */
package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A body whose radius is stored in margin. It starts crossed and grounded. planShot only tracks
 * balls with hasCross, so after makeObstacle the AI ignores this ball.
 */
public class Ball extends Body {
    /**
     * contactOffset and contactNormal are scratch vectors reused on every affectBall call, so each
     * call overwrites what the previous one left.
     */
    private Vector2 contactOffset = new Vector2();
    private Vector2 contactNormal = new Vector2();
    boolean hasCross = true;
    private Paint crossPaint;

    public Ball(float x, float y, float vX, float vY, float angle, float spin, float radius, GameBoard board) {
        super(x, y, vX, vY, angle, spin, board);
        this.margin = radius;
        mass = 1;
        dragFactor = 1;
        // damping grows with the square of the radius and friction is its inverse. Example: radius
        // 10 gives damping 100 and friction 0.01.
        damping = mass * margin * margin;
        friction = 1 / damping;
        paint.setARGB(200, 0, 200, 0);
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setARGB(255, 0, 0, 0);
        crossPaint.setStrokeWidth(radius/4);
        magnusEnabled = true;
        speedLimited = true;
        lift = 0.0001f;
        grounded = true;
    }

    /**
     * Changes only flags, paint and motion parameters; position, velocity and radius are kept.
     */
    public void makeObstacle(){
        hasCross = false;
        grounded = false;
        paint.setARGB(255, 255, 255, 255);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        speedLimited = true;
        magnusEnabled = true;
        lift = 0.007f;
        fastSpeed = 30 * board.getScale();
        maxSpin = 0;
    }

    @Override
    void draw(Canvas canvas) {
        canvas.drawCircle(positions[CURRENT].x, positions[CURRENT].y, margin, paint);
        if(hasCross){
            // The arms are 0.8 of the radius along the current rotation. The second line uses
            // (armY, -armX), which is perpendicular, so the two lines form a cross that turns with
            // the ball. Example: rotation 0 gives a horizontal and a vertical stroke.
            float armX = margin * 0.8f * Transform.cos(rotations[CURRENT]);
            float armY = margin * 0.8f * Transform.sin(rotations[CURRENT]);
            canvas.drawLine(positions[CURRENT].x - armX, positions[CURRENT].y - armY,
                    positions[CURRENT].x + armX, positions[CURRENT].y + armY, crossPaint);
            canvas.drawLine(positions[CURRENT].x + armY, positions[CURRENT].y - armX,
                    positions[CURRENT].x - armY, positions[CURRENT].y + armX, crossPaint);
        }
    }

    @Override
    boolean affectBall(float dt, Ball other, boolean allowVelocity){
        // r is the centre distance at which the two balls touch.
        float r = margin + other.margin;
        float sqDist = Vector2.distanceSquared(positions[CURRENT], other.positions[CURRENT]);
        // Adding both balls' travel this step lets a fast pair that passed through each other
        // between frames still reach the detailed test. Example: r = 20 and 15 of travel each give
        // a reach of 50.
        float sweepReach = r + Vector2.distance(positions[CURRENT], positions[PREVIOUS]) + Vector2.distance(
                other.positions[CURRENT], other.positions[PREVIOUS]
        );
        if(sqDist <= sweepReach * sweepReach){
            // The checks below treat the other ball's positions as offsets from this ball's
            // centre. Every branch therefore ends with toWorldFrame.
            transform.toLocalFrame(other.positions, other.velocity, spinRate, positions, velocity);

            float t = 0;
            boolean collided = false;
            // dp is the other ball's motion this step in the local frame, and perp is the unit
            // normal to that motion.
            float dpx = other.positions[CURRENT].x - other.positions[PREVIOUS].x;
            float dpy = other.positions[CURRENT].y - other.positions[PREVIOUS].y;
            float magnitude = (float) Math.sqrt(dpx * dpx + dpy * dpy);
            float perpX = -dpy / magnitude;
            float perpY = dpx / magnitude;

            float ppox = other.positions[PREVIOUS].x;
            float ppoy = other.positions[PREVIOUS].y;
            float prevDist = (float) Math.sqrt(ppox * ppox + ppoy * ppoy);
            // The 0.999 factor picks balls that already overlapped at the previous step. The
            // normal then comes from the previous offset, and t stays 0.
            if(prevDist < r * 0.999f){
                float cpox = other.positions[CURRENT].x;
                float cpoy = other.positions[CURRENT].y;
                float currDist = (float) Math.sqrt(cpox * cpox + cpoy * cpoy);
                if(currDist <= r ) {
                    collided = true;
                    contactNormal.x = other.positions[PREVIOUS].x / prevDist;
                    contactNormal.y = other.positions[PREVIOUS].y / prevDist;
                    contactOffset.x = contactNormal.x * margin;
                    contactOffset.y = contactNormal.y * margin;
                }
            }

            // offsetCross is the distance from this centre to the line of the other ball's motion;
            // the path can only meet the circle when it is under r.
            float offsetCross  = Math.abs( perpX * ppox + perpY * ppoy);
            if(offsetCross <= r * 0.999f) {
                //quadratic solution: find the first place along the vector the ball
                //touches.
                //solve (ppox + t * dpx)^2 + (ppoy + t * dpy)^2 = r^2
                float primaryCoeff = dpx * dpx + dpy * dpy; // t^2
                float secondaryCoeff = 2 * (ppox * dpx + ppoy * dpy); // t
                float constCoeff = ppox * ppox + ppoy * ppoy - r * r; // 1
                float discriminant = secondaryCoeff * secondaryCoeff - 4 * primaryCoeff * constCoeff;
                if (discriminant < 0) {
                    //shouldn't get here, implies no solution: means bodies were never closer
                    //than D(position, previousPosition)
                    throw new IllegalStateException();
                }
                // The smaller root is the first touch. Example: previous offset (0,-30), motion
                // (0,20), r = 20 give a = 400, b = -1200, c = 500 and a discriminant of 640000, so
                // t = (1200 - 800) / 800 = 0.5, which puts the contact at (0,-20) with normal
                // (0,-1).
                t = (-secondaryCoeff - (float) Math.sqrt(discriminant)) / (2*primaryCoeff);
                // The small tolerance keeps contacts that fall just outside this step because of
                // rounding.
                if(t >= -0.001f && t <= 1.001f) {
                    collided = true;
                    contactNormal.x = (dpx * t + other.positions[PREVIOUS].x) / r;
                    contactNormal.y = (dpy * t + other.positions[PREVIOUS].y) / r;
                    contactOffset.x = contactNormal.x * margin;
                    contactOffset.y = contactNormal.y * margin;
                }
            }
            if(collided){
                // The normal points from this ball toward the other, so a positive sep means they
                // are already separating and no impulse is applied.
                float sep = Vector2.dot(other.velocity, contactNormal);
                if(sep > 0){
                    transform.toWorldFrame(other.positions, other.velocity, spinRate, positions, velocity);
                    collided = false;
                }
                else {
                    // The factor 1 + 1 makes restitution 1, with dragFactor acting as inverse
                    // mass. Example: both dragFactor 1 and sep -4 give impulse = 4.
                    float impulse = -(1 + 1) * sep / (dragFactor + other.dragFactor);

                    // tx and ty are the tangential velocity at the contact, including the spin
                    // term. The floor on rv keeps the division finite when there is no sliding.
                    float tx = other.velocity.x - sep * contactNormal.x + other.spinRate * other.margin * contactNormal.y;
                    float ty = other.velocity.y - sep * contactNormal.y - other.spinRate * other.margin * contactNormal.x;
                    float rv = (float)Math.max(0.00000001f, Math.sqrt(tx * tx + ty * ty));
                    tx /= rv;
                    ty /= rv;
                    // Example: surface frictions 0.3 and 0.4 combine to 0.5.
                    float combinedFriction = (float) Math.sqrt(surfaceFriction * surfaceFriction + other.surfaceFriction * other.surfaceFriction);
                    other.velocity.x += other.dragFactor * (impulse * contactNormal.x + impulse * tx * combinedFriction);
                    other.velocity.y += other.dragFactor * (impulse * contactNormal.y + impulse * ty * combinedFriction);
                    other.spinRate += -impulse * combinedFriction / other.margin;
                    reflect(other, contactOffset, contactNormal, dt, allowVelocity);

                    transform.toWorldFrame(other.positions, other.velocity, spinRate, positions, velocity);
                    // Back in world space, the normal is negated so it points from the other ball
                    // toward this one. The contact offset is this ball's position interpolated to
                    // t, stepped back by its radius along that normal.
                    contactNormal.negate();

                    transform.rotate(contactNormal, t);
                    contactOffset.x = positions[PREVIOUS].x + (positions[CURRENT].x - positions[PREVIOUS].x) * t - contactNormal.x * margin;
                    contactOffset.y = positions[PREVIOUS].y + (positions[CURRENT].y - positions[PREVIOUS].y) * t - contactNormal.y * margin;
                    velocity.x += dragFactor * (impulse * contactNormal.x + impulse * tx * combinedFriction);
                    velocity.y += dragFactor * (impulse * contactNormal.y + impulse * ty * combinedFriction);
                    spinRate += -impulse * combinedFriction / margin;
                    reflect(this, contactOffset, contactNormal, dt, allowVelocity);
                    // Spin and speed are clamped only after both balls have received their
                    // impulses.
                    clampSpin();
                    other.clampSpin();
                    limitSpeed();
                    other.limitSpeed();
                }
            }
            else{
                transform.toWorldFrame(other.positions, other.velocity, spinRate, positions, velocity);
            }
            // True only when an impulse was applied.
            return collided;
        }
        return false;
    }
}
