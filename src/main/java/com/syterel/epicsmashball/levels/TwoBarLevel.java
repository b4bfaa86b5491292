/*
 * Adds two magnets centred horizontally at 0.20y and 0.80y, both at angle π/2, given 0.05y and
 * 0.3x as their seventh and eighth arguments and appended to info.body.bodies.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class TwoBarLevel implements LevelInfo.LevelListener {
	@Override
	public int getLimit() {
		return 2;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		// Both vectors have y = +20r and differ only in x: −10r for the upper magnet and +10r for
		// the lower.
		Vector2 upperGrav = new Vector2(
				-10.0f*info.radius, 20.0f*info.radius);
		Vector2 lowerGrav = new Vector2(
				10.0f*info.radius, 20.0f*info.radius);
		final float horizontalPadding = 0.3f*info.x;
		final float barDepth = info.y*0.05f;
		Magnet upperBox = new Magnet(
				info.x*0.5f, 0.20f*info.y,
				0.0f, 0.0f, 
				(float)(Math.PI/2.0),
				0.0f, barDepth, horizontalPadding, upperGrav, info.body);
		Magnet lowerBox = new Magnet(
				info.x*0.5f, 0.80f*info.y,
				0.0f, 0.0f, 
				(float)(Math.PI/2.0),
				0.0f, barDepth, horizontalPadding, lowerGrav, info.body);
		info.body.bodies[info.body.bodyCount] = upperBox;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = lowerBox;
		info.body.bodyCount++;
	}

	@Override
	public String getTitle() {
		return "";
	}
}
