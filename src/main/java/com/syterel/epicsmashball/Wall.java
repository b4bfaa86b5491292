package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A massless straight wall through pos_, drawn as a line segment and collided with as a plane with
 * the given normal.
 */
class Wall extends Body
{
    private Vector2[] endpoints;
    private Vector2 projected, normal;

    //=========================================================================
    /**
     * Constructor
     *
     * @param pos_  The world position of the wall
     * @param normal_    The surface normal of the wall
     * @param board The game, whose height sets the length of the wall
     */
    Wall(Vector2 pos_, Vector2 normal_, GameBoard board)
    {
        super(pos_.x, pos_.y,
                0,0,0,0, board);

        endpoints = Vector2.createArray( 2 );
        projected = new Vector2();
        normal = new Vector2();
        normal.set( normal_ );

        // For a unit normal, each endpoint lies maxsz from pos_, so the segment is four times the
        // game height long.
        float maxsz = 2.0f * board.getHeight();
        float wx = normal.x * maxsz;
        float wy = -normal.y * maxsz;

        // (-normal.y, normal.x) is perpendicular to the normal, so both endpoints lie on the wall
        // line. For example, a normal of (0,1) with height 100 gives pos_ ± (-200, 0).
        endpoints[0].setXY( pos_.x + wy, pos_.y + wx );
        endpoints[1].setXY( -wy + pos_.x, -wx + pos_.y );

        /** Walls have no mass, drag, damping or friction **/
        mass = 0;
        dragFactor = 0;
        damping = 0;
        friction = 0;

        // Paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setARGB(255, 0, 0, 0);
        paint.setStrokeWidth(10.0f);
    }


    //===================================================================
    /* Draw wall */
    @Override
    void draw(Canvas canvas)
    {
        canvas.drawLine(endpoints[0].x, endpoints[0].y, endpoints[1].x, endpoints[1].y, paint);
    }

    //===================================================================
    /* Physically effect a ball */
    @Override
    boolean affectBall(float dt, Ball ball, boolean allowVelocity )
    {
        // Displacement of the ball over the last step.
        float ballMargin = ball.margin;
        float ballPathStep_x = ball.positions[CURRENT].x - ball.positions[PREVIOUS].x;
        float ballPathStep_y = ball.positions[CURRENT].y - ball.positions[PREVIOUS].y;

        // Compute signed/projected distances of the ball from the wall
        float dx = ballMargin * normal.x;
        float dy = ballMargin * normal.y;

        // The plane is shifted by the ball's margin along the normal, so contact is found when the
        // ball's edge reaches the wall rather than its centre.
        projected.x = endpoints[0].x + dx;
        projected.y = endpoints[0].y + dy;

        // These signed distances assume a unit normal and are positive on the side the normal
        // points to.
        float prev_dist = (ball.positions[PREVIOUS].x - projected.x) * normal.x +
                (ball.positions[PREVIOUS].y - projected.y) * normal.y;

        float curr_dist = (ball.positions[CURRENT].x - projected.x) * normal.x +
                (ball.positions[CURRENT].y - projected.y) * normal.y;

        // Only continue if the ball crossed the wall or was already behind it
        boolean cross = (prev_dist * curr_dist <= 0.0f) || (prev_dist < 0.0f);

        if (!cross) {
            return false;
        }

        // The displacement component normal to the wall
        float displacementNormal = ballPathStep_x * normal.x +
                ballPathStep_y * normal.y;

        // Fractional step time at which the ball crosses the wall
        if (Math.abs(displacementNormal) < 1.e-6) {
            // Motion parallel to the wall cannot cross it, and returning here also avoids dividing
            // by nearly zero below.
            return false;
        }

        // This is the fraction of the step at which the plane was reached, with 0 at the previous
        // position and 1 at the current one. For example, prev_dist 4 and a normal displacement of
        // -8 give 0.5.
        float crossTime0 = -prev_dist / displacementNormal;

        // Ignore crossings that lie beyond this step
        if (crossTime0 > 1.001f) {
            // The small allowance past 1 keeps rounding error from dropping contacts at the very
            // end of the step.
            return false;
        }

        // Get the ball's velocity along the wall normal
        float vz = Vector2.dot( ball.velocity, normal );

        // A ball that is already moving away from the wall is left alone
        if (vz > 0) {
            return false;
        }

        // Adding -2 times the normal speed along the normal flips the normal part and keeps the
        // tangential part. For example, vz of -3 adds 6 along the normal and leaves +3.
        vz *= -2;

        // Reflect the ball velocity off of the plane of the wall
        ball.velocity.x += vz * normal.x;
        ball.velocity.y += vz * normal.y;

        // reflect() receives the velocity after it has already been mirrored.
        reflect(ball, endpoints[0], normal, dt, allowVelocity);

        return true;
    }

}
