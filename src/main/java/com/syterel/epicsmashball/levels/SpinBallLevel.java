/*
 * Adds two boxes at the horizontal centre, at 0.35y and 0.65y, with opposite third (±5r) and sixth
 * (±0.1) arguments, and gives each a force model that turns it around near the sides. The
 * thresholds and the push are fixed, unlike in the random levels.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class SpinBallLevel implements LevelInfo.LevelListener {
	@Override
	public int getLimit() {
		return 1;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		Body bodyLeft = new BoxBody(info.x*0.5f,
				0.35f*info.y, 5.0f*info.radius,
				0.0f, 0.0f,
				0.1f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		Body bodyRight = new BoxBody(info.x*0.5f,
				0.65f*info.y, -5.0f*info.radius,
				0.0f, 0.0f,
				-0.1f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		bodyLeft.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float deltaTime,
					Vector2 position, Vector2 velocity, Vector2 acceleration) {
				float forceX = 0.0f;
				// Only outward motion past 0.75x or 0.25x is opposed, so the box coasts freely in
				// the middle half; with r = 1 and deltaTime 0.02 the push is 10/0.02 = 500.
				if (position.x>0.75f*info.x && velocity.x>0.0f) {
					forceX = -10.0f*info.radius / deltaTime;
				} else if (position.x<0.25f*info.x && velocity.x<0.0f) {
					forceX = 10.0f*info.radius / deltaTime;
				}
				acceleration.x += forceX;
			}
		});
		bodyRight.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float deltaTime, 
					Vector2 position, Vector2 velocity, Vector2 acceleration) {
				float forceX = 0.0f;
				if (position.x>0.75f*info.x && velocity.x>0.0f) {
					forceX = -10.0f*info.radius / deltaTime;
				} else if (position.x<0.25f*info.x && velocity.x<0.0f) {
					forceX = 10.0f*info.radius / deltaTime;
				}
				acceleration.x += forceX;
			}
		});
		info.body.bodies[info.body.bodyCount] = bodyLeft;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = bodyRight;
		info.body.bodyCount++;
	}

	@Override
	public String getTitle() {
		return "";
	}
}
