/*
 * Shows the logged-in user's avatar and formatted walnut count, a recommendation banner and two
 * tabbed product lists, and opens a dialog or the exchange list on clicks. configViews runs the
 * setup in a fixed order: header and toolbar, user data, banner request, pager, then the bus
 * subscription. Scrolling the app bar drives toolbar transparency and header visibility and
 * re-checks exposure at two locations. Banner page changes and pager idle states feed the same
 * exposure tracking. Bus events refresh the balance and set, once, the flag passed to
 * GetHeTaoDialog.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.rxbus.EventActiveStatus;
import com.sina.anime.rxbus.EventUpdateUserInfo;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.ui.dialog.shop.GetHeTaoDialog;
import com.sina.anime.ui.fragment.ProductFragment;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.view.ObservableAppBarLayout;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.FormatUtils;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;
import com.tortetor.common.view.statebutton.StateButton;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import image.loader.ImageLoader;
import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 *    核桃兑换
 */
public class HeTaoMailActivity extends BaseAndroidActivity {
    @BindView(R.id.imgAvatar)
    ImageView mImgAvatar;
    @BindView(R.id.textName)
    TextView mTextName;
    @BindView(R.id.getHeTao)
    StateButton mGetHeTao;
    @BindView(R.id.flyBanner)
    Banner mBanner;
    @BindView(R.id.tabLayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private BaseFragmentPagerAdapter mPagerAdapter;
    private String[] mTabArray;

    @BindView(R.id.appBarLayout)
    ObservableAppBarLayout mAppBarLayout;
    /**
     * Cap on the toolbar background opacity: 0.95 * 255 = 242.25, which truncates to 242 in
     * onHeaderOffsetChanged.
     */
    public static final float TOOBAR_TAB_ALPHA = 0.95f;
    @BindView(R.id.mineHeader)
    ConstraintLayout mMineHeader;
    @BindView(R.id.imgBack)
    ImageView mImgBack;
    @BindView(R.id.viewTopBg)
    View viewTopBg;

    List<String> data = new ArrayList<>();
    /**
     * Banner entries from the last successful request; this stays null until then, and
     * exposeBanner checks for null before indexing.
     */
    private ArrayList<RecommendBean> bannerList;

    /**
     * Passed to GetHeTaoDialog on click; it stays false until an EventActiveStatus arrives.
     */
    private boolean isGetHeTaoDialogShowNewBtn;
    /**
     * Set by the first EventActiveStatus so that later ones do not overwrite the flag.
     */
    private boolean hasReceivedRx;

    /**
     * Null and types other than the two events are ignored.
     */
    private void onRxEvent(Object o) throws Exception {
        if (o != null) {
            if (o instanceof EventActiveStatus && !hasReceivedRx) {
                isGetHeTaoDialogShowNewBtn = ((EventActiveStatus) o).showBtn;
                hasReceivedRx = true;
            } else if (o instanceof EventUpdateUserInfo) {
                // Reloads the user from LoginHelper; nothing in the event itself is read.
                bindUserBean(LoginHelper.getUserData());
            }
        }
    }

    /**
     * Avatar and balance show only for a user with a non-empty userId; otherwise both are hidden.
     */
    private void bindUserBean(UserBean userBean) {
        if (userBean != null && !StringUtils.isEmpty(userBean.userId)) {
            // Two unit steps, 10000 and 100000000, each with its own suffix, go to formatWithUnits
            // together with DOWN rounding and a "0.0" pattern.
            FormatUtils.UnitStep unitStepW = new FormatUtils.UnitStep(10000L, "万");
            FormatUtils.UnitStep unitStepY = new FormatUtils.UnitStep(100000000L, "亿");

            String heTaoBalance = FormatUtils.formatWithUnits(userBean.userWalnutNumber, RoundingMode.DOWN, "0.0", unitStepW, unitStepY);
            mTextName.setText(heTaoBalance);

            visible(mImgAvatar, mTextName);
        } else {
            gone(mImgAvatar, mTextName);
        }
        // The avatar load runs in both branches; with no user, an empty URL is passed along with
        // the placeholder resource.
        ImageLoader.loadImage(this, userBean != null ? userBean.userAvatar : "", R.mipmap.icon_mine_holder, mImgAvatar);
    }

    /**
     * Runs on each app bar offset change: the header appearance updates first, then both exposure
     * locations re-check which tracked views are visible after the scroll.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        onHeaderOffsetChanged(appBarLayout, verticalOffset);
        ExposureManager.getInstance(ExposureLocation.HETAO_SHOP).checkExpose();
        ExposureManager.getInstance(ExposureLocation.HETAO_SHOP_BANNER).checkExpose();
    }

    /**
     * pos indexes bannerList directly, and only a banner whose canExposure is true is registered,
     * under its own exposure location.
     */
    private void exposeBanner(int pos) {
        if (bannerList != null) {
            RecommendBean banner = bannerList.get(pos);
            if (banner.canExposure()) {
                ExposureManager.getInstance(banner.getExposureLocaton()).addExposureView(mBanner, banner);
            }
        }
    }

    private void initBanner() {
        mBanner.addBannerLifecycleObserver(this);
        mBanner.setIndicator(new CircleIndicator(this));

        // The adapter starts with no data; setDatas fills it once the recommendation request
        // succeeds.
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<RecommendBean>(null) {

            @Override
            public void onBindView(BannerImageHolder holder, RecommendBean banner, int position, int size) {
                Context context = holder.itemView.getContext();
                ImageView imageView = holder.imageView;
                imageView.setOnClickListener(v -> {
                    banner.jumpToPush(context, 19);
                });

                // Only the top corners are rounded, matching the 8, 8, 0, 0 radii set on the view
                // in onCreateHolder.
                ImageLoader.loadRoundedImage(context, banner.image_url, 8, 0, imageView, RoundedCornersTransformation.CornerType.TOP);
            }

            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is an InkImageView that fills the banner minus 8dp margins on the left
                // and right, and is center-cropped.
                InkImageView imageView = new InkImageView(parent.getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
                params.leftMargin = ScreenUtils.dpToPxRounded(8.0f);
                params.rightMargin = ScreenUtils.dpToPxRounded(8.0f);
                imageView.setCornerRadii(8.0f, 8.0f, 0.0f, 0.0f);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }
        };
        mBanner.setAdapter(bannerImageAdapter);

        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page the banner selects is registered for exposure.
                exposeBanner(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Requests the list for the slide banner key; on error only the banner is hidden, and
        // viewTopBg and the header padding stay as they are.
        new RecommendApi(this).getNewRecommendList(new ApiSubscriber<NewRecommendList>(null) {
            @Override
            protected void onError(ApiException e) {
                mBanner.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(NewRecommendList object, CodeMsgBean result) {
                // The map is looked up twice with the same key; a null result, a missing entry or
                // an empty entry falls to the last branch.
                if (object != null && object.list.get("app_jisu_walnut_shop_slide_banner_android") != null && !object.list.get("app_jisu_walnut_shop_slide_banner_android").isEmpty()) {
                    bannerList = object.list.get("app_jisu_walnut_shop_slide_banner_android");
                    if (bannerList != null && bannerList.size() > 0) {
                        // With banners present, the banner and its top background show and the
                        // header's top padding becomes 0.
                        mBanner.setVisibility(View.VISIBLE);
                        viewTopBg.setVisibility(View.VISIBLE);
                        
                        // After the data is set, position 0 is exposed directly and the indicator
                        // is moved to the current item; getRealPosition converts the adapter
                        // position, which can differ from the data index when infinite loop is on.
                        mBanner.setDatas(bannerList);
                        //曝光
                        exposeBanner(0);
                        mBanner.getIndicator().onPageSelected(BannerUtils.getRealPosition(mBanner.isInfiniteLoop(), mBanner.getCurrentItem(), mBanner.getRealCount()));

                        int padding = 0;
                        mMineHeader.setPadding(0, padding, 0, 0);
                    } else {
                        mBanner.setVisibility(View.GONE);
                        viewTopBg.setVisibility(View.GONE);

                        // Without a banner, 24 pixels of bottom padding replace the top padding;
                        // setPadding takes pixels, not dp.
                        int padding = 24;
                        mMineHeader.setPadding(0, 0, 0, padding);
                    }
                } else {
                    int padding = 24;
                    mMineHeader.setPadding(0, 0, 0, padding);
                    mBanner.setVisibility(View.GONE);
                    viewTopBg.setVisibility(View.GONE);
                }
            }
        }, "app_jisu_walnut_shop_slide_banner_android");
    }

    private void initFragment() {
        // Tab titles come from the tab_he_tao string array passed to the adapter.
        mTabArray = getResources().getStringArray(R.array.tab_he_tao);
        mPagerAdapter = new BaseFragmentPagerAdapter(mViewPager, getSupportFragmentManager(), mTabArray) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 gets ProductFragment type 1; every other position gets type 2.
                if (position == 0) {
                    return ProductFragment.newInstance(1);
                } else {
                    return ProductFragment.newInstance(2);
                }
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        // The tab layout is attached after the adapter is set, because it builds its tabs from the
        // pager's adapter.
        mTabLayout.setViewPager(mViewPager);
        
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE: once a swipe settles, banner exposure is
                // checked again.
                if (state == 0) {
                    ExposureManager.getInstance(ExposureLocation.HETAO_SHOP_BANNER).checkExpose();
                }
            }
        });
    }

