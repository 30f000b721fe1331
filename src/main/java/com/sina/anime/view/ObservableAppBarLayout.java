/*
 * AppBarLayout that records the latest collapse state reported by an AppBarStateChangeListener
 * registered in its constructor, so callers can read it with getState.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.sina.anime.widget.xrv.AppBarStateChangeListener;

public class ObservableAppBarLayout extends AppBarLayout {

    /**
     * Reads EXPANDED until the listener first reports a state.
     */
    private AppBarStateChangeListener.State mCurState = AppBarStateChangeListener.State.EXPANDED;

    public ObservableAppBarLayout(Context context) {
        this(context, null);
    }

    public ObservableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so every instance registers exactly one
        // listener.
        addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mCurState = state;
            }
        });
    }

    public AppBarStateChangeListener.State getState() {
        return mCurState;
    }
}
