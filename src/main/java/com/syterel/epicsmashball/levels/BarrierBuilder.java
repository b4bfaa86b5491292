/*
 * Adds two boxes with no force model to level.body, both centred at half of level.x, one at 0.35
 * and one at 0.65 of level.y, with otherwise identical arguments.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;

public class BarrierBuilder implements LevelInfo.LevelListener {
	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public int getLimit() {
		return 1;
	}

	@Override
	public void onUpdate(LevelInfo level) {
		BoxBody barrier1 = new BoxBody(0.5f * level.x, 0.35f * level.y, 0,
				0, 0, 0.1f, 100.0f * level.radius, 15.0f * level.radius, level.body);
		BoxBody barrier2 = new BoxBody(0.5f * level.x, 0.65f * level.y, 0,
				0, 0, 0.1f, 100.0f * level.radius, 15.0f * level.radius, level.body);

		level.body.bodies[level.body.bodyCount] = barrier1;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = barrier2;
		level.body.bodyCount++;			
	}

}
