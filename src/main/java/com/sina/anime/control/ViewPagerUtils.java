/*
 * Keeps only the pages a ViewPager is showing visible when its adapter is a FragmentPagerAdapter,
 * by switching each fragment's root view between VISIBLE and INVISIBLE. fix registers a
 * page-change listener for this. While the user scrolls, it shows the current page and the
 * neighbour being dragged into view and hides the rest. When scrolling settles, it shows only the
 * current item. Fragments are looked up in the FragmentManager by the tag the pager adapter gives
 * them, so pages that were never added or have no view yet are skipped.
 */
package com.sina.anime.control;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerUtils {

    /**
     * 修复fragment显示异常
     */
    public static void fix(final FragmentManager fragmentManager, final ViewPager viewPager) {
        // The listener captures the given manager and pager, and each call to fix adds one more
        // listener. Callbacks leave the pages alone when the pager's adapter is not a
        // FragmentPagerAdapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                PagerAdapter adapter = viewPager.getAdapter();
                if (!(adapter instanceof FragmentPagerAdapter)) {
                    return;
                }

                int next;
                // An offset of 0 means the pager rests exactly on position, so no neighbour needs
                // showing, and -1 matches no index in the loop below.
                if (positionOffset == 0) {
                    next = -1;
                } else if (positionOffset > 0) {
                    // Example: position 2 with offset 0.4 shows pages 2 and 3 and hides every
                    // other page.
                    next = position + 1;
                } else {
                    next = position - 1;
                }
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i != position && i != next) {
                        hidFragment(fragmentManager, viewPager, (FragmentPagerAdapter) adapter, i);
                    } else {
                        showFragment(fragmentManager, viewPager, (FragmentPagerAdapter) adapter, i);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:

                        // Once idle, only the current item stays visible, which also hides the
                        // neighbour shown during the drag.
                        int current = viewPager.getCurrentItem();
                        PagerAdapter adapter = viewPager.getAdapter();
                        if (!(adapter instanceof FragmentPagerAdapter)) {
                            return;
                        }
                        showFragment(fragmentManager, viewPager, (FragmentPagerAdapter) adapter, current);
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (i == current) {
                                showFragment(fragmentManager, viewPager, (FragmentPagerAdapter) adapter, i);
                            } else {
                                hidFragment(fragmentManager, viewPager, (FragmentPagerAdapter) adapter, i);
                            }
                        }
                        break;
                }
            }
        });
    }

    private static Fragment getFragment(ViewPager viewPager, FragmentManager fragmentManager, FragmentPagerAdapter adapter, int position) {
        // Returns null when the manager holds no fragment under the tag built from the pager's id
        // and the adapter's item id for position.
        return fragmentManager.findFragmentByTag(makeFragmentName(viewPager.getId(), adapter.getItemId(position)));
    }

    private static void hidFragment(FragmentManager fragmentManager, ViewPager viewPager, FragmentPagerAdapter adapter, int position) {
        Fragment fragment = getFragment(viewPager, fragmentManager, adapter, position);
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        // The view is only changed when its visibility differs, and showFragment does the same.
        if (fragment.getView().getVisibility() == View.VISIBLE) {
            fragment.getView().setVisibility(View.INVISIBLE);
        }
    }

    private static String makeFragmentName(int viewId, long id) {
        // Uses the same tag format FragmentPagerAdapter gives the fragments it adds. For example,
        // pager id 100 and item id 3 give android:switcher:100:3, and getItemId defaults to the
        // position.
        return ("android:switcher:" + viewId + ":" + id);
    }

    private static void showFragment(FragmentManager fragmentManager, ViewPager viewPager, FragmentPagerAdapter adapter, int position) {
        Fragment fragment = getFragment(viewPager, fragmentManager, adapter, position);
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        if (fragment.getView().getVisibility() != View.VISIBLE) {
            fragment.getView().setVisibility(View.VISIBLE);
        }
    }
}
