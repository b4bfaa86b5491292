package com.syterel.epicsmashball;

import android.graphics.Paint;
import android.os.SystemClock;

import java.util.Random;

/**
 * Steers a paddle's x toward targetX. Difficulty sets maxSpeed (the speed cap of the steering), aim
 * noise in degrees, reaction delay and the chance per plan to swing.
 */
class PaddleAi implements Body.ForceModel {
    private Paint paint;
    private Vector2 ballPos,
            ballDir,
            paddlePos,
            paddleDir;
    private static float swingDistance = 75;
    private float maxSpeed,
            targetX,
            fieldWidth,
            fieldHeight;
    private float swingTimer,
            strength,
            speedAtHit;
    private long reactionDelayMs = 0;
    private long lastReactionTime = 0;
    private boolean swinging = false;
    private Difficulty difficulty;
    private float aimSpread;
    private float hitChance = 0;
    private Random random;
    private float side;
    private float dirX, dirY;
    private float scale;

    /**
     * A positive side puts the paddle near the bottom, facing -y. A negative side puts it near the
     * top. scale_ scales every pixel constant.
     */
    PaddleAi(Difficulty difficulty_, float side_, float scale_){
        scale = scale_;
        side = side_;
        difficulty = difficulty_;
        paint = new Paint();
        paint.setARGB(128, 255, 0, 0);
        random = new Random();
        ballPos = new Vector2(0, 0);
        ballDir = new Vector2(0, 1);
        paddlePos = new Vector2(0, 0);
        paddleDir = new Vector2(0, 1);
        switch (difficulty){
            case EASY:
                maxSpeed = 9 * scale;
                aimSpread = 15f;
                reactionDelayMs = 1000;
                break;
            case MEDIUM:
                maxSpeed = 15 * scale;
                aimSpread = 10f;
                reactionDelayMs = 500;
                break;
            case HARD:
                maxSpeed = 20 * scale;
                aimSpread = 7f;
                reactionDelayMs = 250;
                hitChance = 0.2f;
                break;
            case EXTREME:
                maxSpeed = 70 * scale;
                aimSpread = 0f;
                reactionDelayMs = 50;
                hitChance = 0.5f;
                break;
        }
        // setFieldSize overwrites this with the field centre.
        targetX = 540 * scale;
    }

    @Override
    public void apply(float dt, Vector2 position, Vector2 velocity, Vector2 force){
        float target = targetX;
        // tanh caps the desired speed at maxSpeed. Example: an offset of 100*scale gives tanh(1),
        // about 0.76 of maxSpeed.
        float pressure = (target - position.x) / (100 * scale);
        float targetSpeed = maxSpeed * (float)Math.tanh(pressure);
        boolean clamped = false;
        if(swinging){
            swingTimer -= dt;
            // A swing first shifts the target swingDistance*scale toward the centre side. Inside
            // the timing window, while the paddle is less than 25*scale short of that shifted
            // target, it is pushed back at full strength. The swing ends past the window or once the
            // paddle falls further behind.
            float dir = targetX < (0.5f * fieldWidth) ? 1 : -1;
            target += dir * swingDistance * scale;
            pressure = (target - position.x) / (100 * scale);
            // A time span. Example: EXTREME has strength = maxSpeed = 70*scale, so the region is
            // 75/70, about 1.07.
            float swingRegion = (swingDistance * scale) / strength;
            if(swingTimer < swingRegion && swingTimer > -0.9 * swingRegion){
                if (pressure < 0.25f) {
                    targetSpeed = -dir * strength;
                    clamped = true;
                }
                else{
                    swinging = false;
                    target = targetX;
                }
            }
            else if(swingTimer <= -0.9 * swingRegion){
                swinging = false;
                target = targetX;
            }
        }
        if(!clamped) {
            pressure = (target - position.x) / (100 * scale);
            targetSpeed = (float) Math.tanh(pressure) * maxSpeed;
        }
        // Adds the acceleration per unit mass that changes the x velocity to targetSpeed within
        // one dt step.
        force.x += ((targetSpeed - velocity.x) / dt);
    }

