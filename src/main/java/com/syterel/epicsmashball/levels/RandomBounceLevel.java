/*
 * Adds two boxes at the horizontal centre, at 0.35y and 0.65y, with opposite third arguments of
 * ±5r, and gives each a force model that pushes it back once it runs outward past a random turning
 * point near either side. One Random instance is shared by both models and by all later calls.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomBounceLevel implements LevelInfo.LevelListener {
	private final Random r = new Random();
	@Override
	public int getLimit() {
		return 3;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		Body bodyLeft = new BoxBody(
				info.x*0.5f, 0.35f*info.y,
				5.0f*info.radius,
				0.0f, 0.0f,
				0.0f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		Body bodyRight = new BoxBody(
				info.x*0.5f, 0.65f*info.y,
				-5.0f*info.radius,
				0.0f, 0.0f,
				0.0f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		bodyLeft.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float deltaTime,
					Vector2 position, Vector2 velocity, Vector2 acceleration) {
				float forceX = 0.0f;
				// hitSpeed is the current horizontal speed plus r times a value in [1, 10), since
				// 5·(0.2 + 1.8u) spans [1, 10) for u in [0, 1).
				float hitSpeed = Math.abs(velocity.x) +
						info.radius*5.0f*(0.2f+1.8f*r.nextFloat());
				// Thresholds are redrawn on every call, the left one in [0.15x, 0.45x) and the
				// right one in (0.55x, 0.85x], so the turning point jitters between steps.
				float leftFactor = 0.15f + 0.3f * r.nextFloat();
				float rightFactor = 0.85f - 0.3f * r.nextFloat();
				if (position.x>rightFactor*info.x && velocity.x>0.0f) {
					// For example, hitSpeed 6 and deltaTime 0.02 add −300 to acceleration.x; a
					// zero deltaTime would give an infinite float.
					forceX = -hitSpeed / deltaTime;
				} else if (position.x<leftFactor*info.x && velocity.x<0.0f) {
					forceX = hitSpeed / deltaTime;
				}
				acceleration.x += forceX;
			}
		});
		bodyRight.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float deltaTime, 
					Vector2 position, Vector2 velocity, Vector2 acceleration) {
				float forceX = 0.0f;
				float hitSpeed = Math.abs(velocity.x) + 
						info.radius*5.0f*(0.2f+1.8f*r.nextFloat());
				float leftFactor = 0.15f + 0.3f * r.nextFloat();
				float rightFactor = 0.85f - 0.3f * r.nextFloat();
				if (position.x>rightFactor*info.x && velocity.x>0.0f) {
					forceX = -hitSpeed / deltaTime;
				} else if (position.x<leftFactor*info.x && velocity.x<0.0f) {
					forceX = hitSpeed / deltaTime;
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
