/*
 * Adds two wide boxes to level.body at the horizontal centre, at 0.35 and 0.65 of level.y, with
 * third arguments of ±5·radius. Each box gets a force model that adds an inward push once the box
 * is outside the middle half of level.x and still heading outward. Both boxes are then stored in
 * the shared bodies array.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class DeflectorBuilder implements LevelInfo.LevelListener {
	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public int getLimit() {
		return 1;
	}

	@Override
	public void onUpdate(final LevelInfo level) {
		Body deflector1 = new BoxBody(0.5f * level.x, 0.35f * level.y, 5.0f * level.radius,
				0, 0, 0,
				200.0f * level.radius, 15.0f * level.radius, level.body);
		Body deflector2 = new BoxBody(0.5f * level.x, 0.65f * level.y, -5.0f * level.radius,
				0, 0, 0,
				200.0f * level.radius, 15.0f * level.radius, level.body);

		// Turn the deflector back when it moves past the outer quarters of the screen
		deflector1.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float dt, Vector2 position, Vector2 velocity,
					Vector2 acceleration) {
				// The push adds to any acceleration already set instead of replacing it.
				float ddx = 0;
				
				if (position.x > 0.75f * level.x && velocity.x > 0)
					ddx = -10.0f * level.radius / dt;
				else if (position.x < 0.25f * level.x && velocity.x < 0)
					ddx = 10.0f * level.radius / dt;

				acceleration.x += ddx;
			}
		});
		
		deflector2.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float dt, Vector2 position, Vector2 velocity,
					Vector2 acceleration) {
				float ddx = 0;
				
				// The push is divided by dt, so push·dt is always 10·radius whatever the step. For
				// example, radius 2 and dt 0.02 give ddx = -1000.
				if (position.x > 0.75f * level.x && velocity.x > 0)
					ddx = -10.0f * level.radius / dt;
				else if (position.x < 0.25f * level.x && velocity.x < 0)
					ddx = 10.0f * level.radius / dt;

				acceleration.x += ddx;
			}
		});

		// Each box goes in at bodyCount before the count is incremented, so the array must have
		// two free slots.
		level.body.bodies[level.body.bodyCount] = deflector1;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = deflector2;
		level.body.bodyCount++;

	}

}
