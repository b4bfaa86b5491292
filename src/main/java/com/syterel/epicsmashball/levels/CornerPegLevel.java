/*
 * Places four magnets at the corners of a rectangle from 0.25x to 0.75x and 0.3y to 0.7y, each
 * given 0.1x and 0.2y as its seventh and eighth arguments and appended to info.body.bodies. Angles
 * and vectors are mirrored left to right and top to bottom.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

public class CornerPegLevel implements LevelInfo.LevelListener {
	@Override
	public int getLimit() {
		return 2;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		// Each vector's x part points toward the horizontal centre (left +2r, right −2r) and its y
		// part away from the vertical centre (upper −25r, lower +25r), where r is info.radius.
		Vector2 leftUpper = new Vector2(2.0f*info.radius, -25.0f*info.radius);
		Vector2 rightUpper = new Vector2(-2.0f*info.radius, -25.0f*info.radius);
		Vector2 leftLower = new Vector2(2.0f*info.radius, 25.0f*info.radius);
		Vector2 rightLower = new Vector2(-2.0f*info.radius, 25.0f*info.radius);
		// Angles follow the diagonals: left-upper and right-lower use π/4, the other two −π/4.
		Magnet magnetLeftUpper = new Magnet(
				info.x*0.25f, 0.3f*info.y,
				0.0f, 0.0f,
				(float)Math.PI*0.25f,
				0.0f, info.x*0.1f, info.y*0.2f, leftUpper, info.body);
		Magnet magnetRightUpper = new Magnet(
				info.x*0.75f, 0.3f*info.y,
				0.0f, 0.0f,
				(float)Math.PI*-0.25f,
				0.0f, info.x*0.1f, info.y*0.2f, rightUpper, info.body);
		Magnet magnetLeftLower = new Magnet(
				info.x*0.25f, 0.7f*info.y,
				0.0f, 0.0f,
				(float)Math.PI*-0.25f,
				0.0f, info.x*0.1f, info.y*0.2f, leftLower, info.body);
		Magnet magnetRightLower = new Magnet(
				info.x*0.75f, 0.7f*info.y,
				0.0f, 0.0f,
				(float)Math.PI*0.25f,
				0.0f, info.x*0.1f, info.y*0.2f, rightLower, info.body);

		info.body.bodies[info.body.bodyCount] = magnetLeftUpper;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = magnetRightUpper;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = magnetLeftLower;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = magnetRightLower;
		info.body.bodyCount++;
	}

	@Override
	public String getTitle() {
		return "";
	}
}
