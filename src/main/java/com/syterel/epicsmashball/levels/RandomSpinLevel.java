/*
 * Adds two magnets at the horizontal centre, at 0.35y and 0.65y, with opposite third arguments of
 * ±5r and opposite vectors, and gives each a force model that pushes it back once it runs outward
 * past a random turning point near either side. One Random instance serves both models and every
 * later call, and info.x and info.radius are read afresh on each call.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Magnet;
import com.syterel.epicsmashball.Vector2;

import java.util.Random;

public class RandomSpinLevel implements LevelInfo.LevelListener {
	private final Random r = new Random();
	
	@Override
	public int getLimit() {
		return 2;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		// The x part is always zero because it is 0 times r; the upper magnet's vector has y +30r
		// and the lower one −30r.
		Vector2 leftGrav = new Vector2(
				0.0f*info.radius, 30.0f*info.radius);
		Vector2 rightGrav = new Vector2(
				0.0f*info.radius, -30.0f*info.radius);
		// horizontalPadding and barDepth go in as the eighth and seventh constructor arguments,
		// both scaled by info.radius rather than by the screen size.
		final float horizontalPadding = 300.0f*info.radius;
		final float barDepth = 75.0f * info.radius;
		Body bodyLeft = new Magnet(
				info.x*0.5f, 0.35f*info.y,
				5.0f*info.radius, 0.0f, 
				0.0f, 0.0f, 
				barDepth, horizontalPadding, leftGrav, info.body);
		Body bodyRight = new Magnet(
				info.x*0.5f, 0.65f*info.y,
				-5.0f*info.radius, 0.0f, 
				0.0f, 0.0f, 
				barDepth, horizontalPadding, rightGrav, info.body);

		bodyLeft.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float deltaTime,
					Vector2 position, Vector2 velocity, Vector2 acceleration) {
				float forceX = 0.0f;
				// hitSpeed adds r times a value in [1, 10) to the current horizontal speed;
				// thresholds are redrawn per call in [0.1x, 0.4x) and (0.6x, 0.9x], a wider spread
				// than in RandomBounceLevel.
				float hitSpeed = Math.abs(velocity.x) + 
						info.radius*5.0f*(0.2f+1.8f*r.nextFloat());
				float leftFactor = 0.1f + 0.3f * r.nextFloat();
				float rightFactor = 0.9f - 0.3f * r.nextFloat();
				if (position.x>rightFactor*info.x && velocity.x>0.0f) {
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
				float leftFactor = 0.1f + 0.3f * r.nextFloat();
				float rightFactor = 0.9f - 0.3f * r.nextFloat();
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
