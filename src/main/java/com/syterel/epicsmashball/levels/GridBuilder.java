/*
 * Builds a two-row layout in level.body. Each row, at 0.3 or 0.7 of level.y, has fixed boxes at
 * 0.2 and 0.8 of level.x, a moving box between them and two balls. The moving boxes get force
 * models that keep them inside 35–65% of level.x. Every box and ball is appended to the shared
 * arrays in creation order.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Ball;
import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class GridBuilder implements LevelInfo.LevelListener {
	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public int getLimit() {
		return 3;
	}

	@Override
	public void onUpdate(final LevelInfo level) {
		BoxBody post1 = new BoxBody(0.2f * level.x, 0.3f * level.y, 0.0f, 0, 0, 0,
				15.0f * level.radius, 0.28f * level.y, level.body);
		// bar1 and bar2 take the same size arguments as the posts and differ from them only in
		// their third argument, +5.0 here and -5.0 for bar2.
		Body bar1 = new BoxBody(0.5f * level.x, 0.3f * level.y, 5.0f, 0, 0, 0,
				15.0f * level.radius, 0.28f * level.y, level.body);
		BoxBody post2 = new BoxBody(0.8f * level.x, 0.3f * level.y, 0.0f, 0, 0, 0,
				15.0f * level.radius, 0.28f * level.y, level.body);

		BoxBody post3 = new BoxBody(0.2f * level.x, 0.7f * level.y, 0.0f, 0, 0, 0,
				15.0f * level.radius, 0.28f * level.y, level.body);
		Body bar2 = new BoxBody(0.5f * level.x, 0.7f * level.y, -5.0f, 0, 0, 0,
				15.0f * level.radius, 0.28f * level.y, level.body);
		BoxBody post4 = new BoxBody(0.8f * level.x, 0.7f * level.y, 0.0f, 0, 0, 0,
				15.0f * level.radius, 0.28f * level.y, level.body);

		// Keep the moving bars between 35% and 65% of the screen width
		bar1.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float dt, Vector2 position, Vector2 velocity,
					Vector2 acceleration) {
				// The push adds to any acceleration already set.
				float ddx = 0;
				
				// With level.x = 1000 the band is 350 to 650. A bar at 700 still moving right gets
				// -10·radius/dt, while a bar at 700 already moving left gets nothing.
				if (position.x > 0.65f * level.x && velocity.x > 0)
					ddx = -10.0f * level.radius / dt;
				else if (position.x < 0.35f * level.x && velocity.x < 0)
					ddx = 10.0f * level.radius / dt;

				acceleration.x += ddx;
			}
		});

		bar2.setForceModel(new Body.ForceModel() {
			@Override
			public void apply(float dt, Vector2 position, Vector2 velocity,
					Vector2 acceleration) {
				float ddx = 0;
				
				if (position.x > 0.65f * level.x && velocity.x > 0)
					ddx = -10.0f * level.radius / dt;
				else if (position.x < 0.35f * level.x && velocity.x < 0)
					ddx = 10.0f * level.radius / dt;

				acceleration.x += ddx;
			}
		});

		level.body.bodies[level.body.bodyCount] = post1;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = bar1;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = post2;
		level.body.bodyCount++;

		level.body.bodies[level.body.bodyCount] = post3;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = bar2;
		level.body.bodyCount++;
		level.body.bodies[level.body.bodyCount] = post4;
		level.body.bodyCount++;

		// Each row gets two balls at 0.4 and 0.6 of level.x, with third arguments +1 and -1,
		// mirrored across the centre.
		float ballRadius = 30.0f * level.radius;
		Ball b1 = new Ball(0.4f * level.x, 0.3f * level.y, 1, 0, 0, 0, ballRadius,
				level.body);
		Ball b2 = new Ball(0.6f * level.x, 0.3f * level.y, -1, 0, 0, 0, ballRadius,
				level.body);
		Ball b3 = new Ball(0.4f * level.x, 0.7f * level.y, 1, 0, 0, 0, ballRadius,
				level.body);
		Ball b4 = new Ball(0.6f * level.x, 0.7f * level.y, -1, 0, 0, 0, ballRadius,
				level.body);

		// Every ball is given mass 20 and dragFactor 0.05 before makeObstacle is called on it.
		b1.mass = 20.0f;
		b1.dragFactor = 1 / 20.0f;
		b2.mass = 20.0f;
		b2.dragFactor = 1 / 20.0f;
		b3.mass = 20.0f;
		b3.dragFactor = 1 / 20.0f;
		b4.mass = 20.0f;
		b4.dragFactor = 1 / 20.0f;
		b1.makeObstacle();
		b2.makeObstacle();
		b3.makeObstacle();
		b4.makeObstacle();

		// Balls go into the separate balls array and ballCount, not into bodies, and that array
		// needs four free slots past ballCount.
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
