/*
 * FragmentPagerAdapter whose page count and titles come from the titles array. It records the
 * current primary fragment and can find a created page by the tag the FragmentPagerAdapter gives
 * it. getItemPosition always returns POSITION_NONE.
 */
package com.sina.anime.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private ViewPager mViewPager;
    private CharSequence[] TITLE;

    public Fragment mCurrentFragment;

    public BaseFragmentPagerAdapter(ViewPager pager, FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.TITLE = titles;
        this.mViewPager = pager;
        this.mFragmentManager = fm;
    }

    private String makeFragmentName(int viewId, long index) {
        // Matches the tag FragmentPagerAdapter gives each page: view id 123 and item id 2 give
        // "android:switcher:123:2".
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public int getCount() {
        return TITLE.length;
    }

    public Fragment getFragment(int position) {
        // Returns null for a page whose fragment has not been created yet.
        String tag = makeFragmentName(mViewPager.getId(), getItemId(position));
        return mFragmentManager.findFragmentByTag(tag);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLE[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Updated on every setPrimaryItem call, so it always holds the page the pager last made
        // primary.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /*
     * 返回POSITION_NONE，notifyDataSetChanged时页面会重新创建
     * */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
