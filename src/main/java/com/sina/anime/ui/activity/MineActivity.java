/*
 * Drives a personal page: a header that switches between logged-out, guest and account views, a
 * VIP line, a rotating balance ticker, a PhysicalBean counter with a per-second recovery
 * countdown, a four-column grid of entry items, a recommended banner and two feed ad slots.
 * configViews builds everything once. After that, the RxBus subscription and onResume keep the
 * page current by re-reading LoginHelper.getUserData() and re-requesting physical, unread and user
 * info. Most entries that need a user go through loginGuest, which signs in as a guest first and
 * then runs the action. The countdown is a chain of delayed handler messages with what 100, and
 * the day/night toggle flips the "isnight" preference before animating.
 */
package com.sina.anime.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.avatar.AnimeAvatarConfigBean;
import com.sina.anime.bean.mine.MineItemBean;
import com.sina.anime.bean.mine.MineVcoinActiveBean;
import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.PhysicalBean;
import com.sina.anime.control.DataHelper;
import com.sina.anime.control.DocumentListHelper;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.db.AdFeedConfigBean;
import com.sina.anime.rxbus.EventBuyPhysical;
import com.sina.anime.rxbus.EventMessageDot;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventUpdateUserInfo;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.ui.activity.msg.MyInkMessageActivity;
import com.sina.anime.ui.activity.user.MyVoucherActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.sina.anime.ui.dialog.PhysicalBuyLimitDialog;
import com.sina.anime.ui.dialog.PhysicalStrengthDialog;
import com.sina.anime.ui.factory.FactoryMineItem;
import com.sina.anime.utils.CurrentTime;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.UnreadMessageRequestUtils;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.sina.anime.view.TiLiMarkView;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.listener.AdFeedListener;
import com.tortetor.ad.loader.AdLoader;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;
import app.api.UserApi;
import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class MineActivity extends BaseAndroidActivity {

    @BindView(R.id.mineHeader)
    ConstraintLayout mMineHeader;
    @BindView(R.id.imgAvatar)
    ImageView mImgAvatar;
    @BindView(R.id.textName)
    TextView mTextName;
    @BindView(R.id.textUnLoginDes)
    TextView mTextUnLoginDes;
    @BindView(R.id.textVipInfo)
    TextView mTextVipInfo;
    @BindView(R.id.infoContainer)
    LinearLayout mInfoContainer;
    @BindView(R.id.loginContainer)
    ConstraintLayout mLoginContainer;
    @BindView(R.id.imgAvatarLogout)
    ImageView mImgAvatarLogout;
    @BindView(R.id.logOutContainer)
    ConstraintLayout mLogOutContainer;
    @BindView(R.id.guestId)
    TextView mGuestId;

    @BindView(R.id.toolbarMenuQuan)
    ImageView mToolbarMenuQuan;
    @BindView(R.id.viewQuanPoint)
    View mViewQuanPoint;
    @BindView(R.id.viewSettingPoint)
    View mViewSettingPoint;
    /**
     * Shows the first banner entry from requestRecommend and is only made visible when that entry
     * has an image_url.
     */
    @BindView(R.id.ad1)
    InkImageView mAdComic;
    /**
     * ad1 and ad2 receive the first and second items of one two-item feed load in updateAd, and
     * ad1's child count also decides whether a new load starts.
     */
    @BindView(R.id.ad2)
    AdFeedView ad1;
    @BindView(R.id.ad3)
    AdFeedView ad2;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tiLiImgContainer)
    LinearLayout mTiLiImgContainer;
    @BindView(R.id.tiLiContainer)
    ConstraintLayout mTiLiContainer;
    @BindView(R.id.textTiLiTimer)
    TextView mTextTiLiTimer;
    @BindView(R.id.textTiLiNum)
    TextView mTextTiLiNum;
    @BindView(R.id.tiLiLooper)
    TiLiMarkView mTiLiLooper;
    @BindView(R.id.modeDaySun)
    ImageView mModeDaySun;
    @BindView(R.id.modeNightSky)
    ImageView mModeNightSky;
    @BindView(R.id.modeNightMoon)
    ImageView mModeNightMoon;
    @BindView(R.id.modeDaySky)
    ImageView mModeDaySky;
    /**
     * Holds the latest day/night AnimatorSet so onNightModeClick can ignore taps while it is still
     * running.
     */
    private AnimatorSet mChangeNightAnimator;
    @BindView(R.id.imgWaBao)
    ImageView imgWaBao;
    @BindView(R.id.tvwabao)
    TextView tvwabao;

    /**
     * Start time in ms of the feed ad load in flight, or 0 once that load has answered; updateAd
     * skips a new load within 3000 ms of it.
     */
    private long requestAdTime;
    /**
     * Grid items last built by getMinItemBean; setPoint and changeText edit these objects in
     * place, so a rebuild resets messageNum until the next EventMessageDot.
     */
    private List<MineItemBean> mineItemBeans;
    private AssemblyRecyclerAdapter mAdapter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * The RxBus subscription is in place before the background guest login starts, so an
     * EventLogin posted after this point reaches onRxEvent and rebinds the header, ads and banner.
     */
    @Override
    protected void configViews() {
        initView();
        initItems();
        bindUserBean(LoginHelper.getUserData());
        updateAd();
        initRxBus();
        requestRecommend();
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuestBackground();
        }
    }

    @Override
    public String getPageName() {
        return "SlideFragment";
    }

    private void initView() {
        setBaseToolBar("我的");
        setBaseToolBar(mToolbar, false);
        mToolbarMenuClose.setVisibility(View.VISIBLE);
        mToolbarMenuImg.setVisibility(View.VISIBLE);
    }

    /**
     * Every event on the shared bus is routed to onRxEvent, which filters by type; the returned
     * disposable is handed to addDisposable rather than kept here.
     */
    private void initRxBus() {
        addDisposable(RxBus.getInstance()
                .subscribe(obj ->
                        onRxEvent(obj))
        );
    }

    private void initItems() {
        // Starts with no data; the list is supplied by refreshItems once the post below runs.
        mAdapter = new AssemblyRecyclerAdapter((List) null);
        FactoryMineItem factoryMineItem = new FactoryMineItem();
        mAdapter.addItemFactory(factoryMineItem);

        // Four columns, so positions 0 to 3 form the first row that the divider below pads.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                //第一行加底部间距
                if (itemPosition <= 3) {
                    // Only first-row cells get a bottom line of 32; position 4 starts row two and
                    // gets an empty divider.
                    builder.setBottomSideLine(true, 0, 32.0F, 0.0F, 0.0F);
                }
                return builder.create();
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setAdapter(mAdapter);
        // Posted to the RecyclerView's queue, so the list is built after the current configViews
        // pass instead of inside it.
        mRecyclerView.post(() -> refreshItems());
    }

    /**
     * Each call builds a fresh list, so the night-mode label and the optional camera and shop
     * entries are re-read from their sources.
     */
    private void refreshItems() {
        mAdapter.setDataList(getMinItemBean());
    }

    @SuppressLint("SetTextI18n")
    private void bindUserBean(UserBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.userId)) {
            //未登录
            List<String> unReadMarks = new ArrayList<>();
            mTiLiLooper.post(() -> setTiLiMarkDataOnUi(unReadMarks));
            visible(mLogOutContainer);
            gone(mLoginContainer);
            setWaBaoData(null);
        } else {
            visible(mLoginContainer);
            gone(mLogOutContainer);
            // The anon number row is hidden when user_anon_no is empty, for guests and accounts
            // alike.
            mGuestId.setVisibility(TextUtils.isEmpty(bean.user_anon_no) ? View.GONE : View.VISIBLE);

            if (bean.isGuest()) {
                mTextName.setText("点击登录");
                // Clears an edit icon left by an earlier account binding, since the same TextView
                // is reused.
                mTextName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mGuestId.setText("游客账户：" + bean.user_anon_no);
                mImgAvatar.setImageResource(R.mipmap.icon_mine_holder_unlogin);
            } else {
                mTextName.setText(bean.userNickname);
                mTextName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_user_eidt, 0);
                mGuestId.setText("账户：" + bean.user_anon_no);
                ImageLoader.load(this, bean.userAvatar, R.mipmap.icon_mine_holder, mImgAvatar);

            }
            setVipCard(bean);
            setBottomHeTaoView(bean);
            setWaBaoData(bean);


        }

    }

    //----------------------------------------------------------------view---------------------------------------------------------------------------------

    private void setVipCard(@NonNull UserBean bean) {
        // Checks run in order: normal VIP, experience VIP, overdue; the first match wins, and any
        // other state hides the line after still setting its text.
        if (bean.isNormalVip()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The end date is formatted in GMT+8 whatever the device zone, so a VIP ending at
            // 16:30 UTC shows the following day's date.
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            mTextVipInfo.setText("会员有效期至：" + format.format(bean.getVipEndTimeMillis()));
            visible(mTextVipInfo);
        } else if (bean.isExperienceVip()) {
            // Time left is measured against CurrentTime, not the device clock; exactly 7,200,000
            // ms shows 2, and a negative remainder never rounds up, so 1 s past the end shows 0.
            long time = bean.getVipEndTimeMillis() - CurrentTime.getCurrentTime();
            long hour = time / 3600000;
            // time is in milliseconds. Any remainder rounds up, so 2 h and 1 s gives 2 and shows 3.
            hour = time % 3600000 > 0 ? hour + 1 : hour;
            mTextVipInfo.setText(hour + "小时后到期");
            visible(mTextVipInfo);
        } else if (bean.isOverdueVip()) {
            mTextVipInfo.setText("会员已过期");
            visible(mTextVipInfo);
        } else {
            mTextVipInfo.setText(DocumentListHelper.getDocument("vip_no_open"));
            gone(mTextVipInfo);
        }
    }

    /**
     * 有 vcoin_remain_num 与 expire_time 时先显示核桃过期提示，
     * 再显示剩余核桃数
     */
    private void setBottomHeTaoView(UserBean bean) {
        // Both lines go to the ticker as one list. The expiry notice comes first, but only when
        // vcoin_remain_num and expire_time are both positive.
        List<String> unReadMarks = new ArrayList<>();

        if (bean.vcoin_remain_num > 0 && bean.expire_time > 0) {
            // expire_time is multiplied by 1000, so it is read as seconds; counts above 999999
            // collapse, e.g. 1,000,000 shows as "999999+".
            unReadMarks.add((bean.vcoin_remain_num > 999999 ? "999999+" : String.valueOf(bean.vcoin_remain_num)) + "个核桃将在" + DateUtils.formatWith(DateUtils.dotDateFormat, bean.expire_time * 1000) + "日过期");
        }

        // userWalnutNumber uses the same cap, so a logged-in user's ticker always has at least
        // this one line.
        unReadMarks.add("剩余核桃：" + (bean.userWalnutNumber > 999999 ? "999999+" : bean.userWalnutNumber));
        // Posted so setData runs on the view's queue after the current binding finishes.
        mTiLiLooper.post(() -> setTiLiMarkData(unReadMarks));
    }

    /**
     * 设置轮播数据
     *
     * @param datas
     */
    private void setTiLiMarkData(List<String> datas) {
        if (mTiLiLooper != null) {
            mTiLiLooper.setData(datas);
        }
    }

    private void setTiLiMarkDataOnUi(List<String> datas) {
        if (mTiLiLooper != null) {
            mTiLiLooper.setData(datas);
        }
    }

    private void setWaBaoData(UserBean bean) {
        // The WaBao icon and title show only for a non-VIP user with a non-empty waBaoTitle. In
        // every other case, including logged out, both are INVISIBLE, so they keep their layout
        // space.
        if (bean != null) {
            if (!bean.isVip() && !TextUtils.isEmpty(bean.waBaoTitle)) {
                imgWaBao.setVisibility(View.VISIBLE);
                tvwabao.setVisibility(View.VISIBLE);
                tvwabao.setText(bean.waBaoTitle);
            } else {
                imgWaBao.setVisibility(View.INVISIBLE);
                tvwabao.setVisibility(View.INVISIBLE);
            }


        } else {
            imgWaBao.setVisibility(View.INVISIBLE);
            tvwabao.setVisibility(View.INVISIBLE);

        }
    }

    private void requestRecommend() {
        // Requests the banner position by key. On error nothing changes, so a banner shown earlier
        // stays as it was.
        new RecommendApi(this).getNewRecommendList(new ApiSubscriber<NewRecommendList>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
            }

            @Override
            protected void onSuccess(@NonNull NewRecommendList data, CodeMsgBean status) {
                // Any exception, for example no list under this key, is swallowed and leaves the
                // banner untouched.
                try {
                    ArrayList<RecommendBean> recommendList = data.list.get("jisu_personal_page_horizontal_adv_android");
                    if (recommendList.size() > 0) {
                        // Only the first entry is used; its click jumps through PushTransferHelper
                        // with getPushBean(20).
                        RecommendBean bean = recommendList.get(0);
                        if (bean != null && !TextUtils.isEmpty(bean.image_url)) {
                            mAdComic.setVisibility(View.VISIBLE);
                            ImageLoader.loadRounded(MineActivity.this, bean.image_url, 8, 0, mAdComic);
                            mAdComic.setOnClickListener(v -> {
                                PushTransferHelper.jumpActivity(MineActivity.this, bean.getPushBean(20));
                            });
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, "jisu_personal_page_horizontal_adv_android");
    }

    /**
     * 更新未读消息
     *
     * @param event
     */
    private void setPoint(EventMessageDot event) {
        // Does nothing until the grid has been built, since counts are written onto the item
        // objects.
        if (event == null || mineItemBeans == null || mineItemBeans.isEmpty()) {
            return;
        }
        for (int i = 0; i < mineItemBeans.size(); i++) {
            MineItemBean mineItemBean = mineItemBeans.get(i);
            // Every item reporting isCurrentItemMessage gets the notice count;
            // notifyDataSetChanged then redraws the whole grid, not one cell.
            if (mineItemBean.isCurrentItemMessage()) {
                mineItemBean.messageNum = event.getNoticeNum();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The feedback count drives the settings dot and the unread voucher count drives the
        // voucher dot; zero or a negative count hides them.
        mViewSettingPoint.setVisibility(event.getFeedBackNum() > 0 ? View.VISIBLE : View.GONE);
        mViewQuanPoint.setVisibility(event.getUnread_voucher_num() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setTiLiView(UserBean loginBean, @NonNull PhysicalBean bean) {
        // The icon row is rebuilt from scratch on each call, so repeated refreshes do not stack
        // icons; each icon is 33 by 36 dp.
        mTiLiImgContainer.removeAllViews();
        mTextTiLiNum.setVisibility(View.VISIBLE);
        // For non-VIP users the icons come from getTiLiPercent. Exactly 0 gives a disabled icon
        // plus the add button. Above 0.5 gives two enabled icons plus add. Anything else, e.g. 0.3
        // or exactly 0.5, gives one enabled icon plus add.
        int num = 0;
        boolean tiliEnough = false;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPxRounded(33), ScreenUtils.dpToPxRounded(36));
        // A normal VIP gets three enabled icons, no add button and no timer, and the method
        // returns before setTimer.
        if (loginBean != null && loginBean.isNormalVip()) {
            //无限体力
            for (int i = 0; i < 3; i++) {
                ImageView child = new ImageView(this);
                child.setImageResource(R.mipmap.icon_tili_able);
                child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mTiLiImgContainer.addView(child, params);
            }
            mTextTiLiTimer.setVisibility(View.GONE);
            mTextTiLiNum.setText("体力：无限制");
            mTextTiLiNum.setTextColor(Color.parseColor("#65361E"));
            mTextTiLiNum.setBackgroundResource(R.drawable.bg_mine_tili_bg_gradient_10_enougth);
            return;
        }

        //非无限体力
        if (bean.getTiLiPercent() == 0F) {
            num = 2;
            tiliEnough = false;
        } else if (bean.getTiLiPercent() > 0.5F) {
            num = 3;
            tiliEnough = true;
        } else {
            num = 2;
            tiliEnough = true;
        }

        for (int i = 0; i < num; i++) {
            ImageView child = new ImageView(this);
            child.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The last icon is always the add button, so with num 3 the middle one is a plain
            // enabled icon.
            int lastIndex = num - 1;
            if (i == 0) {
                child.setImageResource(tiliEnough ? R.mipmap.icon_tili_able : R.mipmap.icon_tili_unable);
            } else if (i == lastIndex) {
                child.setImageResource(R.mipmap.icon_tili_add);
                // The listener captures this bean, so the dialog gets the data from the draw that
                // created the icon.
                child.setOnClickListener(v -> onTiLiAddClick(bean, v));
            } else {
                child.setImageResource(R.mipmap.icon_tili_able);
            }
            mTiLiImgContainer.addView(child, params);
        }

        // Totals above 999 show as "999+", e.g. 1200 of a 30 limit reads 999+/30; the limit itself
        // is not capped.
        mTextTiLiNum.setText("体力：" + (bean.user_total_physical > 999L ? "999+" : String.valueOf(bean.user_total_physical)) + "/" + bean.physical_limit);
        mTextTiLiNum.setBackgroundResource(R.drawable.bg_mine_tili_bg_gradient_10_recovery);
        mTextTiLiNum.setTextColor(Color.parseColor("#ffffff"));
        setTimer(bean);
    }

    private void setTimer(PhysicalBean bean) {
        // Hides the timer and drops any pending tick first, so only one countdown chain runs at a
        // time.
        mTextTiLiTimer.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeMessages(100);
        }
        // No countdown when the percent is 1 or more, when it is NaN, or when physical_time is 0.
        if (!(bean.getTiLiPercent() < 1F) || bean.physical_time == 0L) {
            return;
        }

        mTextTiLiTimer.setVisibility(View.VISIBLE);
        // physical_time counts seconds, so a value of 125 is shown as 02:05.
        mTextTiLiTimer.setText("将在" + getTime(bean.physical_time) + "后恢复1体力");

        // The first tick is scheduled one second out, carrying physical_time minus 1 as its
        // payload.
        Message msg = new Message();
        msg.what = 100;
        msg.obj = bean.physical_time - 1L;
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Each message 100 carries the seconds left, redraws the timer and schedules the next one with
     * one second less. E.g. physical_time 3 shows 00:03, then 00:02 and 00:01 at one-second steps;
     * the message carrying 0 calls getTili, whose redraw starts a new countdown if recovery
     * continues.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ticks arriving while the activity finishes are dropped, which ends the chain.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 100:
                    long time = (long) msg.obj;
                    if (time > 0) {
                        mTextTiLiTimer.setText("将在" + getTime(time) + "后恢复1体力");
                        Message message = new Message();
                        message.what = 100;
                        message.obj = time - 1L;
                        handler.sendMessageDelayed(message, 1000L);
                    } else {
                        // At zero the server is asked again for the physical data instead of
                        // trusting the local count.
                        handler.removeMessages(100);
                        getTili(LoginHelper.getUserData());
                    }
                    break;
            }
        }
    };

    /**
     * Formats seconds as minutes:seconds with two-digit padding. Minutes are not wrapped into
     * hours, so 3700 gives 61:40 and 5 gives 00:05.
     */
    private String getTime(long time) {
        String format = "";

        long minute = time / 60L;
        if (minute < 10L) {
            format = "0" + minute;
        } else {
            format = String.valueOf(minute);
        }

        long second = time % 60L;
        if (second < 10L) {
            format += ":0" + second;
        } else {
            format += ":" + second;
        }
        return format;
    }
    //----------------------------------------------------view click------------------------------------------------------

    @OnClick({R.id.imgAvatar, R.id.imgAvatarLogout, R.id.textName,
            R.id.toolbarMenuClose,
            R.id.toolbarMenuImg, R.id.toolbarMenuQuan, R.id.infoContainer})
    public void onViewClicked(View view) {

        // Taps in quick succession are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.infoContainer:
            // The avatar and info area share one path: they start phone login only when the user
            // is not already phone-logged-in, and otherwise do nothing.
            case R.id.imgAvatar:
                //点击头像 非手机号登录时走手机号登录
                if (!LoginHelper.isTelLogin()) {
                    LoginHelper.loginTel(this, null, null);
                }
                break;
            case R.id.imgAvatarLogout:
                // The logged-out avatar always starts phone login.
                LoginHelper.loginTel(this, null, null);
                break;
            // The name opens the rename screen only for a phone login; any other user is sent to
            // phone login instead.
            case R.id.textName:
                //点击昵称
                if (!LoginHelper.isTelLogin()) {
                    LoginHelper.loginTel(this, null, null);
                } else {
                    ChangeNameActivity.start(this);
                }
                break;
            case R.id.toolbarMenuClose:
                finish();
                break;
            case R.id.toolbarMenuImg:
                //设置点击
                SettingActivity.start(this);

                break;
            // The voucher page needs a user, so it runs through loginGuest.
            case R.id.toolbarMenuQuan:
                //点击券
                loginGuest(() -> openVoucher());
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    //----------------------------------------------------items click------------------------------------------------------

    private void getHeTaoItem() {
        // Title and activity id default to fixed values. Both are replaced together when the
        // cached config has a non-empty active_name, in which case its id is used as it is.
        MineVcoinActiveBean bean = DataHelper.getInstance().getMineActive();
        String title = "免费核桃";
        String actId = "2";
        if (bean != null && !TextUtils.isEmpty(bean.active_name)) {
            title = bean.active_name;
            actId = bean.id;
        }
        // Copied to an effectively final local so the lambda can capture it.
        String finalActId = actId;
        mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_free, title, true, v -> onLotteryClick(finalActId, v)));
    }

    /**
     * Builds a new list in a fixed order and stores it in mineItemBeans: VIP, recharge, optional
     * camera, the activity entry, gift, optional shop, message, then day/night. It holds 6 to 8
     * items, and the day/night item is always last, which changeText depends on.
     */
    public List<MineItemBean> getMinItemBean() {
        mineItemBeans = new ArrayList<>();
        //开通会员
        mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_vip, "开通会员", false, v -> onOpenVipClick(v)));
        //充值核桃
        mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_recharge, "充值核桃", false, v -> onRechargeClick(v)));
        //漫画相机
        if (AnimeAvatarConfigBean.show()) {
            mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_camera, "漫画相机", false, v -> onAnimeCameraClick(v)));
        }
        //免费核桃
        getHeTaoItem();
        //好礼兑换
        mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_gift, "好礼兑换", false, v -> onGiftClick(v)));

        // The shop entry is included only when the cached switch is on.
        boolean vcoinShopSwitch = DataHelper.getInstance().getVcoinShopSwitch();
        if (vcoinShopSwitch) {
            //核桃商店
            mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_shop, "核桃商店", true, v -> onHeTaoMailClick(v)));

        }

        //消息
        mineItemBeans.add(new MineItemBean(R.mipmap.icon_mine_message, "消息", false, v -> onMessageClick(v)));
        //日夜模式切换
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        // Icon and label reflect the stored "isnight" flag at build time; this item uses the
        // constructor that takes an int instead of a boolean.
        mineItemBeans.add(new MineItemBean(isNight ? R.mipmap.icon_mine_night : R.mipmap.icon_mine_day, isNight ? "夜间模式" : "白天模式", 1, v -> onNightModeClick(v)));
        return mineItemBeans;
    }

    /**
     * 切换模式
     *
     * @param view
     */
    private void onNightModeClick(View view) {
        // Taps are ignored while the previous switch animation runs, so the flag cannot flip twice
        // mid-animation.
        if (mChangeNightAnimator == null || !mChangeNightAnimator.isRunning()) {
            changeNight(view);
        }
    }

    /***
     * 消息入口
     * @param view
     */
    private void onMessageClick(View view) {
        // Message, shop and activity entries need a user first and go through loginGuest, while
        // gift, camera, recharge and VIP open directly.
        loginGuest(() -> openInkMessage());
    }

    /***
     * 核桃商店
     * @param view
     */
    private void onHeTaoMailClick(View view) {
        loginGuest(() -> openHeTaoMail());
    }

    /**
     * 好礼兑换
     *
     * @param view
     */
    private void onGiftClick(View view) {
        GiftExchangeActivity.start(this);
    }

    /**
     * 漫画相机详情
     *
     * @param view
     */
    private void onAnimeCameraClick(View view) {
        AnimeAvatarActivity.start(this);
    }

    /**
     * 免费核桃活动点击，actId 来自后台配置
     *
     * @param actId
     */
    private void onLotteryClick(@NonNull String actId, View view) {
        loginGuest(() -> openLottery(actId));
    }

    //充值点击

    private void onRechargeClick(View v) {


        RechargeActivity.launch(this, 1);
    }

    /**
     * 开通会员点击
     *
     * @param v
     */
    private void onOpenVipClick(View v) {
        OpenVIPActivity.launch(this, 1);
    }

    private void onTiLiAddClick(@NonNull PhysicalBean bean, View v) {
        // When is2BuyNum is set, the purchase-limit dialog is shown instead of the buy dialog.
        if (bean.is2BuyNum) {
            showLimitDialog();
        } else {
            PhysicalStrengthDialog dialog = PhysicalStrengthDialog.newInstace(bean, 2);
            dialog.show(getSupportFragmentManager(), PhysicalStrengthDialog.class.getSimpleName());
        }
    }

    private void openLottery(String actId) {
        // actId is appended as the act_id query parameter of the lottery web page.
        WebViewActivity.launch(this, "https://comic.example/jisu_api/lottery/home?act_id=" + actId, null);
    }

    private void openHeTaoMail() {
        HeTaoMailActivity.start(this);
    }

    /**
     * 今日体力不足
     */
    private void showLimitDialog() {
        PhysicalBuyLimitDialog dialog = PhysicalBuyLimitDialog.newInstace();
        dialog.show(getSupportFragmentManager(), PhysicalBuyLimitDialog.class.getSimpleName());
    }

    private void openInkMessage() {
        MyInkMessageActivity.start(this);
    }

    private void openVoucher() {
        MyVoucherActivity.start(this);
    }

    // 登录业务
    private void loginGuest(final Runnable runnable) {
        // If already logged in, as guest or account, the action runs at once. Otherwise a guest
        // login starts and the action runs only on success, so a cancel drops it.
        if (LoginHelper.isLogin()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // 未登录时 游客登陆
        LoginHelper.loginGuest(this, getTAG(), new LoginListener() {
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

    /**
     * bean is the user captured by the caller and only decides the VIP branch of setTiLiView; the
     * physical data comes from the response.
     */
    private void getTili(UserBean bean) {
        UserApi api = new UserApi(this);
        api.getPhysicalInfo(new ApiSubscriber<PhysicalBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // On failure the whole block becomes INVISIBLE, keeping its space, until a later
                // successful request shows it again.
                mTiLiContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            protected void onSuccess(@NonNull PhysicalBean mPhysicalBean, CodeMsgBean status) {
                if (mPhysicalBean != null) {
                    mTiLiContainer.setVisibility(View.VISIBLE);
                    setTiLiView(bean, mPhysicalBean);
                }
            }
        });
    }

    /**
     * Dispatches bus events by type; any type not listed here is ignored.
     */
    private void onRxEvent(Object event) throws Exception {
        if (event instanceof EventLogin) {
            //登录发生变化 可能为游客 可能为手机号登录
            bindUserBean(LoginHelper.getUserData());
            updateAd();
            //重新请求推荐位
            requestRecommend();

            // Unread counts and physical data are refreshed only when the page has started and the
            // event reports a login, not on logout.
            if (isPageStarted() && ((EventLogin) event).isLogin()) {
                //请求未读消息数
                UnreadMessageRequestUtils.requestUnreadMessageNumber(true);
                //刷新体力
                getTili(LoginHelper.getUserData());
            }
        } else if (event instanceof EventMessageDot) {
            setPoint((EventMessageDot) event);
        } else if (event instanceof EventUpdateUserInfo) {
            bindUserBean(LoginHelper.getUserData());
        } else if (event instanceof EventOpenVipSuccess) {
            bindUserBean(LoginHelper.getUserData());
            updateAd();
        } else if (event instanceof EventBuyPhysical) {
            // After a purchase, the user info refresh rebinds the header when it completes, while
            // the physical data is requested at once without waiting for it.
            UserInfoRequestUtil.requestRefreshUserInfo(0,
                    o -> onUserInfoRefreshed(o));
            getTili(LoginHelper.getUserData());
        }
    }

    private void onUserInfoRefreshed(Object o) {
        bindUserBean(LoginHelper.getUserData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed and the handler dropped, so no tick outlives the
        // screen.
        if (handler != null) {
            handler.removeMessages(100);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        // Every resume refreshes user info, unread counts and physical data, so changes made on
        // other screens show on return.
        super.onResume();
        UserInfoRequestUtil.requestRefreshUserInfo();
        UnreadMessageRequestUtils.requestUnreadMessageNumber(true);
        getTili(LoginHelper.getUserData());
    }

    public void changeNight(View v) {


        // isNight holds the value before the toggle. The flag is flipped first, so
        // playLottieAnimation reads the new mode, while the sun or moon and the sky are chosen for
        // the mode being entered.
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        SharedPrefs.getInstance().putBoolean("isnight", !isNight);

        playLottieAnimation(v);
        checkNight();

        final View viewSunOrMoon = isNight ? mModeDaySun : mModeNightMoon;
        final View viewSky = isNight ? mModeDaySky : mModeNightSky;

        // The sun or moon starts one own width left and one own height up from its place, fully
        // opaque, with the sky transparent.
        viewSunOrMoon.setTranslationX(-viewSunOrMoon.getWidth());
        viewSunOrMoon.setTranslationY(-viewSunOrMoon.getHeight());
        viewSunOrMoon.setAlpha(1.f);
        viewSky.setAlpha(0);

        ObjectAnimator skyAlphaShowAnimator = ObjectAnimator.ofFloat(viewSky, "alpha", 1.f);//天空背景 显示
        skyAlphaShowAnimator.setDuration(300);

        ObjectAnimator sunTransXAnimator = ObjectAnimator.ofFloat(viewSunOrMoon, "translationX", 0);//太阳 X = 0
        sunTransXAnimator.setStartDelay(100);
        sunTransXAnimator.setDuration(500);

        ObjectAnimator sunTransYAnimator = ObjectAnimator.ofFloat(viewSunOrMoon, "translationY", 0);//太阳 Y = 0
        sunTransYAnimator.setStartDelay(100);
        sunTransYAnimator.setDuration(500);

        ObjectAnimator sunAlpahAnimator = ObjectAnimator.ofFloat(viewSunOrMoon, "alpha", 0);//太阳 消失 移开
        sunAlpahAnimator.setStartDelay(150);
        sunAlpahAnimator.setDuration(500);

        ObjectAnimator skyAlphaAnimator = ObjectAnimator.ofFloat(viewSky, "alpha", 0);//天空背景 消失
        skyAlphaAnimator.setStartDelay(150);
        skyAlphaAnimator.setDuration(500);

        mChangeNightAnimator = new AnimatorSet();
        // The sky fades in over 0 to 300 ms while the sun or moon slides in over 100 to 600 ms.
        // After the slide ends, both fade out after a 150 ms delay, so over roughly 750 to 1250
        // ms.
        mChangeNightAnimator.playTogether(skyAlphaShowAnimator, sunTransXAnimator, sunTransYAnimator);
        mChangeNightAnimator.play(sunAlpahAnimator).with(skyAlphaAnimator).after(sunTransXAnimator);
        mChangeNightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewSunOrMoon.setVisibility(View.VISIBLE);
                viewSky.setVisibility(View.VISIBLE);
                // changeText receives the old flag, so leaving night relabels the last item to day
                // mode.
                changeText(isNight);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both overlays are hidden again at the end or on cancel.
                viewSunOrMoon.setVisibility(View.INVISIBLE);
                viewSky.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                viewSunOrMoon.setVisibility(View.INVISIBLE);
                viewSky.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mChangeNightAnimator.start();
    }

    private void changeText(boolean isNight1) {
        //改变字
        int lastPosition = mineItemBeans.size() - 1;
        // The cell may be off screen, in which case findViewByPosition returns null and only the
        // bean changes, picked up at the next bind.
        View childAt = mRecyclerView.getLayoutManager().findViewByPosition(lastPosition);
        MineItemBean itemBean = mineItemBeans.get(mineItemBeans.size() - 1);
        // isNight1 true means the page is now in day mode, so the day icon and label are stored.
        itemBean.imgRes = isNight1 ? R.mipmap.icon_mine_day : R.mipmap.icon_mine_night;
        itemBean.title = isNight1 ? "白天模式" : "夜间模式";
        if (childAt != null) {
            TextView textView = childAt.findViewById(R.id.txt);
            if (textView != null) {
                textView.setText(isNight1 ? "白天模式" : "夜间模式");
            }
        }

    }

    private void playLottieAnimation(View viewTarget) {
        // Read after changeNight flipped the flag, so this is the new mode and picks the matching
        // animation file.
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        if (viewTarget == null) {
            return;
        }
        View mineImg = viewTarget.findViewById(R.id.mineImg);
        // Runs only when the tapped cell holds a Lottie view with id mineImg; other layouts are
        // left alone.
        if (mineImg == null || !(mineImg instanceof LottieAnimationView)) {
            return;
        }

        LottieAnimationView lottieAnimationView = (LottieAnimationView) mineImg;
        if (lottieAnimationView.isAnimating()) {
            // A running animation is cancelled before the new file is set.
            lottieAnimationView.cancelAnimation();
        }

        if (isNight) {
            lottieAnimationView.setAnimation("lottie/dayAndNight/night.json");
        } else {
            lottieAnimationView.setAnimation("lottie/dayAndNight/day.json");
        }
        lottieAnimationView.playAnimation();
    }

    //----------------------------------------------------ad------------------------------------------------------

    public void updateAd() {

        // SVIP users get no ads: both slots are released on every call.
        if (LoginHelper.isSvip()) {
            ad1.release();
            ad2.release();
            return;
        }

        //一次请求两个广告，分别填入两个广告位
        if (0 == ad1.getChildCount() && System.currentTimeMillis() - requestAdTime > 3000L) {

            // A load starts only while ad1 is empty and more than 3000 ms have passed since the
            // last unanswered load; a second call 1000 ms after one began is skipped. The Personal
            // page config must also exist with times above 0.
            AdFeedConfigBean bean = AdFeedConfigBean.get(AdFeedPage.Personal);
            if (bean != null && bean.times > 0) {
                // Stamped before the request, so overlapping updateAd calls see a load in flight.
                requestAdTime = System.currentTimeMillis();
                //字节的广告
                AdLoader loader = AdManager.createLoader(AdVendor.ByteDance);

                loader.setCodeId("YOUR_AD_SLOT_ID");
                // Asks for two feed items 320 dp wide.
                loader.loadFeedAd(this, ScreenUtils.dpToPxRounded(320), 2, new AdFeedListener() {
                    public void notifyDataSetChanged() {

                    }

                    @Override
                    public void onViewPrepared(List<AdItem> list) {

                        if (isFinishing()) {
                            return;
                        }
                        // Reset on any answer so the next updateAd can load again without waiting.
                        requestAdTime = 0L;
                        // Both slots are filled only when at least two items come back; a single
                        // item is not shown.
                        if (list != null && list.size() > 1) {
                            ad1.setData(list.get(0));

                            ad2.setData(list.get(1));
                        }
                    }

                    @Override
                    public void onAdExpose(AdItem adItem) {
                        // Exposure and click upload the same location and slot fields and differ
                        // only in the last event code.
                        PointLog.upload(new String[]{"fir_location", "sen_location", "id"}, new String[]{"我的", "", "YOUR_AD_SLOT_ID"}, "11", "001", "006");//FEED广告曝光(我的页)
                    }

                    public void onAdClose(AdItem adItem) {
                        adItem.destroy();
                    }

                    @Override
                    public void onAdError(AdItem adItem, AdError adError) {
                        // An error also clears the stamp, so a retry is allowed at once.
                        requestAdTime = 0L;
                    }

                    @Override
                    public void onAdClicked(AdItem adItem) {
                        PointLog.upload(new String[]{"fir_location", "sen_location", "id"}, new String[]{"我的", "", "YOUR_AD_SLOT_ID"}, "11", "001", "007");//FEED广告点击(我的页)
                    }
                });
            }
        }
    }

}
