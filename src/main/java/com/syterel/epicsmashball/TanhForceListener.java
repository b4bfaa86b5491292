package com.syterel.epicsmashball;

class TanhForceListener implements Body.ForceModel
{
    private int index;
    private int otherIndex;
    private float scale;

//==============================================================================
    TanhForceListener( float scale_ )
    {
        index = 0;
        otherIndex = 0;
        scale = scale_;
    }

    //==============================================================================
    /** Pulls the x velocity towards a tanh-shaped target based on the distance to index **/
    @Override
    public void apply( float dt, Vector2 position, Vector2 velocity, Vector2 force )
    {
        // This is the distance to index in units of 100*scale. tanh saturates, so the target speed
        // never exceeds 50*scale. For example, with scale 1 and 100 units away, tanh(1) ≈ 0.76
        // gives about 38.
        float offset = (((float)index) - position.x) / (100*scale);
        float maxForce = 50 * scale;
        float targetVelocity = maxForce * ((float)Math.tanh( offset ));

        // Adds the change in x velocity needed to reach the target in one step, divided by dt. dt
        // must be nonzero.
        force.x += (targetVelocity - velocity.x) / dt;
    }

//==============================================================================
    void setPosition( int index, int otherIndex )
    {
        this.index = index;
        this.otherIndex = otherIndex;
    }

}
