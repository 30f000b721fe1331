/*
 * Shows a row of up to four text tabs, each with a top icon, inflated from a layout. The
 * constructor caches the first four children of the container as TextViews. setTextsAndIcons fills
 * the text, icon and visibility of each tab in use and wires its click, which passes through a
 * fast-click check and then hands the tab index to NavClickListener.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.anime.R;
import com.tortetor.common.utils.ClickUtil;

public class ComicNavigationView extends LinearLayout {

    private String[] mNames;
    private int[] mIcons;
    /**
     * Starts at 4 to size mTexts and the constructor loop; setTextsAndIcons overwrites it with the
     * shorter array length.
     */
    private int length = 4;
    private TextView[] mTexts = new TextView[length];
    private Context context;
    private LinearLayout container;
    public interface NavClickListener {
        public void navigationClick(int position);
    }

    private NavClickListener mListener;

    public void setListener(NavClickListener listener) {
        this.mListener = listener;
    }

    public ComicNavigationView(Context context) {
        this(context, null);
    }

    public ComicNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_comic_navigation, this, true);
        container = (LinearLayout) findViewById(R.id.container);

        // Expects the container to have at least four children, each a TextView.
        for (int i = 0; i < length; i++) {
            mTexts[i] = (TextView) container.getChildAt(i);
        }
    }

    /**
     * 填入text和icon，更新ui
     */
    public void setTextsAndIcons(String[] names, int[] icons) {
        this.mNames = names;
        this.mIcons = icons;

        // For example 3 names and 4 icons set up 3 tabs; the fourth tab is left as it was.
        length = names.length < icons.length ? names.length : icons.length;
        for (int i = 0; i < length; i++) {
            mTexts[i].setText(mNames[i]);
            Drawable drawable = getResources().getDrawable(mIcons[i]);
            // setCompoundDrawables draws with the bounds it is given, so they are set to the
            // drawable's minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTexts[i].setCompoundDrawables(null, drawable, null, null);
            mTexts[i].setVisibility(VISIBLE);
            // Final copy of the index for the click lambda.
            final int position = i;
            mTexts[i].setOnClickListener(v->{
                onItemClick(position,v);
            });
        }
    }

    private void onItemClick(int position, View v) {
        if(ClickUtil.isFastClick()){
            return;
        }
        // Taps are ignored when no listener is set.
        if (mListener != null) {
            mListener.navigationClick(position);
        }
    }
}
