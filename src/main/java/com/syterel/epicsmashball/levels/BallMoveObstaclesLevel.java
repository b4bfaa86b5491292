/*
 * Adds six heavy ball obstacles in two rows of three to the ball array held by info.body, with
 * sizes and positions scaled from info.x, info.y and info.radius. The row at 0.60y mirrors the row
 * at 0.40y through the screen centre and gets the opposite sign of the same speed, so the layout
 * is point-symmetric.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;

public class BallMoveObstaclesLevel implements LevelInfo.LevelListener {
	@Override
	public int getLimit() {
		return 1;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		float radius = 15.0f*info.radius, speed = 1.0f;
		Ball ball1 = new Ball(
				info.x*0.20f, 0.40f*info.y,
				0.0f, speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball2 = new Ball(
				info.x*0.41f, 0.40f*info.y,
				0.0f, speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball3 = new Ball(
				info.x*0.61f, 0.40f*info.y,
				0.0f, speed, 
				0.0f, 0.0f, radius, info.body);
		// Lower-row x fractions are 1 minus the upper ones: 0.20, 0.41 and 0.61 become 0.80, 0.59
		// and 0.39.
		Ball ball4 = new Ball(
				info.x*0.39f, 0.60f*info.y,
				0.0f, -speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball5 = new Ball(
				info.x*0.59f, 0.60f*info.y,
				0.0f, -speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball6 = new Ball(
				info.x*0.80f, 0.60f*info.y,
				0.0f, -speed, 
				0.0f, 0.0f, radius, info.body);
		ball1.mass = 10.0f;
		ball1.dragFactor = 1.0f/10.0f;
		ball2.mass = 10.0f;
		ball2.dragFactor = 1.0f/10.0f;
		ball3.mass = 10.0f;
		ball3.dragFactor = 1.0f/10.0f;
		ball4.mass = 10.0f;
		ball4.dragFactor = 1.0f/10.0f;
		ball5.mass = 10.0f;
		ball5.dragFactor = 1.0f/10.0f;
		ball6.mass = 10.0f;
		ball6.dragFactor = 1.0f/10.0f;
		ball1.makeObstacle();
		ball2.makeObstacle();
		ball3.makeObstacle();
		ball4.makeObstacle();
		ball5.makeObstacle();
		ball6.makeObstacle();
		// Each append writes at ballCount and then increments it, so balls needs six free slots
		// past ballCount or a write throws and the method stops partway.
		info.body.balls[info.body.ballCount] = ball1;
		info.body.ballCount++;
		info.body.balls[info.body.ballCount] = ball2;
		info.body.ballCount++;
		info.body.balls[info.body.ballCount] = ball3;
		info.body.ballCount++;
		info.body.balls[info.body.ballCount] = ball4;
		info.body.ballCount++;
		info.body.balls[info.body.ballCount] = ball5;
		info.body.ballCount++;
		info.body.balls[info.body.ballCount] = ball6;
		info.body.ballCount++;
	}

	@Override
	public String getTitle() {
		return "The game ball can move the obstacles";
	}

}
