/*
 * Hosts the home screen: a view pager whose page 0 is a RecommendFragment and whose other pages
 * are NewFanFragment instances, a SmartTabLayout header, an avatar button and a red message dot.
 * configViews binds the tabs and subscribes to RxBus right away, then posts delayInit so that
 * intent routing, the dialog flag listeners, SDK and push setup and the network receiver run in a
 * later main-thread message. updateToolBar turns a scroll offset into a 0–1 opacity fraction
 * stored in the tab group's tag under R.string.app_name, and updateStatusBar, updateTabTextColor
 * and onPageSelected read that same tag back. The "position", "sectionPosition" and "pushBean"
 * extras are read on first launch and in onNewIntent, then removed from the intent.
 */
package com.sina.anime.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mob.MobSDK;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.base.behavior.Switchable;
import com.sina.anime.bean.statistic.DevLog;
import com.sina.anime.control.ChildModeHelper;
import com.sina.anime.control.FlagManager;
import com.sina.anime.control.NewUserShareRewardControl;
import com.sina.anime.control.PushConfigRefreshUtil;
import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.control.TurntableLayerManager;
import com.sina.anime.control.VipRecallControl;
import com.sina.anime.control.app.NetBroadcastReceiver;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.init.ApplicationInit;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.control.main.MainComicDelayDialogs;
import com.sina.anime.control.main.MainDialogFlag;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.control.update.AppUpgradeHelper;
import com.sina.anime.db.ReadStatistics;
import com.sina.anime.gt.PushBean;
import com.sina.anime.rxbus.EventFollowDot;
import com.sina.anime.rxbus.EventMessageDot;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventUpdateUserInfo;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.dialog.ExitDialog;
import com.sina.anime.ui.fragment.NewFanFragment;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.ReceiveShareAwardUtil;
import com.sina.anime.utils.UnreadMessageRequestUtils;
import com.sina.anime.utils.alarm.AlarmLocalUtils;
import com.sina.anime.view.MainGuideView;
import com.sina.anime.view.NoSlideViewPager;
import com.sina.app.comicreader.comic.pager.gallery.MathUtils;
import com.tortetor.common.AppConstants;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.SharedPrefs;

import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */

public class MainActivity extends BaseAndroidActivity implements RecommendFragment.RecommendInterface {
    /**
     * ButterKnife fields. MainActivity_ViewBinding assigns them in its constructor and sets them
     * back to null in unbind.
     */
    @BindView(R.id.viewPager)
    NoSlideViewPager mViewPager;
    @BindView(R.id.tab)
    SmartTabLayout mTabLayout;
    @BindView(R.id.tabGroup)
    View mTabGroup;
    @BindView(R.id.id_active_img)
    ImageView mActiveImg;
    @BindView(R.id.viewRed)
    View viewRed;

    /**
     * Created in initFragment. getRecommendFragment and checkShowDel check it for null before use.
     */
    private BaseFragmentPagerAdapter mPagerAdapter;
    /**
     * Tab titles from R.array.tab_main. Their length bounds the tab loops, and getTabLocation
     * indexes them by the current page.
     */
    private String[] mTabArray;
    private PushBean mPushBean;

    /**
     * Page and section last read from an intent. A sectionPosition of -1 means no section switch.
     */
    private int position;
    private int sectionPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void configViews() {
        // Stores the current version code on every creation and clears the application's
        // first-launch flag.
        SharedPrefs.getInstance().putLong(AppConstants.versionCodeKey, AppUtils.getVersionCode());
        WeiBoAnimeApplication.gContext.ifFirstLaunchApp = false;

        initViews();
        initRxBus();
        // Posting to the root view moves the heavier startup work out of configViews and into a
        // later main-thread message.
        mRootView.post(this::runDelayInit);
    }