    private void initRxBus() {
        // The subscription goes through addDisposable, and each object from the bus is handed to
        // onRxEvent.
        addDisposable(RxBus.getInstance().subscribe(o -> {
            onRxEvent(o);
        }));
    }

    private void initView() {
        mToolbarTitle.setText("核桃兑换");

        // Moves the avatar below the title bar by setting its top margin to the title bar height
        // plus 20dp.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mImgAvatar.getLayoutParams();
        lp.topMargin = NotchUtils.getTitleBarHeight(mContext) + ScreenUtils.dpToPxRounded(20.0f);

        // The toolbar starts fully transparent; mutate keeps the alpha change from reaching other
        // drawables that share the same state.
        mToolbar.getBackground().mutate().setAlpha(0);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    }

    private void onHeaderOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The header counts as collapsed once the offset magnitude reaches the total scroll range;
        // it is then hidden with alpha 0, and otherwise shown at alpha 1.
        boolean isCollapsing = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();

        mMineHeader.setAlpha(isCollapsing ? 0 : 1);

        // Alpha grows linearly over the first 20% of the scroll range and is capped at 242. For
        // example, with a range of 500, an offset of -50 gives 50 / 100 * 255 = 127.5, cast to
        // 127; an offset of -200 gives 510, capped to 242.
        int alpha = Math.min(Float.valueOf(TOOBAR_TAB_ALPHA * 255).intValue(), (int) (Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * .2f) * 255));
        mToolbar.getBackground().mutate().setAlpha(alpha);
        
        // Above 123 the back icon and title switch to their selected state; the 127 in the example
        // above selects them.
        boolean selected = alpha > 123;
        mImgBack.setSelected(selected);
        mToolbarTitle.setSelected(selected);
        if(!isCollapsing) scrollFragmentToTop();
    }

    private void scrollFragmentToTop() {
    }

    private void setUser() {
        UserBean userBean = LoginHelper.getUserData();
        bindUserBean(userBean);
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    /**
     * Only the banner location is started and stopped with the page log; HETAO_SHOP gets
     * checkExpose calls here but no onPageStart.
     */
    @Override
    public void startPageLog() {
        super.startPageLog();
        ExposureManager.getInstance(ExposureLocation.HETAO_SHOP_BANNER).onPageStart(this);
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
        ExposureManager.getInstance(ExposureLocation.HETAO_SHOP_BANNER).onPageStop();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HeTaoMailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_he_tao_change;
    }

    /**
     * Runs the setup once; after this, the balance that setUser shows is refreshed only by
     * EventUpdateUserInfo through the bus.
     */
    @Override
    protected void configViews() {
        initView();
        setUser();
        initBanner();
        initFragment();
        initRxBus();
    }

    @OnClick({R.id.getHeTao, R.id.getHeTaoInfo, R.id.imgBack})
    public void onClick(View view) {
        // Clicks that ClickUtil reports as too fast are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.getHeTao:
                // The dialog receives whatever flag the first EventActiveStatus set, or false if
                // none has arrived.
                GetHeTaoDialog.newInstance(isGetHeTaoDialogShowNewBtn).show(getSupportFragmentManager(), GetHeTaoDialog.class.getSimpleName());
                break;
            case R.id.getHeTaoInfo:
                if (LoginHelper.isLogin()) {
                    HeTaoExchangeListActivity.start(this);
                } else {
                    // Guests are logged in first; only a successful login opens the exchange list,
                    // and cancelling does nothing.
                    LoginHelper.loginGuest(this, null, new LoginListener() {
                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            HeTaoExchangeListActivity.start(HeTaoMailActivity.this);
                        }
                      });
                }
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

}
