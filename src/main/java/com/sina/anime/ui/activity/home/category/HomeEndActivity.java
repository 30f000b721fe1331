/*
 * Completed-series screen that hosts HomeEndFragment. configViews reads locationName from the
 * launching intent, sets the toolbar title and menu icon, and places the fragment in
 * fragment_container. The menu icon opens search.
 */
package com.sina.anime.ui.activity.home.category;

import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.ui.activity.SearchActivity;
import com.sina.anime.ui.fragment.home.category.HomeEndFragment;
import com.tortetor.common.utils.ClickUtil;
import com.weibo.comic.lite.R;

/**
 * 完结页面
 */
public class HomeEndActivity extends BaseAndroidActivity {
	private String locationName;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home_end;
	}

	@Override
	protected void configViews() {
		// Null if the intent lacks the extra; the value is passed to the fragment unchanged.
		locationName = getIntent().getStringExtra("locationName");
		setBaseToolBar(getResources().getString(R.string.home_end_title), R.mipmap.icon_toolbar_menu);
		if (mToolbar != null) mToolbar.setShadow(false);

        // replace swaps out whatever fragment already sits in fragment_container, so running this
        // again would not stack a second fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, HomeEndFragment.newInstance(locationName));
        transaction.commit();
	}

    /**
     * This handler is wired up by the generated HomeEndActivity_ViewBinding shown below.
     */
    @OnClick(R.id.toolbarMenuImg)
    public void toolbarMenuImageClick() {
        // ignore rapid repeated clicks
        if (!ClickUtil.isFastDoubleClick()) {
	        SearchActivity.start(this);
        }
    }
}