    private void runDelayInit(){
        delayInit();
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    @Override
    public String getTabLocation() {
        // Returns an empty string before initFragment has loaded the titles, and otherwise the
        // title of the selected page.
        return mTabArray == null ? "" : mTabArray[getCurrentPosition()];
    }

    /**
     * Does nothing until both the root view and the recommend page exist. A logged-out user only
     * gets a background guest login. A logged-in user gets a recommend list refresh and an upload
     * of local read statistics. The turntable dialog is also shown if recommend dialogs are
     * allowed and its request hasn't yet succeeded.
     */
    private void onNetworkChanged(Context context, Intent intent) {
        if (null == mRootView || null == getRecommendFragment()) {
            return;
        }

        mRootView.post(() -> {
            if (!LoginHelper.isLogin()) {
                LoginHelper.loginGuestBackground();
                return;
            }
            NewRecommendListHelper.getInstance().request(false);
            ReadStatistics.uploadLocal(false);
            if (MainDialogFlag.canShowRecommendDialogs() && !TurntableLayerManager.requestSuccess) {
                TurntableLayerManager.showDialog();
            }
        });
    }

    /**
     * Returns null when the adapter is missing or page 0 is not a RecommendFragment, so callers
     * must check the result.
     */
    public RecommendFragment getRecommendFragment(){
        Fragment fragment = mPagerAdapter != null ? mPagerAdapter.getFragment(0) : null;

        return fragment instanceof RecommendFragment ? ((RecommendFragment) fragment) : null;
    }



    public ViewGroup getRootView() {
        return mRootView instanceof ViewGroup ? ((ViewGroup) mRootView) : null;
    }

    /**
     * Forwards the flag only when the page currently shown is a NewFanFragment. Every call in this
     * class passes false.
     */
    private void checkShowDel(boolean expand) {
        Fragment fragment = mPagerAdapter != null ? mPagerAdapter.mCurrentFragment : null;
        if (fragment != null && fragment instanceof NewFanFragment) {
            ((NewFanFragment) fragment).setParentEditVisiblestate(expand);
        }
    }

    /**
     * Last offset handled. Starting at -1 means the first call is never skipped as a repeat.
     */
    private int lastScrollY = -1;
    @Override
    public void updateToolBar(int scrollY, boolean emergency) {
        // Same offset is skipped unless emergency is set. On page 0 a negative offset hides the
        // tab group. A non-negative offset shows it with alpha = clamp(scrollY / height, 0, 1) *
        // 255: for example, height 200 and scrollY 50 give 0.25 and alpha 63, while scrollY 300
        // clamps to 1 and alpha 255. Other pages get a transparent but visible group.
        if (lastScrollY == scrollY && !emergency) {
            return;
        }
        lastScrollY = scrollY;

        if (mTabGroup == null) {
            return;
        }

        if (getCurrentPosition() == 0) {
            if (scrollY >= 0) {
                if (mTabGroup.getVisibility() == View.GONE) {
                    mTabGroup.setVisibility(View.VISIBLE);
                }
                float percent = MathUtils.clamp((float) scrollY / (float) mTabGroup.getMeasuredHeight(),
                        0f, 1f);
                // mutate() keeps this alpha change on this view's drawable instead of the drawable
                // state it may share with other views using the same resource.
                mTabGroup.getBackground().mutate().setAlpha((int) (percent * 255));
                // The fraction stored here is what updateStatusBar, updateTabTextColor and
                // onPageSelected read back.
                mTabGroup.setTag(R.string.app_name, percent);
            } else if (mTabGroup.getVisibility() == View.VISIBLE) {
                mTabGroup.setVisibility(View.GONE);
            }
        } else {
            mTabGroup.getBackground().mutate().setAlpha(0);
            mTabGroup.setVisibility(View.VISIBLE);
        }
        // emergency is passed on as the force flag so that both updates run even when nothing has
        // changed.
        updateStatusBar(emergency);
        updateTabTextColor(emergency);
    }

    @Override
    public void updateStatusBar(boolean emergency) {
        if (mViewPager == null) {
            return;
        }
        // On page 0, setStatusBar(true) needs a visible group whose stored fraction is above 0.5.
        // A hidden group, a missing tag or a fraction of 0.5 or less gives false. Other pages
        // always give true.
        if (getCurrentPosition() == 0) {
            if (mTabGroup.getVisibility() == View.VISIBLE) {
                Float percent = (Float) mTabGroup.getTag(R.string.app_name);
                setStatusBar(percent != null && percent > 0.5f);
            } else {
                setStatusBar(false);
            }
        } else {
            setStatusBar(true);
        }
    }

    /**
     * Returned by NetBroadcastReceiver.regist in initNetReceiver, so it is null until delayInit
     * has run.
     */
    NetBroadcastReceiver mReceiver;
    /**
     * Set by a login event and consumed once by onLoginAndPageStated, which clears it.
     */
    public boolean isLoginRequest;
    /**
     * Tag of the last login. onLoginAndPageStated compares it to decide the turntable request
     * argument.
     */
    public String loginTag;
    public MainComicDelayDialogs mComicDialogs = new MainComicDelayDialogs(this);
    private VipRecallControl mVipRecallControl = new VipRecallControl(this);

    private void initSlide() {
    }

    /**
     * Scans only the direct children of the root view. onBackPressed uses the result to ignore
     * back while a MainGuideView is attached.
     */
    private boolean hasMainGuideView(){
        boolean result = false;

        if(mRootView != null && mRootView instanceof ViewGroup){
            for (int index = 0; index < ((ViewGroup) mRootView).getChildCount(); index++) {
                if(((ViewGroup) mRootView).getChildAt(index) != null
                        && ((ViewGroup) mRootView).getChildAt(index) instanceof MainGuideView){
                    result = true;

                    break;
                }
            }
        }

        return result;
    }

    private void delayInit() {
        // Skipped if the activity is already finishing when the posted task runs. Intent routing
        // comes first, followed by dialogs, SDK setup and the network receiver.
        if (!isFinishing()) {
            parseIntent(getIntent());
            initDialogs();
            initNormal();
            initNetReceiver();
        }
    }

    private void initDialogs() {
        //检测更新
        AppUpgradeHelper.requestUpdateVersion(this, false, null);

        //------------------------------ 推荐页数据与引导已完成 ------------------------------
        MainDialogFlag.getFlagManager().addListener(new FlagManager.FlagListener(MainDialogFlag.getRecommendFragmentLoadedFlags()) {
            @Override
            public void onFlagMatched() {
                LogUtil.logDebug("首页推荐数据、引导都已经完成");

                //儿童模式
                ChildModeHelper.showChildModeDialog();
                TurntableLayerManager.showDialog();
                SevevGifManager.getInstance().getData(MainActivity.this, true);
                NewUserShareRewardControl.request();
                //唤回弹窗
                mVipRecallControl.requestRecallPlan(null);
            }
        });

        //------------------------------ 可以展示推荐页弹窗 ------------------------------
        MainDialogFlag.getFlagManager().addListener(new FlagManager.FlagListener(MainDialogFlag.getMainRecommendDialogFlags()) {

            @Override
            public void onFlagMatched() {
                LogUtil.logDebug("首页可以展示推荐的弹窗了");
                //推荐页
                if (isPageStarted()) {
                    if (isRecommendFragment()) {
                        getRecommendFragment().checkShowPopAfterGuide();
                        mComicDialogs.show();
                    }
                }
                // The clear of matched listeners is posted, so it happens after this onFlagMatched
                // callback returns rather than inside it.
                mRootView.post(() -> MainDialogFlag.getFlagManager().clearMatchedListeners());
            }
        });
    }

    /**
     * 初始化 Fragment
     */
    private void initFragment() {
        mTabArray = getResources().getStringArray(R.array.tab_main);
        mPagerAdapter = new BaseFragmentPagerAdapter(mViewPager, getSupportFragmentManager(), mTabArray) {
            @Override
            public Fragment getItem(int position) {
                // Index 0 gets a RecommendFragment and every other index gets a NewFanFragment.
                return position == 0 ? RecommendFragment.newInstance() : NewFanFragment.newInstance();
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mTabGroup != null) {
                    // Replays the stored fraction as an offset, for example height 200 and
                    // fraction 0.5 give 100. It is forced so the colors refit the new page even if
                    // the offset is unchanged.
                    Float percent = (Float) mTabGroup.getTag(R.string.app_name);
                    percent = percent == null ? 0f : percent;
                    updateToolBar((int) (mTabGroup.getHeight() * percent), true);
                }
                updateTabTextSize(position);
                checkShowDel(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the initial page's tab, because onPageSelected is not invoked for the page shown
        // when the adapter is set.
        updateTabTextSize(0);
    }

    /**
     * Android 7.1 长按桌面图标后弹出的菜单
     */
    private void initHomeList() {
        // ShortcutManager exists only from API 25, so older devices skip shortcut setup.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }

        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> infoList = new ArrayList<>();

        String infos[] = new String[]{"我的书架","免费领取会员!"};
        int icons[] = new int[]{R.mipmap.icon_shortcut_collect,R.mipmap.icon_shortcut_gift};
        int clickType[] = new int[]{102, 113};
        // Parallel arrays share the index i for label, icon and clickType, and only index 1 gets a
        // linkUrl extra. The ids are "id0" and "id1". setDynamicShortcuts replaces the published
        // dynamic set, so repeated calls don't add duplicates.
        for (int i = 0; i < infos.length; i++) {
            Intent intent = new Intent(MainActivity.this, ShortcutActivity.class);
            intent.putExtra("clickType", clickType[i]);
            intent.putExtra("from", 6);
            intent.putExtra("title", infos[i]);
            if(i == 1){
                intent.putExtra("linkUrl", "https://manhua.weibo.cn/jisu_special/active/hidden_welfare?_request_from=pc");
            }
            intent.setAction(Intent.ACTION_VIEW);

            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this, "id" + i)
                    .setShortLabel(infos[i])
                    .setLongLabel(infos[i])
                    .setIcon(Icon.createWithResource(mContext, icons[i]))
                    .setIntent(intent);

            ShortcutInfo shortcutInfo = builder.build();

            infoList.add(shortcutInfo);
        }
        shortcutManager.setDynamicShortcuts(infoList);
    }

    /**
     * 注册网络改变观察者
     */
    private void initNetReceiver() {
        // Each network broadcast is routed to onNetworkChanged.
        mReceiver = NetBroadcastReceiver.regist(this, (context, intent) -> onNetworkChanged(context, intent));
    }

    private void initNormal() {
        MobSDK.submitPolicyGrantResult(true, null);
        // 绑定推送别名
        LoginHelper.bindPushAlias(this);
        RecentReadeManager.getManger().requestSync(); // 同步最近阅读
        // Schedules the local notification alarms through the system AlarmManager.
        AlarmLocalUtils.setupAlarm(MainActivity.this, (AlarmManager) getSystemService(Context.ALARM_SERVICE)); // 本地通知消息
        requestPushConfig();
        initHomeList();
        // The share award request only runs for a logged-in user.
        if (LoginHelper.isLogin()) {
            ReceiveShareAwardUtil.requestShareAward();
        }
    }

    /**
     * Called from onResumeTasks, so push init is requested on every resume.
     */
    private void initPush() {
        ApplicationInit.initPush(getApplication());
    }

    private void initRxBus() {
        addDisposable(RxBus.getInstance().subscribe(this::onRxEvent));
    }

    private void initViews() {
        // The header is given the title-bar height. On KitKat and later, top padding equal to the
        // status bar height places the tabs below the status bar.
        mTabGroup.getLayoutParams().height = NotchUtils.getTitleBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTabGroup.setPadding(0, NotchUtils.getStatusBarHeightCompat(this), 0, 0);
        }
        setUserImg();
        initFragment();
        // 初始化曝光统计区域
        ExposureManager.initExposureRect(mRootView);
    }

    private void jumpPushBean(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("pushBean")) {
            mPushBean = (PushBean) intent.getSerializableExtra("pushBean");
            // Removing the extra stops a later parse of the same intent from jumping again.
            intent.removeExtra("pushBean");
            if (mPushBean != null) {
                PushTransferHelper.jumpActivity(MainActivity.this, mPushBean);
            }
        }
    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The tab is selected before the push jump.
        setCurrentPosition(intent);
        jumpPushBean(intent);
    }

