/*
 * Main-page tab fragment that loads its layout lazily. onCreateView returns only an empty
 * FrameLayout and keeps the parent container. The real layout is inflated into it, bound and
 * configured in onFirstLoadFragment, which runs at once if the fragment is already visible on
 * first show.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.sina.anime.base.BaseAndroidFragment;

/**
 * 【定义】不同业务的主页Tab页的Base
 *
 */
public abstract class BaseMainTabFragment extends BaseAndroidFragment {

    ViewGroup mContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(getContext());
        mContainer = container;
        if (isFragmentVisible() && isFirstVisible) {
            onFirstLoadFragment();
        }
        return mRootView;
    }

    @Override
    public void onFirstLoadFragment() {
        super.onFirstLoadFragment();

        //真正的布局在第一次加载时才添加到根布局中
        View addView = getLayoutInflater().inflate(getLayoutId(), mContainer, false);
        ((ViewGroup) mRootView).addView(addView);

        mUnbinder = ButterKnife.bind(this, addView);
        // These three hooks run in this order, and only after binding, so subclasses can use their
        // bound views inside them.
        initConfigs();
        onAfterBindView();
        configViews();
    }

    @Override
    public boolean isLazyLoadFragment() {
        return true;
    }
}
