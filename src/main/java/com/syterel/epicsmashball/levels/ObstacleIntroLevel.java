/*
 * Adds two fixed boxes of 200r by 15r, where r is info.radius, to info.body.bodies, one at (0.25x,
 * 0.35y) and one at (0.75x, 0.65y), a point-symmetric pair with all other constructor values zero.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class ObstacleIntroLevel implements LevelInfo.LevelListener {
	@Override
	public int getLimit() {
		return 1;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		BoxBody leftObstacle = new BoxBody(
				0.25f*info.x, 0.35f*info.y,
				0.0f, 0.0f, 0.0f,
				0.0f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		BoxBody rightObstacle = new BoxBody(
				0.75f*info.x, 0.65f*info.y,
				0.0f, 0.0f, 0.0f,
				0.0f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		info.body.bodies[info.body.bodyCount] = leftObstacle;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = rightObstacle;
		info.body.bodyCount++;
	}

	@Override
	public String getTitle() {
		return "Watch out for obstacles";
	}
}
