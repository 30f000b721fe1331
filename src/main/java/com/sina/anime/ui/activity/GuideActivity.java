/*
 * First-run guide pager that shows GuideFragment pages and swallows the back key. launch(Activity)
 * records the current app version code in SharedPrefs and starts the screen for a result with
 * REQUEST_CODE. launch(Activity, GuideFinishListener) instead stores the listener in a static
 * field and starts the screen normally. configViews sets RESULT_OK up front and installs an
 * adapter with three positions. onResume notifies the stored listener, and onDestroy clears it.
 */
package com.sina.anime.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.ui.fragment.GuideFragment;
import com.sina.anime.ui.listener.GuideFinishListener;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.view.CircleFlowIndicator;
import com.tortetor.common.AppConstants;
import com.tortetor.common.utils.SharedPrefs;

import java.util.ArrayList;

public class GuideActivity extends BaseAndroidActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.viewIndicator)
    CircleFlowIndicator mIndicator;

    private BaseFragmentPagerAdapter mPagerAdapter;
    /**
     * Static, so it is shared across instances: the two-argument launch sets it before starting
     * the screen, and onDestroy clears it.
     */
    private static GuideFinishListener guideFinish;

    private static final int[] mPics = new int[]{
            R.drawable.bg_guide_1,
            R.drawable.bg_guide_2,
            R.drawable.bg_guide_3,
            R.drawable.bg_guide_4
    };

    /**
     * Passed to the adapter; its three entries line up with the three cases handled in getItem.
     */
    private static final String[] mGuides = new String[]{
            "guide1",
            "guide_2",
            "guide_3"
    };


    public static final int REQUEST_CODE = 12345;

    public static void launch(Activity activity) {
        // The version code is saved before the guide opens, so it is recorded whether or not the
        // user finishes the guide.
        SharedPrefs.getInstance().putLong(AppConstants.versionCodeKey,
                AppUtils.getVersionCode());
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
        // Zero animation resources turn off the opening transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    @Override
    protected void configViews() {
        // The result is set during setup, so however the screen closes, a caller using
        // startActivityForResult receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        ArrayList<Fragment> mList = new ArrayList<>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        mPagerAdapter = new BaseFragmentPagerAdapter(mViewPager,
                getSupportFragmentManager(),
                mGuides) {

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return GuideFragment.newInstance(0);
                    case 1:
                        return GuideFragment.newInstance(1);
                    case 2:
                        return GuideFragment.newInstance(2);
                }
                // A position outside 0 to 2 has no page and returns null.
                return null;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before the content view is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideFinish != null) {
            guideFinish = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave with it; closing goes
        // through finishActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//当点击返回键的时候不执行操作
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (guideFinish != null) {
            guideFinish.resumeActivity();
        }
    }

    public static void launch(Activity context, GuideFinishListener guideFinishListener) {
        Intent intent = new Intent(context, GuideActivity.class);
        // The listener is stored before startActivity, so the new instance's onResume can already
        // reach it.
        guideFinish = guideFinishListener;
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

}
