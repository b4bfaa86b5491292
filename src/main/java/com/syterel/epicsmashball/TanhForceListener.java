package com.syterel.epicsmashball;

class TanhForceListener implements Body.ForceModel
{
    private int targetX;
    private int targetY;
    private float scale;

//==============================================================================
    TanhForceListener( float scale_ )
    {
        targetX = 0;
        targetY = 0;
        scale = scale_;
    }

    //==============================================================================
    /** Pulls the x velocity towards a tanh-shaped target based on the distance to targetX **/
    @Override
    public void apply( float dt, Vector2 position, Vector2 velocity, Vector2 force )
    {
        // This is the distance to targetX in units of 100*scale. tanh saturates, so the target
        // speed never exceeds 50*scale. For example, with scale 1 and 100 units away, tanh(1) ≈
        // 0.76 gives about 38.
        float offset = (targetX - position.x) / (100*scale);
        float maxSpeed = 50 * scale;
        float targetVelocity = maxSpeed * ((float)Math.tanh( offset ));

        // Adds the change in x velocity needed to reach the target in one step, divided by dt. dt
        // must be nonzero.
        force.x += (targetVelocity - velocity.x) / dt;
    }

//==============================================================================
    void setPosition( int targetX, int targetY )
    {
        this.targetX = targetX;
        this.targetY = targetY;
    }

}
