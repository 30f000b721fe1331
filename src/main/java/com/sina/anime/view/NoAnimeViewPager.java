/*
 * ViewPager whose one-argument setCurrentItem jumps without the smooth-scroll animation. The
 * two-argument form still lets the caller choose.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoAnimeViewPager extends ViewPager {

    public NoAnimeViewPager(@NonNull Context context) {
        super(context);
    }

    public NoAnimeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The animation flag is forced to false, so page changes from code take effect at once.
        super.setCurrentItem(item, false);
    }
}
