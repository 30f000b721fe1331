/*
 * Hosts a comic category screen in one of two modes picked by the caller: the full category list
 * or the finished-comics list. launch puts the mode and a location name into the intent, and
 * configViews reads them back. It then titles the toolbar for that mode and puts a
 * HomeCategoryFragment built from the same two values into the fragment container. The mode flag
 * also sets the page name and the floating-view tag, and isEndActivity() hands it to other code.
 */
package com.sina.anime.ui.activity.home.category;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.ui.activity.SearchActivity;
import com.sina.anime.ui.fragment.home.category.HomeCategoryFragment;
import com.tortetor.common.utils.ClickUtil;

public class HomeCategoryActivity extends BaseAndroidActivity {
    /**
     * True for the finished-comics mode; stays false until configViews reads the intent extra.
     */
    private boolean isEndActivity = false;
    private String locationName;

    public static void launch(Context context, boolean isEnd, String locationName) {
        Intent intent = new Intent(context, HomeCategoryActivity.class);
        // These extra keys must match the ones read in configViews, or the mode and location
        // silently fall back to false and null.
        intent.putExtra("isEndActivity", isEnd);
        intent.putExtra("locationName", locationName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_category;
    }

    @Override
    protected void configViews() {
        isEndActivity = getIntent().getBooleanExtra("isEndActivity", false);
        locationName = getIntent().getStringExtra("locationName");
        setBaseToolBar(isEndActivity ? getResources().getString(R.string.comic_end)
                : getResources().getString(R.string.comic_category), R.mipmap.icon_search_dark);
        if(null != mToolbar) {
            mToolbar.setShadow(false);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        HomeCategoryFragment categoryFragment = HomeCategoryFragment.newInstance(isEndActivity, locationName);

        // replace rather than add, so any fragment already in the container is removed instead of
        // stacked under the new one.
        transaction.replace(R.id.fragment_root, categoryFragment);
        transaction.commit();
    }

    public void dueFloatView() {
        // Passes "1" for finished-comics mode and "0" otherwise, keyed by this class's simple
        // name.
        FloatViewHelper.getInstance().displayFloatView(HomeCategoryActivity.class.getSimpleName(), mRootView, isEndActivity ? "1" : "0");
    }

    @Override
    public String getPageName() {
        return isEndActivity ? getTAG() + getResources().getString(R.string.comic_end)
                : getTAG() + getResources().getString(R.string.comic_category);
    }

    @OnClick(R.id.toolbarMenuImg)
    public void toolbarMenuImageClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        SearchActivity.start(this);
    }

    public boolean isEndActivity() {
        return isEndActivity;
    }
}
