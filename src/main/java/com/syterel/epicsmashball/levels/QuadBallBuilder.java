/*
 * Places one magnet at the centre of level.body and four equal balls around it at 0.4 and 0.6 of
 * both level.x and level.y. The magnet goes into the bodies array and the balls into the balls
 * array, each written at its count before the count is incremented.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class QuadBallBuilder implements LevelInfo.LevelListener {
	@Override
	public String getTitle() {
		return "";
	}
	
	@Override
	public int getLimit() {
		return 2;
	}
	
	@Override
	public void onUpdate(LevelInfo level) {
		Vector2 magnetSize = new Vector2(2.0f*level.radius, 30.0f*level.radius);
		Magnet m1 = new Magnet(0.5f*level.x, 0.5f*level.y, 0, 0, 0, 0.01f, 
				0.1f*level.x, 0.3f*level.y, 
				magnetSize, level.body);
		level.body.bodies[level.body.bodyCount] = m1;
		level.body.bodyCount++;
		
		// The ball radius is 21·radius, so radius 2 gives 42, smaller than the 30·radius balls of
		// the grid layout.
		float ballRadius = 21.0f*level.radius;
		Ball b1 = new Ball(0.4f*level.x, 0.4f*level.y, 1, 0, 0, 0, ballRadius, 
				level.body);
		Ball b2 = new Ball(0.60f*level.x, 0.4f*level.y, -1, 0, 0, 0, ballRadius, 
				level.body);
		Ball b3 = new Ball(0.4f*level.x, 0.6f*level.y, 1, 0, 0, 0, ballRadius, 
				level.body);
		Ball b4 = new Ball(0.6f*level.x, 0.6f*level.y, -1, 0, 0, 0, ballRadius, 
				level.body);

		// Each ball gets mass 20 and dragFactor 1/20 = 0.05 before makeObstacle is called.
		b1.mass = 20.0f;	b1.dragFactor = 1/20.0f;
		b2.mass = 20.0f;	b2.dragFactor = 1/20.0f;
		b3.mass = 20.0f;	b3.dragFactor = 1/20.0f;
		b4.mass = 20.0f;	b4.dragFactor = 1/20.0f;
		b1.makeObstacle();	b2.makeObstacle();
		b3.makeObstacle();	b4.makeObstacle();
		
		level.body.balls[level.body.ballCount] = b1;
		level.body.ballCount++;
		level.body.balls[level.body.ballCount] = b2;
		level.body.ballCount++;
		level.body.balls[level.body.ballCount] = b3;
		level.body.ballCount++;
		level.body.balls[level.body.ballCount] = b4;
		level.body.ballCount++;
	}
}
