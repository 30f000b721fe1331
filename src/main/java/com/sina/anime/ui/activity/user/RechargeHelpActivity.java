/*
 * Shows a four-page pager of recharge help: a log, a help web page, the description text and a
 * question list, with tabs linked to the pager. configViews first takes the description and
 * question list from the launching Intent. If either is missing, loading fetches the recharge list
 * and fills the same two fields before setup builds the pager. setup runs only when the fetched
 * item list has entries. After a failed fetch, onRetry runs loading again.
 */
package com.sina.anime.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.bean.mobi.RechargeListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.fragment.WalnutDescFragment;
import com.sina.anime.ui.fragment.WalnutLogFragment;
import com.sina.anime.ui.fragment.WalnutQuestionListFragment;
import com.sina.anime.ui.fragment.WebViewFragment;

import app.api.PaymentApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class RechargeHelpActivity extends BaseAndroidActivity {
    @BindView(R.id.viewPager)
    ViewPager       viewPager;
    @BindView(R.id.tab)
    SmartTabLayout  tabLayout;
    /**
     * Filled from the "desc" extra or from the fetched rechargeDesc, and passed to the description
     * page at position 2.
     */
    private String   rechargeDesc;
    /**
     * Filled in configViews before setup can run; getPageTitle reads it for positions 0 to 3, so
     * it needs all four entries.
     */
    private String[] titles;
    /**
     * Becomes null when the Intent has no "questionList" extra, and a null value starts a fetch in
     * configViews.
     */
    private ArrayList<RecommendBean> mRechargeQuestion = new ArrayList<>();
    private PaymentApi rechargeService;

    /**
     * A new PaymentApi is made on every call, including each retry from onRetry.
     */
    private void loading() {
        loadingLayout();
        rechargeService = new PaymentApi(this);
        rechargeService.getRechargeList(new ApiSubscriber<RechargeListBean>() {
            // failedLayout shows the failure state, and from there onRetry runs loading again.
            @Override protected void onError(@NonNull ApiException e) {
                failedLayout(e);
            }

            @Override protected void onSuccess(@NonNull RechargeListBean rechargeListBean, CodeMsgBean codeMsgBean) {
                dismissEmpty();
                // When the item list is empty, the two fields are left unchanged and no adapter is
                // set on the pager.
                if (!rechargeListBean.itemList.isEmpty()) {
                    rechargeDesc = rechargeListBean.rechargeDesc;
                    mRechargeQuestion = rechargeListBean.mRechargeQuestion;
                    setup();
                }

            }
        });
    }

    private void setup() {

        // A limit of 3 with four pages keeps every created page alive while the user swipes
        // between the tabs.
        viewPager.setOffscreenPageLimit(3);
        // The four blank strings given to the base adapter are never shown; getPageTitle returns
        // the entries of titles instead.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(viewPager, getSupportFragmentManager(),
                new String[]{"", "", "", ""}) {
            @Override public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return WalnutLogFragment.newInstance(true);
                    case 1:
                        return WebViewFragment.newInstance("https://comics.example/helpcenter",
                                "充值帮助");
                    case 2:
                        return WalnutDescFragment.newInstance(rechargeDesc);
                }
                // Position 3, and any other position that is not 0, 1 or 2, gets the question list
                // page.
                return WalnutQuestionListFragment.newInstance(mRechargeQuestion);
            }

            @Override public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The extra keys "desc" and "questionList" must match the keys that configViews reads. The
     * list is passed as a Serializable extra, so its elements must be serializable too.
     */
    public static void start(Context context, String desc, ArrayList<RecommendBean> questions) {
        Intent intent = new Intent(context, RechargeHelpActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("questionList", questions);
        context.startActivity(intent);
    }

    @Override public boolean shouldPageStatistic() {
        return false;
    }

    @Override protected void configViews() {
        setBaseToolBar(getResources().getString(R.string.recharge_menu_title));
        titles = new String[]{getResources().getString(R.string.recharge_log_title), getResources().getString(R.string.recharge_help_title), getResources().getString(R.string.recharge_desc_title), getResources().getString(R.string.recharge_qa_title)};
        if (getIntent() != null) {
            rechargeDesc = getIntent().getStringExtra("desc");
            // getSerializableExtra returns null when the extra is absent, which replaces the empty
            // list from the field initializer.
            mRechargeQuestion = (ArrayList<RecommendBean>) getIntent().getSerializableExtra("questionList");
        }
        // An empty description or an absent list leads to a network load. A present list, even an
        // empty one, together with non-empty text goes straight to setup.
        if (mRechargeQuestion == null || TextUtils.isEmpty(rechargeDesc)) {
            loading();
        } else {
            setup();
        }
    }

    @Override public String getPageName() {
        return getResources().getString(R.string.recharge_menu_title);
    }

    @Override public void onRetry() {
        super.onRetry();
        loading();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_recharge_help;
    }
}
