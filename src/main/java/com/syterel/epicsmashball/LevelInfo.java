/*
 * Pairs a level listener with the latest position, radius and board, and forwards title, limit and
 * update calls to that listener, falling back to an empty title and a limit of 1 when there is
 * none.
 */
package com.syterel.epicsmashball;

public class LevelInfo
{
    public float x, y, radius;
    public GameBoard body;
    private LevelListener listener;

    // Implement in level classes
    public interface LevelListener
    {
        String getTitle();
        void onUpdate(LevelInfo li);
        int getLimit();
    }

//==============================================================================

// Strap a level listener up to the level info.
    LevelInfo( LevelListener listener_ )
    {
        listener = listener_;
    }

//==============================================================================
    String getTitle()
    {
        return (listener != null) ? listener.getTitle() : "";
    }

//==============================================================================
    void update(  float x_, float y_, float radius_, GameBoard body_ )
    {
        x = x_;
        y = y_;
        radius = radius_;
        // All four fields are set before the listener runs, because onUpdate() receives this
        // object and reads them from it.
        body = body_;

        if (listener != null) {
            listener.onUpdate( this );
        }
    }

//==============================================================================
    int getLimit()
    {
        return (listener != null) ? listener.getLimit() : 1;
    }
}
