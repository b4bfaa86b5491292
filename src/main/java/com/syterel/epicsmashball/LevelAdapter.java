/*
 * Supplies one button per level slot, labelled with a 1-based level number, where a tap asks the
 * hosting HomeScreen to start that zero-based level. setLevelCount() and setUnlockedLevels() only
 * change fields that getView() reads when it builds a button, so buttons already built keep their
 * old state.
 */
package com.syterel.epicsmashball;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

class LevelAdapter extends BaseAdapter
{
    private Context context;
    private int levelCount;
    private int unlockedLevels;

//==============================================================================
    LevelAdapter(Context _context)
    {
        levelCount = 1;
        unlockedLevels = 0;
        context = _context;
    }

//==============================================================================
    void setLevelCount( int count )
    {
        levelCount = count;
    }

//==============================================================================
    void setUnlockedLevels( int count )
    {
        // This is the highest zero-based position that stays enabled, not a count of unlocked
        // levels: with 2, positions 0, 1 and 2 are playable and 3 onward are locked, and the
        // default 0 still enables the first level.
        unlockedLevels = count;
    }

//==============================================================================
    @Override
    public int getCount()
    {
        return levelCount;
    }

//==============================================================================
    @Override
    public Object getItem( int position )
    {
        return null;
    }

//==============================================================================
    @Override
    public long getItemId( int position )
    {
        return 0;
    }

//==============================================================================
    /** Returns a view to be displayed in the slot at the given position **/
    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        Button button = new Button( context );
        Resources res = parent.getResources();
        // Adding 1 makes position 0 show as level 1, while the click handler passes the raw
        // zero-based position.
        button.setText( res.getString(R.string.level) + " " + (position+1) );
        button.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (context instanceof HomeScreen){
                    ((HomeScreen)context).startLevel( position );
                }
            }
        });

        // Levels that are still locked can't be chosen
        if (position > unlockedLevels) {
            // setOnClickListener() above makes the view clickable, so this call must come after it
            // for the lock to hold.
            button.setClickable( false );
            button.setAlpha( 0.2f );
        }

        return button;
    }
};