    /**
     * The paddle line sits 10% of the height in from its own edge, shifted by half of
     * paddleHeight_. The reaction timer restarts here.
     */
    void setFieldSize(int width_, int height_, float paddleHeight_){
        fieldWidth = width_;
        fieldHeight = height_;
        targetX = fieldWidth * 0.5f;
        float halfPaddle = 0.5f * paddleHeight_;
        if(side > 0) {
            paddlePos.y = 0.9f * fieldHeight - halfPaddle;
            paddleDir.y = -1;
        }
        else{
            paddlePos.y = 0.10f * fieldHeight + halfPaddle;
        }
        lastReactionTime = SystemClock.uptimeMillis();
    }

    /**
     * Estimates time to intercept, using the last aimed direction (dirX, dirY). The result is
     * infinite or NaN when that direction is parallel to the paddle line or the ball has no y
     * velocity.
     */
    private float predictHitTime(Ball ball){
        float ballRadius = ball.margin;
        return (
                    (paddlePos.x - ballPos.x) * paddleDir.x +
                    (paddlePos.y - side * ballRadius - ballPos.y) * paddleDir.y
                ) /
                (
                    dirX * paddleDir.x +
                    dirY * paddleDir.y
                ) /
                (
                    side * ball.velocity.y
                );
    }

