/*
 * Builds a side drawer that shows the signed-in user's avatar, nickname, membership status and
 * walnut balance, a list of menu entries and up to two feed ads. configViews builds the list,
 * subscribes to bus events, fills the header and then requests ads. User-state, VIP-success and
 * user-data events repeat the header refresh and the ad request. Message-dot events write counts
 * into the shared mineItems list and redraw the adapter. Entries that need an account go through
 * runAfterLogin, and night-mode switches are passed to the host activity when it implements
 * NightModeListener.
 */
package com.sina.anime.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.mine.MineItemBean;
import com.sina.anime.control.DocumentListHelper;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.db.AdFeedConfigBean;
import com.sina.anime.rxbus.EventMessageDot;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventUserDataChanged;
import com.sina.anime.rxbus.EventUserInfoRefresh;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.ui.activity.SettingActivity;
import com.sina.anime.ui.activity.msg.MyInkMessageActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.sina.anime.ui.factory.FactoryMineItem;
import com.sina.anime.utils.CurrentTime;
import com.sina.anime.utils.ScreenUtils;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.UserInfoHelper;
import com.tortetor.ad.loader.AdLoader;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.listener.AdFeedListener;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.rxbus.EventUserStateChanged;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.FormatUtils;
import com.tortetor.common.utils.StatusBarUtils;
import com.weibo.comic.lite.R;

import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import image.loader.ImageLoader;

public class SlideFragment extends BaseAndroidFragment {

    /**
     * The host activity implements this. A false return means the switch was refused, and
     * onNightModeSwitched then flips the toggle back.
     */
    public interface NightModeListener {
        boolean onNightModeChanged(boolean isNightMode);
    }

    @BindView(R.id.ik)
    ImageView mLoginAvatar;

    @BindView(R.id.st)
    TextView mTextName;

    @BindView(R.id.tl)
    TextView mTextVipInfo;

    @BindView(R.id.sl)
    TextView mTextHeTao;

    @BindView(R.id.ob)
    RecyclerView mRecyclerView;

    @BindView(R.id.g1)
    ConstraintLayout mDrawerView;

    @BindView(R.id.c6)
    AdFeedView ad1;
    @BindView(R.id.c7)
    AdFeedView ad2;

    /**
     * buildMineItems assigns this list and updateMessageDot writes unread counts into its message
     * and setting entries. Each write is followed by an adapter notify so the counts are redrawn.
     */
    private List<MineItemBean> mineItems;
    private AssemblyRecyclerAdapter adapter;

    private EventMessageDot messageDot;

    public static SlideFragment newInstance() {
        // The arguments bundle is empty; it is set so the fragment starts with a non-null
        // arguments object.
        Bundle args = new Bundle();
        SlideFragment drawerFragment = new SlideFragment();
        drawerFragment.setArguments(args);
        return drawerFragment;
    }

    @Override
    protected void configViews() {
        // The list and adapter are created before subscribing, so mineItems and adapter are
        // already set when a message-dot event is handled.
        initRecyclerView();
        subscribeEvents();
        updateUserInfo(LoginHelper.getUserData());
        // From KitKat on, the avatar's top margin grows by the status bar height so the avatar
        // starts below the bar. The += adds to the current margin, so each run of configViews adds
        // the height again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ViewGroup.MarginLayoutParams) mLoginAvatar.getLayoutParams()).topMargin
                    += StatusBarUtils.getStatusBarHeight(getContext());
        }