    private void requestPushConfig() {
        if (LoginHelper.isLogin()) {
            PushConfigRefreshUtil.requestPushConfig();
        }
    }

    /**
     * Launches the activity with a "pushBean" extra that jumpPushBean consumes.
     */
    public static void start(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pushBean", pushBean);
        context.startActivity(intent);
    }

    public static void splashStart(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pushBean", pushBean);
        context.startActivity(intent);
    }

    private void onRxEvent(Object event) throws Exception {
        // Both login and logout refresh the recommend list, the float ads and the avatar. On
        // login, the push config is requested and isLoginRequest and loginTag are set before
        // onLoginAndPageStated is tried. On logout, the turntable is requested with true.
        if (event instanceof EventLogin) {
            EventLogin eventLogin = (EventLogin) event;

            if (eventLogin.isLogin()) {
                requestPushConfig();
                isLoginRequest = true;
                loginTag = eventLogin.getLoginTag();
                onLoginAndPageStated();
            } else {
                TurntableLayerManager.request(true);
            }
            NewRecommendListHelper.getInstance().request(true);
            FloatViewHelper.getInstance().requestAds();
            setUserImg();
        } else if (event instanceof EventFollowDot) {
            EventFollowDot data = (EventFollowDot) event;
            changeBadgeNumber(1, data.getComicNum());
        } else if (event instanceof EventMessageDot) {
            EventMessageDot data = (EventMessageDot) event;
            // The dot count is the sum of notice, feedback and unread voucher counts, for example
            // 2 + 0 + 1 = 3, which shows the dot.
            setMessageDot(data.getNoticeNum() + data.getFeedBackNum() + data.getUnread_voucher_num());
        } else if (event instanceof EventUpdateUserInfo) {
            setUserImg();
        } else if (event instanceof EventOpenVipSuccess) {
            NewRecommendListHelper.getInstance().request(true);
            FloatViewHelper.getInstance().requestAds();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        parseIntent(intent);
    }

    @SuppressLint("SetTextI18n")
    public void changeBadgeNumber(int position, int number) {
        // Badges tab view at position. The badge is hidden when logged out, counts above 99 show
        // "99+" (150 gives "99+"), and zero or negative counts set the text but hide it.
        View view = mTabLayout.getTabAt(position);
        TextView badgeNumber = view.findViewById(R.id.tv_badge_num);
        if (!LoginHelper.isLogin()) {
            badgeNumber.setVisibility(View.INVISIBLE);
            return;
        }
        String countStr = number > 99 ? "99+" : String.valueOf(number);
        badgeNumber.setText(countStr);
        if (number > 0) {
            badgeNumber.setVisibility(View.VISIBLE);
        } else {
            badgeNumber.setVisibility(View.INVISIBLE);
        }
    }

    private void setMessageDot(int count) {
        // A positive count shows the red dot. Zero or a negative count sets it to GONE.
        if (count > 0) {
            viewRed.setVisibility(View.VISIBLE);
        } else {
            viewRed.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户头像，未登录时显示默认头像
     */
    private void setUserImg() {
        UserBean userBena = LoginHelper.getUserData();
        ImageLoader.loadAvatar(this, userBena == null ? "" : userBena.userAvatar, R.mipmap.icon_mine_holder, mActiveImg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume work is posted so that it runs after onResume returns.
        mRootView.post(this::onResumeTasks);
    }

    private void onResumeTasks() {
        initPush();
        DevLog.uploadProp();
        // onLoginAndPageStated acts only while the page is started and the user is logged in. A
        // login event that came when this check failed is therefore handled at a later resume,
        // with isLoginRequest still set.
        onLoginAndPageStated();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onAppOnForeground() {
        super.onAppOnForeground();
        checkShowDel(false);
        FloatViewHelper.getInstance().requestAds();
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before the pager is bound, so page 0 is assumed by isRecommendFragment and the
        // toolbar logic.
        return mViewPager != null ? mViewPager.getCurrentItem() : 0;
    }

    public boolean isRecommendFragment() {
        return getCurrentPosition() == 0;
    }

    public void onLoginAndPageStated() {
        // Each qualifying call requests unread counts and a recall plan. The turntable,
        // SevevGifManager and share-reward requests run only on the first qualifying call after a
        // login, because isLoginRequest is cleared here. The turntable argument is true only when
        // loginTag equals the string form of WebViewActivity.getLoginTag(5).
        if(isPageStarted() && LoginHelper.isLogin()){
            UnreadMessageRequestUtils.requestUnreadMessageNumber(true);
            mVipRecallControl.requestRecallPlan(null);

            if (isLoginRequest) {
                isLoginRequest = false;
                TurntableLayerManager.request(TextUtils.equals(loginTag, WebViewActivity.getLoginTag(5) + ""));
                SevevGifManager.getInstance().getData(this, true);
                NewUserShareRewardControl.request();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a MainGuideView is attached. Otherwise an ExitDialog is shown
        // instead of the default back behaviour.
        if(hasMainGuideView()){
            return;
        }
        ExitDialog.newInstance().show(getSupportFragmentManager(),"ExitDialog");
    }

    /**
     * Last fraction applied by updateTabTextColor. Starting at -1 lets the first call through.
     */
    private float lastFloat = -1;

    private void updateTabTextColor(boolean isForceUpdate) {
        // Returns early when the group isn't visible, or when the fraction is unchanged and the
        // call isn't forced.
        if (mTabLayout == null || mTabGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        Float percent = (Float) mTabGroup.getTag(R.string.app_name);
        percent = percent != null ? percent : 0;
        if (lastFloat == percent && !isForceUpdate) {
            return;
        }
        lastFloat = percent;
        // 设置指示器
        if (getCurrentPosition() <= 0 && !(percent > 0.5f)) {
            mTabLayout.setSelectedIndicatorColors(Color.WHITE);
        } else {
            mTabLayout.setSelectedIndicatorColors(0xFFFF3869);
        }

        int itemCount = mTabArray.length;
        // 设置字体颜色
        for (int i = 0; i < itemCount; i++) {
            View view = mTabLayout.getTabAt(i);
            if (null != view) {
                TextView title = ((TextView) view.findViewById(R.id.custom_text));
                if (null != title) {
                    if (getCurrentPosition() == 0) {
                        if (i == 0) {
                            title.setTextColor(percent > 0.5f ? 0xFFFF3869 : Color.WHITE);
                        } else {
                            title.setTextColor(percent > 0.5f ? Color.BLACK : Color.WHITE);
                        }
                        // Alpha falls toward the switch point: 0.2 gives 0.8, 0.5 gives 0.5, and
                        // 0.8 gives 0.8.
                        title.setAlpha(percent > 0.5f ? percent : 1 - percent);
                    } else {
                        // Off page 0, tab 0 is black and the other tabs are 0xFFFF3869, all at
                        // full alpha.
                        title.setTextColor(i != 0 ? 0xFFFF3869 : Color.BLACK);
                        title.setAlpha(1f);
                    }
                }
            }
        }
    }

    /**
     * The selected tab's text is set to 20 and the others to 16. Each present tab view must
     * contain custom_text, since no null check is made here.
     */
    private void updateTabTextSize(int selectedPosition) {
        // 设置字体大小
        int itemCount = mTabArray.length;
        for (int i = 0; i < itemCount; i++) {
            View view = mTabLayout.getTabAt(i);
            if (null != view) {
                if (i == selectedPosition) {
                    ((TextView) view.findViewById(R.id.custom_text)).setTextSize(20);
                } else {
                    ((TextView) view.findViewById(R.id.custom_text)).setTextSize(16);
                }
            }
        }
    }

    @OnClick({R.id.id_active_img})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps, on top of the binding's DebouncingOnClickListener.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.id_active_img) {
            // 我的账号信息页面
            MineActivity.start(this);
        }
    }

    public void setCurrentPosition(int position, int sectionPosition) {
        // Ignores negative or out-of-range positions and a missing pager or adapter. Otherwise the
        // page is selected without animation, and a non-negative sectionPosition is forwarded to
        // the page when it implements Switchable.
        if (position < 0 || mViewPager == null || mViewPager.getAdapter() == null ||
                position >= mViewPager.getAdapter().getCount()) {
            return;
        }
        mViewPager.setCurrentItem(position, false);

        if (sectionPosition >= 0) {
            Fragment fragment = mPagerAdapter.getFragment(position);
            if (fragment instanceof Switchable) {
                ((Switchable) fragment).switchPosition(sectionPosition);
            }
        }
    }

    private void setCurrentPosition(Intent intent) {
        // Acts only when "position" is present, and sectionPosition defaults to -1. Both extras
        // are removed so that the same intent never selects the tab again.
        if (intent == null || !intent.hasExtra("position")) {
            return;
        }
        position = intent.getIntExtra("position", 0);
        sectionPosition = intent.getIntExtra("sectionPosition", -1);
        intent.removeExtra("position");
        intent.removeExtra("sectionPosition");

        setCurrentPosition(position, sectionPosition);
    }

    /**
     * Sends no extras, so parseIntent leaves the page and push state as they are.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);

        context.startActivity(intent);
    }


    /**
     * 打开主页面并切换到指定tab
     */
    public static void start(Context context, int position, int sectionPage) {
        // setCurrentPosition(Intent) reads these extras when delayInit or onNewIntent parses the
        // intent.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("sectionPosition", sectionPage);
        context.startActivity(intent);
    }
}
