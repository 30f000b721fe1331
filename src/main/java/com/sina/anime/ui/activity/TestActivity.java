/*
 * Shows the activity_test layout with no view setup and opts out of page statistics.
 */
package com.sina.anime.ui.activity;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;

public class TestActivity extends BaseAndroidActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void configViews() {
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }
}
