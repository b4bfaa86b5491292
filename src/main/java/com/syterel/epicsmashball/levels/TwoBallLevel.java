/*
 * Sets up the same two centred boxes with fixed side turn-around as SpinBallLevel, but with a
 * smaller sixth argument of ±0.02, and adds a spin model to each that limits how far it rotates.
 * Both spin models read the shared angleMin and angleMax fields.
 */
package com.syterel.epicsmashball.levels;

import com.syterel.epicsmashball.Body;
import com.syterel.epicsmashball.BoxBody;
import com.syterel.epicsmashball.LevelInfo;
import com.syterel.epicsmashball.Vector2;

public class TwoBallLevel implements LevelInfo.LevelListener  {
	/**
	 * angleMin is π/4 and angleMax 7π/4; they are read on every spin-model call, so changing them
	 * changes the allowed swing.
	 */
	private float angleMin = (float)Math.PI*0.25f, angleMax = (float)Math.PI*1.75f;   

	@Override
	public int getLimit() {
		return 2;
	}

	@Override
	public void onUpdate(final LevelInfo info) {
		Body bodyLeft = new BoxBody(info.x*0.5f,
				0.35f*info.y, 5.0f*info.radius,
				0.0f, 0.0f,
				0.02f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		Body bodyRight = new BoxBody(info.x*0.5f,
				0.65f*info.y, -5.0f*info.radius,
				0.0f, 0.0f,
				-0.02f, 200.0f*info.radius, 15.0f*info.radius, info.body);
		bodyLeft.setForceModel(new Body.ForceModel() {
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
		// The returned value is a spin acceleration: positive spin with angle in (π/4, π) gets
		// −0.04/timeDelta, negative spin with angle in (π, 7π/4) gets +0.04/timeDelta, and every
		// other case, including angle exactly π, returns 0.
		bodyLeft.setSpinModel(new Body.SpinModel() {
			@Override
			public float apply(float timeDelta, float angle, float spin) {
				float accelSpin = 0.0f;
				// Example: angle 2.0, spin 0.3 and timeDelta 0.02 give −0.04/0.02 = −2; angle 0.5
				// with spin −0.3 returns 0 because 0.5 is below π.
				if (angle>angleMin && spin>0.0f && angle<(float)Math.PI) {
					accelSpin = -0.04f / timeDelta;
				} else if (angle<angleMax && spin<0.0f && angle>(float)Math.PI) {
					accelSpin = 0.04f / timeDelta;   
				} 
				return accelSpin;   
			}
		});
		bodyRight.setSpinModel(new Body.SpinModel() {
			@Override
			public float apply(float timeDelta, float angle, float spin) {
				float accelSpin = 0.0f;
				if (angle>angleMin && spin>0.0f && angle<(float)Math.PI) {
					accelSpin = -0.04f / timeDelta;
				} else if (angle<angleMax && spin<0.0f && angle>(float)Math.PI) {
					accelSpin = 0.04f / timeDelta;   
				} 
				return accelSpin;   
			}
		});
		info.body.bodies[info.body.bodyCount] = bodyLeft;
		info.body.bodyCount++;
		info.body.bodies[info.body.bodyCount] = bodyRight;
		info.body.bodyCount++;
	}

	@Override
	public String getTitle() {
		return "This level has two balls!";
	}
}
