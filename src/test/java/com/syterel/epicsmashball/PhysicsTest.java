package com.syterel.epicsmashball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collisions, the magnet's pull and the two paddle steering models. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {
    private GameBoard board;

    @Before
    public void layOutField() {
        board = new GameBoard(0, Difficulty.EASY, Float.MAX_VALUE);
        board.layout(1080, 1920);
    }

    /** A ball of radius 30 that moved from (x0, y0) to (x1, y1) in the last step of length 1. */
    private Ball movedBall(float x0, float y0, float x1, float y1) {
        Ball ball = new Ball(x1, y1, x1 - x0, y1 - y0, 0f, 0f, 30f, board);
        ball.positions[Body.PREVIOUS].setXY(x0, y0);
        return ball;
    }

    @Test
    public void ballsBounceOffWallsBoxesAndOtherBalls() {
        // Left wall: the ball's edge crosses x = 0 moving left.
        Wall wall = new Wall(new Vector2(0f, 960f), new Vector2(1f, 0f), board);
        Ball ball = movedBall(35f, 960f, 15f, 960f);
        assertTrue(wall.affectBall(1f, ball, false));
        assertEquals(20f, ball.velocity.x, 1e-3f);
        assertTrue(ball.positions[Body.CURRENT].x >= 30f - 1e-3f);

        // A box 200 by 30 at (540, 960), hit from above.
        BoxBody box = new BoxBody(540f, 960f, 0f, 0f, 0f, 0f, 200f, 30f, board);
        ball = movedBall(540f, 910f, 540f, 930f);
        assertTrue(box.affectBall(1f, ball, false));
        assertTrue(ball.velocity.y < 0f);
        assertTrue(ball.positions[Body.CURRENT].y <= 915f + 1e-2f);

        // Two balls meeting head-on: both turn back.
        Ball other = movedBall(540f, 970f, 540f, 950f);
        ball = movedBall(540f, 880f, 540f, 900f);
        assertTrue(other.affectBall(1f, ball, false));
        assertTrue(ball.velocity.y < 0f);
        assertTrue(other.velocity.y > 0f);
        assertTrue(ball.positions[Body.CURRENT].y < other.positions[Body.CURRENT].y);
    }

    @Test
    public void magnetPullsOnlyABallInsideItTowardItsVector() {
        Magnet magnet = new Magnet(540f, 960f, 0f, 0f, 0f, 0f, 300f, 300f, new Vector2(0f, 40f), board);
        Ball inside = new Ball(540f, 960f, 0f, -10f, 0f, 0f, 30f, board);
        magnet.affectBall(0.1f, inside, false);
        assertEquals(-10f + 0.5f * 50f * 0.1f, inside.velocity.y, 1e-3f);
        assertEquals(0f, inside.velocity.x, 1e-3f);

        Ball outside = new Ball(100f, 100f, 0f, -10f, 0f, 0f, 30f, board);
        magnet.affectBall(0.1f, outside, false);
        assertEquals(-10f, outside.velocity.y, 1e-3f);
    }

    private static float steer(Body.ForceModel model, float x, float vx) {
        Vector2 force = new Vector2();
        model.apply(0.5f, new Vector2(x, 200f), new Vector2(vx, 0f), force);
        return force.x;
    }

    /** Plans for a ball that crossed the middle line at x moving with velocity (vx, -600). */
    private static void assertAiTarget(float x, float vx, float target) {
        PaddleAi ai = new PaddleAi(Difficulty.EXTREME, -1f, 1f);
        ai.setFieldSize(1080, 1920, 30f);
        Ball ball = new Ball(x, 900f, vx, -600f, 0f, 0f, 30f, null);
        ball.positions[Body.PREVIOUS].setXY(x - vx * 70f / 600f, 970f);
        ai.planShot(new Ball[] {ball}, 1, false);
        assertTrue(steer(ai, target - 5f, 0f) > 0f);
        assertTrue(steer(ai, target + 5f, 0f) < 0f);
    }

    @Test
    public void paddlesSteerTowardTheBallsCrossingAndTheTouch() throws Exception {
        // The paddle line is at y = 207 (10% of 1920 plus half of 30); the ball centre meets it
        // 30 further out, 663 above y = 900.
        assertAiTarget(300f, 0f, 300f);
        // 663 to the right reaches x = 1203; folded back off the right wall (centre at 1050): 897.
        assertAiTarget(540f, 600f, 897f);
        // 663 to the left reaches x = -123; folded back off the left wall (centre at 30): 183.
        assertAiTarget(540f, -600f, 183f);
        // A nearly level ball past the paddle line has a far hit point, and a level one short of
        // it an infinite one; the plan still ends with a target inside the field.
        for (float[] yAndVy : new float[][] {{150f, -1e-6f}, {500f, -Float.MIN_VALUE}}) {
            PaddleAi ai = new PaddleAi(Difficulty.EXTREME, -1f, 1f);
            ai.setFieldSize(1080, 1920, 30f);
            Ball[] balls = {new Ball(540f, yAndVy[0], 600f, yAndVy[1], 0f, 0f, 30f, null)};
            Thread plan = new Thread(() -> ai.planShot(balls, 1, true));
            plan.setDaemon(true);
            plan.start();
            plan.join(5000);
            assertFalse(plan.isAlive());
            assertTrue(steer(ai, 0f, 0f) > 0f);
            assertTrue(steer(ai, 1080f, 0f) < 0f);
        }

        TanhForceListener touch = new TanhForceListener(1f);
        touch.setPosition(500, 1700);
        assertTrue(steer(touch, 300f, 0f) > 0f);
        assertTrue(steer(touch, 700f, 0f) < 0f);
        assertEquals(-20f, steer(touch, 500f, 10f), 1e-3f);
    }
}
