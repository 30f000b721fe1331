/*
 * FragmentStatePagerAdapter whose count and titles come from the titles array. getItem asks the
 * subclass for the fragment and remembers it by position, and destroyItem forgets it, so
 * getFragment returns only live pages. It also records the current primary fragment, and
 * getItemPosition always returns POSITION_NONE.
 */
package com.sina.anime.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private CharSequence[] TITLE;
    public Fragment mCurrentFragment;

    /**
     * Holds only fragments created through getItem that have not been destroyed since.
     */
    private Map<Integer, Fragment> mPageReferenceMap = new HashMap<>();

    public BaseFragmentStatePagerAdapter(ViewPager pager, FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.TITLE = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Removes the entry so getFragment returns null for pages whose fragment was torn down.
        mPageReferenceMap.remove(position);
    }

    @Override
    public int getCount() {
        return TITLE.length;
    }

    public Fragment getFragment(int position) {
        // Null for pages never created, already destroyed, or restored from saved state, since
        // restored fragments do not pass through getItem.
        return mPageReferenceMap.get(position);
    }

    public abstract Fragment getFragmentItem(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getFragmentItem(position);
        // A later getItem for the same position replaces the stored fragment.
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLE[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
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
