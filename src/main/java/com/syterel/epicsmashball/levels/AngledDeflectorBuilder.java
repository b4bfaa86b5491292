/*
 * Adds two boxes to level.body, placed point-symmetric about the centre at 0.25/0.35 and 0.75/0.65
 * of level.x and level.y, with opposite-signed third and sixth arguments. Each box gets its own
 * force model that pushes its x motion back toward the middle. Both boxes are then appended to the
 * shared bodies array.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class AngledDeflectorBuilder implements LevelInfo.LevelListener {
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
		Body deflector1 = new BoxBody(0.25f * level.x, 0.35f * level.y, 5.0f * level.radius,
				0, 0, 0.1f, 100.0f * level.radius, 15.0f * level.radius, level.body);
		Body deflector2 = new BoxBody(0.75f * level.x, 0.65f * level.y, -5.0f * level.radius,
				0, 0, -0.1f, 100.0f * level.radius, 15.0f * level.radius, level.body);

		// Turn the deflector back when it moves past the outer quarters of the screen
		deflector1.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float dt, Vector2 position, Vector2 velocity,
					Vector2 acceleration) {
				// ddx stays zero inside the band, so nothing is added there. With level.x = 800
				// the band is 200 to 600, and a box at x = 650 still moving right gets
				// -10·radius/dt.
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
				
				if (position.x > 0.75f * level.x && velocity.x > 0)
					ddx = -10.0f * level.radius / dt;
				else if (position.x < 0.25f * level.x && velocity.x < 0)
					ddx = 10.0f * level.radius / dt;

				acceleration.x += ddx;
			}
		});

		// Each box is written at bodyCount before the count is incremented, so the array needs two
		// free slots.
		level.body.bodies[level.body.bodyCount] = deflector1;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = deflector2;
		level.body.bodyCount++;

	}
}