        loadFeedAd();
    }

    private void subscribeEvents() {
        // One subscription receives every bus event and dispatches by type. Three of the branches
        // reread the cached user from LoginHelper and retry the ad load. EventUserInfoRefresh
        // instead fetches the user through UserInfoHelper and only updates the header.
        addDisposable(RxBus.getInstance().subscribe((Consumer<Object>) event -> {
            if (event instanceof EventUserStateChanged) {
                updateUserInfo(LoginHelper.getUserData());
                loadFeedAd();
            } else if (event instanceof EventMessageDot) {
                // 更新红点
                EventMessageDot message = (EventMessageDot) event;
                updateMessageDot(message);
            } else if (event instanceof EventUserInfoRefresh) {
                // 更新用户信息
                UserInfoHelper.refreshUserInfo(getActivity(), (user) -> {
                    updateUserInfo(user);
                });
            } else if (event instanceof EventOpenVipSuccess) {
                updateUserInfo(LoginHelper.getUserData());
                loadFeedAd();
            } else if (event instanceof EventUserDataChanged) {
                // 更新用户信息
                updateUserInfo(LoginHelper.getUserData());
                loadFeedAd();
            }
        }));
    }

    /**
     * The event is stored before the null check, so a null event clears messageDot. Nothing is
     * written when the list is empty or not yet built. Only the message entry (notice count) and
     * the setting entry (feedback count) change.
     */
    private void updateMessageDot(EventMessageDot message) {
        this.messageDot = message;
        if (message == null) return;
        if (mineItems == null || mineItems.isEmpty()) return;

        for (int i = 0; i < mineItems.size(); i++) {
            MineItemBean item = mineItems.get(i);
            if (item.isCurrentItemMessage()) {
                item.messageNum = message.getNoticeNum();
            } else if (item.isCurrentItemSetting()) {
                item.messageNum = message.getFeedBackNum();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUserInfo(UserBean data) {
        // The view fields are null before binding and after unbind, so an event that arrives then
        // touches nothing.
        if (mLoginAvatar == null) return;

        // A missing user or an empty userId shows the logged-out header: the default avatar, the
        // login prompt, and the VIP and balance lines hidden.
        if (data == null || StringUtils.isEmpty(data.userId)) {
            mLoginAvatar.setImageResource(R.mipmap.a7);
            mTextName.setText("点我登录");
            gone(mTextVipInfo, mTextHeTao);
            return;
        }

        ImageLoader.loadImage(getContext(), data.userAvatar, R.mipmap.a7, mLoginAvatar);
        mTextName.setText(data.userNickname);

        // 更新VIP信息
        updateVipInfo(data);

        // 更新核桃信息
        FormatUtils.UnitStep unit1 = new FormatUtils.UnitStep(10000L, "万");
        FormatUtils.UnitStep unit2 = new FormatUtils.UnitStep(100000000L, "亿");
        mTextHeTao.setText("剩余核桃：" +
                FormatUtils.formatWithUnits(data.userWalnutNumber, RoundingMode.DOWN, "0.0", unit1, unit2));
        visible(mTextHeTao);
    }

    /**
     * 更新VIP信息
     */
    private void updateVipInfo(UserBean data) {
        // The four cases are checked in order and only the first match applies. The normal-VIP end
        // date is always formatted in GMT+8, whatever the device time zone is.
        if (data.isNormalVip()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            mTextVipInfo.setText("会员有效期：" + sdf.format(data.getVipEndTimeMillis()));
            visible(mTextVipInfo);
        } else if (data.isExperienceVip()) {
            // The remaining milliseconds are counted in whole hours, rounded up. For example, 2 h
            // and 1 s gives 2 plus 1 for the remainder, so 3.
            long hour = (data.getVipEndTimeMillis() - CurrentTime.getCurrentTime())/3600000;
            if((data.getVipEndTimeMillis() - CurrentTime.getCurrentTime()) % 3600000 > 0){
                hour += 1;
            }
            // If the end time passed 1 s ago, Java division truncates toward zero to give 0, and
            // the remainder -1 is not positive, so the text shows 0 hours.
            mTextVipInfo.setText(hour + "小时后到期");
            visible(mTextVipInfo);
        } else if (data.isOverdueVip()) {
            mTextVipInfo.setText("会员已过期");
            visible(mTextVipInfo);
        } else {
            mTextVipInfo.setText( DocumentListHelper.getDocument("vip_no_open"));
            gone(mTextVipInfo);
        }
    }

    private void initRecyclerView() {
        // buildMineItems also assigns mineItems, which the adapter is built from. FactoryMineItem
        // renders each entry.
        adapter = new AssemblyRecyclerAdapter(buildMineItems());
        adapter.addItemFactory(new FactoryMineItem());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Five entries are added in a fixed order. The first four get a click handler. The last uses
     * the longer constructor, with a null in place of a click handler and a switch handler
     * instead. Calling this again replaces mineItems with newly built entries.
     */
    public List<MineItemBean> buildMineItems() {
        mineItems = new ArrayList<>();
        mineItems.add(new MineItemBean(0, "充值核桃", this::onRechargeClick));
        mineItems.add(new MineItemBean(0, "开通会员", this::onOpenVipClick));
        mineItems.add(new MineItemBean(0, "消息", this::onInkMessageClick));
        mineItems.add(new MineItemBean(0, "设置", this::onSettingClick));
        mineItems.add(new MineItemBean(0, "夜间模式", null,1,this::onNightModeSwitched));
        return mineItems;
    }

    final void onRechargeClick(View v) {
        RechargeActivity.launch(getActivity(), 1);
    }

    final void onOpenVipClick(View v) {
        OpenVIPActivity.launch(getActivity(), 1);
    }

    final void onInkMessageClick(View v) {
        // Of the four menu actions, only the message screen needs a login. Recharge, VIP and
        // settings open directly.
        runAfterLogin(() -> MyInkMessageActivity.start(getActivity()));
    }

    final void onSettingClick(View v) {
        SettingActivity.start(getActivity());
    }

    /**
     * With no host callback, the toggle keeps the state the user set. With a callback, the adapter
     * is redrawn whatever the result, and a refused change then resets the toggle to its previous
     * state.
     */
    final void onNightModeSwitched(CompoundButton view, boolean isNightMode) {
        if (getNightModeCallback() != null) {
            boolean result = getNightModeCallback().onNightModeChanged(isNightMode);
            notifyAdapterChanged();
            if (!result) {
                view.setChecked(!isNightMode);
            }
        }
    }

    /**
     * Public so the host can redraw the entries after it changes the theme.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A null runnable is allowed. When the user is logged in it does nothing; otherwise it only
     * opens the phone login. Cancelling the login runs nothing.
     */
    private void runAfterLogin(Runnable runnable) {
        if (LoginHelper.isLogin()) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            LoginHelper.loginTel(getContext(), getPageName(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    /**
     * Butterknife点击事件
     */
    @OnClick({R.id.ik})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ik:
                // 用户信息
                runAfterLogin(null);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d0;
    }

    @Override
    public boolean isLazyLoadFragment() {
        return false;
    }

    /**
     * 获取夜间模式接口对象
     */
    private SlideFragment.NightModeListener getNightModeCallback() {
        // The host is returned as the listener only when it implements the interface. The result
        // is null otherwise, including when the fragment is detached.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null &&
                fragmentActivity instanceof SlideFragment.NightModeListener) {
            return (SlideFragment.NightModeListener) fragmentActivity;
        }
        return null;
    }


    /**
     * Holds the start time of a pending ad request. It blocks new requests for 3000 ms and is
     * reset to 0 on success or error so the next call can go through at once.
     */
    private long lastAdTime;

    /**
     * Super-VIP users get both ad views released. Otherwise nothing is requested when ad1 already
     * has children, when the last request is under 3 s old, or when there is no page config or
     * times <= 0. For example, a call at 1000 ms followed by one at 2500 ms skips the second,
     * because 1500 is not above 3000.
     */
    public void loadFeedAd() {
        // A null ad1 means the views are unbound; ad2 is bound and cleared together with it.
        if (ad1 == null) return;
        if (LoginHelper.isSvip()) {
            ad1.release();
            ad2.release();
        } else {
            if (ad1.getChildCount() != 0) {
                return;
            }
            if (System.currentTimeMillis() - lastAdTime > 3000) {
                AdFeedConfigBean config = AdFeedConfigBean.get(AdFeedPage.Personal);
                if (config == null || config.times <= 0) {
                    return;
                }
                lastAdTime = System.currentTimeMillis();
                // Two items are requested at a width of 320 dp converted to pixels.
                AdLoader.create(AdVendor.ByteDance)
                        .setCodeId("YOUR_AD_SLOT_ID")
                        .loadFeedAd(getContext(), ScreenUtils.dpToPxInt(320.0F), 2,
                                new AdFeedListener() {
                                    @Override
                                    public void onViewPrepared(List<AdItem> list) {
                                        lastAdTime = 0;
                                        if (ad1 == null) return;
                                        // Both slots are filled only when at least two items
                                        // arrive, and ad2 is filled only when the config allows
                                        // more than one.
                                        if (list == null || list.size() <= 1) {
                                            return;
                                        }
                                        ad1.setData(list.get(0));
                                        if (config.times > 1) {
                                            ad2.setData(list.get(1));
                                        }
                                    }

                                    @Override
                                    public void onAdExpose(AdItem ad) {
                                        // The expose and click reports send the same fields and
                                        // differ only in their last code, "006" here and "007"
                                        // below.
                                        PointLog.upload(new String[]{"fir_location", "sen_location", "id"},
                                                new String[]{"侧边栏","", "YOUR_AD_SLOT_ID"}, "11", "001", "006");
                                    }

                                    @Override
                                    public void onAdClicked(AdItem ad) {
                                        PointLog.upload(new String[]{"fir_location", "sen_location", "id"},
                                                new String[]{"侧边栏","", "YOUR_AD_SLOT_ID"}, "11", "001", "007");
                                    }

                                    @Override
                                    public void onAdError(AdItem ad, AdError error) {
                                        lastAdTime = 0;
                                    }
                                });
            }
        }
    }
}
