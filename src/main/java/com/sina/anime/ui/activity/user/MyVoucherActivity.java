/*
 * Shows the user's vouchers in three swipeable tabs: unused, used and expired. configViews sets
 * the title and builds the pager. setupViewPager creates one VoucherListFragment per tab and links
 * the tab strip to the pager. setToolbar, called with rule text, adds a toolbar icon that opens
 * that text in RuleDesActivity.
 */
package com.sina.anime.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.ui.activity.RuleDesActivity;
import com.sina.anime.ui.fragment.VoucherListFragment;

import java.util.ArrayList;

public class MyVoucherActivity extends BaseAndroidActivity {
    @BindView(R.id.tab)
    SmartTabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Holds the pages in tab order. Index i must match titles[i], because getItem and getPageTitle
     * share the same position.
     */
    private ArrayList<VoucherListFragment> voucherListFragments=new ArrayList<>();
    @Override
    public boolean shouldPageStatistic() {
        return false;
    }
    @Override
    public String getPageName() {
        return getString(R.string.action_title_my_voucher);
    }
    @Override
    protected void configViews() {
        setBaseToolBar(getString(R.string.action_title_my_voucher));
        setupViewPager();
    }

    private void setupViewPager(){
        // The titles array sets both the tab count and the labels. Its order is unused, used,
        // expired.
        final String[] titles={getString(R.string.my_voucher_unused),
                getString(R.string.my_voucher_used),
                getString(R.string.my_voucher_expired)};
        // The numbers 1, 2 and 3 are passed with titles 0, 1 and 2, so each fragment gets the type
        // that goes with its title's position.
        voucherListFragments.add(VoucherListFragment.newInstance(1,titles[0]));
        voucherListFragments.add(VoucherListFragment.newInstance(2,titles[1]));
        voucherListFragments.add(VoucherListFragment.newInstance(3,titles[2]));
        // The adapter serves fragments built in advance rather than creating them on demand.
        // getCount follows titles.length, so the list must hold at least that many entries.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(viewPager,this.getSupportFragmentManager(),titles){
            @Override
            public int getCount() {
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return voucherListFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With three pages, a limit of 3 keeps every tab's fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_voucher;
    }

    public static void start(Context context){
        Intent intent = new Intent(context, MyVoucherActivity.class);
        context.startActivity(intent);
    }

    public void setToolbar(String rule){
        setBaseToolBar(getString(R.string.action_title_my_voucher),R.mipmap.icon_voucher_rule);
        // A listener is attached only if the icon has none. The rule text captured by the first
        // call stays in use, and later calls with different text do not replace it.
        if(mToolbarMenuImg!=null&&!mToolbarMenuImg.hasOnClickListeners()){
            mToolbarMenuImg.setOnClickListener(v -> showRuleDescription(rule,v));
        }
    }
    private void showRuleDescription(String rule,View view){
        RuleDesActivity.newInstance(this,getString(R.string.action_title_voucher_rule),rule);
    }
}
