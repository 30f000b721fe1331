/*
 * Shows a logged-in user's walnut records in two tabbed pages, a WalnutDealLogFragment of type 1
 * and one of type 2, titled from the titles array. start opens the screen only when logged in,
 * running a guest login first when needed.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.fragment.WalnutDealLogFragment;

public class WalnutDealLogActivity extends BaseAndroidActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    SmartTabLayout tabLayout;
    private String[] titles;

    public static void start(Context context) {
        if (LoginHelper.isLogin()) {
            Intent intent = new Intent(context, WalnutDealLogActivity.class);
            context.startActivity(intent);
        } else {
            // On guest login success, start runs again, now sees the login and opens the screen.
            LoginHelper.loginGuest(context, "", new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    WalnutDealLogActivity.start(context);
                }
            });
        }
    }

    @Override
    protected void configViews() {
        setBaseToolBar(getResources().getString(R.string.walnut_log_title));
        // Must be set before setup, since getPageTitle reads this array; the blank names passed to
        // the adapter are overridden by it.
        titles = new String[]{"获取记录", "消费记录"};

        setup();
    }


    private void setup() {
        // A limit of 1 keeps the other page alive, so switching between the two tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(viewPager, getSupportFragmentManager(), new String[]{"", ""}) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives type 1 and position 1 gives type 2; any other position gives
                // null.
                switch (position) {
                    case 0:
                        return WalnutDealLogFragment.newInstance(1);
                    case 1:
                        return WalnutDealLogFragment.newInstance(2);
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

        });

        // Attached after the adapter is set, so the tabs take their titles from it.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the activity_recharge_help layout, which holds the viewPager and tab views.
        return R.layout.activity_recharge_help;
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }
}