    /**
     * Only balls with hasCross are considered. biggestThreat is the one furthest into this
     * paddle's half, measured by depth. A ball is planned for when it is approaching and either
     * has just crossed (index 0 on this half, index 1 not) or the reaction delay has passed or
     * emergency is set. The earliest intercept wins.
     */
    void planShot(Ball[] balls, int numBalls, boolean emergency){
        boolean hasThreat = false;
        float leadDepth = -10000,
            urgentTime = 100000;
        Ball biggestThreat = null;
        for(int it = 0; it < numBalls; ++it){
            Ball ball = balls[it];
            if(!ball.hasCross){continue;}
            boolean ballApproaching = side * ball.velocity.y > 0;
            boolean ballCross = false;
            float depth = side * (ball.positions[Body.CURRENT].y - 0.5f * fieldHeight);
            float prevDepth = side * (ball.positions[Body.PREVIOUS].y - 0.5f * fieldHeight);
            if(depth > 0 && prevDepth <= 0){
                ballCross = true;
            }
            long now = SystemClock.uptimeMillis();
            boolean ready = (now - lastReactionTime) > reactionDelayMs;
            boolean aiInterested = false;
            if(depth > leadDepth){
                biggestThreat = ball;
                leadDepth = depth;
            }
            if(ballApproaching && depth > 0){hasThreat = true;}
            if(ballApproaching && ballCross){aiInterested = true;}
            else if(ballApproaching && depth > 0 && (ready || emergency)){aiInterested = true;}
            if(aiInterested) {
                lastReactionTime = now;
                ballPos.x = ball.positions[Body.CURRENT].x;
                ballPos.y = ball.positions[Body.CURRENT].y;
                float spd = ball.velocity.length();
                ballDir.x = ball.velocity.x / spd;
                ballDir.y = ball.velocity.y / spd;

                // Gaussian aim error in degrees, converted with π/180. EXTREME has spread 0, so it
                // aims exactly.
                float aimDegrees = (float) random.nextGaussian() * aimSpread;
                float aimCos = Transform.cos(0.017453292F * aimDegrees);
                float aimSin = Transform.sin(aimDegrees * 0.017453292F);
                float aimX = ballDir.x * aimCos - ballDir.y * aimSin;
                float aimY = ballDir.x * aimSin + ballDir.y * aimCos;
                float ballRadius = ball.margin;
                // Distance along the aimed direction to the paddle line, offset by one ball radius
                // toward the ball.
                float t = (
                        (paddlePos.x - ballPos.x) * paddleDir.x +
                                (paddlePos.y - side * ballRadius - ballPos.y) * paddleDir.y
                )
                        /
                        (
                                aimX * paddleDir.x +
                                        aimY * paddleDir.y
                        );
                float timeToInterceptBall = t / (side * ball.velocity.y);
                // An infinite t (aimed exactly along the paddle line) has no hit point to fold.
                if (timeToInterceptBall < urgentTime && !Float.isInfinite(t)) {
                    dirX = aimX;
                    dirY = aimY;
                    urgentTime = Math.min(timeToInterceptBall, urgentTime);
                    float hitPoint = (ballPos.x + dirX * t);
                    hitPoint -= ballRadius;
                    // The span the ball's left edge can cover between the walls.
                    float span = (fieldWidth - 2 * ballRadius);

                    // fold the hit point back into the field, mirroring on each wall bounce. Two
                    // spans fold back to the same place, so taking them off first keeps a far hit
                    // point to at most two passes of the loops below.
                    hitPoint %= 2 * span;
                    if (hitPoint > span) {
                        float wallCount = 1;
                        while (hitPoint > span) {
                            hitPoint -= span;
                            wallCount *= -1;
                        }
                        // Example: width 1000 and radius 10 give a span of 980. A hit point of
                        // 1200 folds once to 220 with an odd wall count, so targetX = 980 - 220 +
                        // 10 = 770.
                        if (wallCount > 0) {
                            targetX = hitPoint + ballRadius;
                        } else {
                            targetX = span - hitPoint + ballRadius;
                        }
                    } else if (hitPoint < 0) {
                        float wallCount = 1;
                        while (hitPoint < 0) {
                            hitPoint += span;
                            wallCount *= -1;
                        }
                        if (wallCount > 0) {
                            targetX = hitPoint + ballRadius;
                        } else {
                            targetX = span - hitPoint + ballRadius;
                        }
                    } else {
                        targetX = hitPoint + ballRadius;
                    }
                }
            }
        }

        // No ball is approaching on this half. EASY keeps its last target. MEDIUM recentres only
        // when the leading ball is on the far half; leadDepth stays -10000 when there is no such
        // ball. HARD and EXTREME follow the leading ball's x.
        if(!hasThreat){
            swinging = false;
            ballPos.x = 0;
            ballPos.y = 0;
            ballDir.x = 0;
            ballDir.y = 1;
            switch(difficulty){
                case EASY:
                    break;
                case MEDIUM:
                    if(leadDepth < 0) {
                        targetX = 0.5f * fieldWidth;
                    }
                    break;
                case HARD:
                case EXTREME:
                    if(leadDepth < 0 || biggestThreat == null){
                        targetX = 0.5f * fieldWidth;
                    }
                    else{
                        targetX = biggestThreat.positions[Body.CURRENT].x;
                    }
                    break;
            }
        }
        else if(difficulty == Difficulty.HARD || difficulty == Difficulty.EXTREME){
            // hasThreat means some ball had depth > 0, so biggestThreat is non-null here. A swing
            // needs a random roll under hitChance, a target in the middle 60% of the width, a
            // mostly vertical ball direction and a predicted time between 1.5 and 4 swing radii.
            float swingRadius = (swingDistance * scale) / maxSpeed;
            float timeToHit = predictHitTime(biggestThreat);
            boolean ballDirOk = Math.abs(ballDir.y) > Math.abs(ballDir.x);
            boolean looksGood = ballDirOk &&
                    targetX > (0.2f * fieldWidth) &&
                    targetX < 0.8f * fieldWidth;
            boolean reasonableTime = timeToHit > 1.5 * swingRadius &&
                    timeToHit < 4 * swingRadius;
            if(random.nextFloat() < hitChance &&
                looksGood &&
                !swinging &&
                reasonableTime
                ){
                swinging = true;
                swingTimer = timeToHit;
                strength = maxSpeed;
                speedAtHit = biggestThreat.velocity.length();
            }
        }
    }
}
