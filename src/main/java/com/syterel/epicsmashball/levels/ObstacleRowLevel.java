/*
 * Adds six heavy ball obstacles to info.body.balls in two aligned rows of three at 0.25x, 0.50x
 * and 0.75x, one row at 0.20y and one at 0.80y. Each ball has radius 15×info.radius, mass 10 and
 * drag factor 1/10, and is switched to an obstacle before being appended.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;

public class ObstacleRowLevel implements LevelInfo.LevelListener {
	@Override
	public int getLimit() {
		return 1;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		// Speed is 0.1 here; the 0.20y row gets −speed and the 0.80y row +speed in the fourth
		// constructor argument, the reverse sign order of BallMoveObstaclesLevel.
		float radius = 15.0f*info.radius, speed = 0.1f;
		Ball ball1 = new Ball(
				info.x*0.25f, 0.20f*info.y,
				0.0f, -speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball2 = new Ball(
				info.x*0.50f, 0.20f*info.y,
				0.0f, -speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball3 = new Ball(
				info.x*0.75f, 0.20f*info.y,
				0.0f, -speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball4 = new Ball(
				info.x*0.25f, 0.80f*info.y,
				0.0f, speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball5 = new Ball(
				info.x*0.50f, 0.80f*info.y,
				0.0f, speed, 
				0.0f, 0.0f, radius, info.body);
		Ball ball6 = new Ball(
				info.x*0.75f, 0.80f*info.y,
				0.0f, speed, 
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
		// Appends write at ballCount and then increment it, so six slots must be free past
		// ballCount.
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
		return "";
	}

}
