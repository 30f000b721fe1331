/*
 * Produces the top block of the recommend page: an auto-playing image banner of recommended
 * entries, four navigation shortcuts, a sign-in image and a treasure image, each moved by its own
 * animator. The factory claims only LocationBean items flagged as banners and remembers the last
 * row it created, so the public visibility setters reach only that row. Inside the row,
 * onFindViews binds the views and onConfigViews wires the clicks and sets up the banner. onSetData
 * then feeds the banner its entries, restores the last selected page and reports exposure. The
 * sign image is changed only while the treasure image is gone, which keeps the two from showing
 * together.
 */
package com.sina.anime.ui.factory.recommend;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.DataHelper;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.control.TouchViewHelper;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.sina.anime.ui.activity.home.rank.HomeRankActivity;
import com.sina.anime.ui.activity.user.BrowsingActivity;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.lock.statistic.PageLogHelper;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

import org.json.JSONObject;

public class RecommendTopBannerFactory extends AssemblyRecyclerItemFactory<RecommendTopBannerFactory.MyItem> {


    /**
     * Last row built by createAssemblyItem. It stays null until then and is replaced on every
     * creation, so the setters below affect only the newest row.
     */
    public MyItem myItem;
    private int lastPos = 1;
    PageLogHelper.PageContext pageLogContext;

    public RecommendTopBannerFactory(PageLogHelper.PageContext pageLogContext) {
        this.pageLogContext = pageLogContext;
    }


    /**
     * Height is 48 dp, plus the title bar, plus the width left after 16 dp scaled by 157/359,
     * truncated as a whole. For example, at 3 px per dp with a 1080 px screen and a 72 px title
     * bar: 144 + 72 + 1032 × 157 / 359 ≈ 667.3, giving 667.
     */
    static final public int getBannerHeight(Context context) {
        int titleBarHeight = NotchUtils.getTitleBarHeight(context);
        return (int) (ScreenUtils.dpToPxRounded(16 + 32) + titleBarHeight + (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(16)) * 157f / 359f);
    }

    @Override
    public boolean isTarget(Object o) {
        // A LocationBean whose isBanner is false is not claimed here.
        return (o instanceof LocationBean)
                && ((LocationBean) o).isBanner();

    }

    // 签到动漫女孩显示、隐藏
    public void setSignGirlVisible(boolean show) {
        // Does nothing before any row exists; the request is not kept for later.
        if (myItem != null)
            myItem.setSignGirlVisible(show);
    }


    /**
     * Re-checks the treasure switch and the SVIP state on the newest row, or does nothing if no
     * row exists yet.
     */
    public void setWabaoVisible() {
        if (myItem!=null)
        {
            myItem.setWabaoVisible();
        }
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        // The row is stored before it is returned, so the later visibility calls have a row to act
        // on.
        myItem = new MyItem(R.layout.item_recommed_top_banner, parent);
        return myItem;
    }

    public class MyItem extends AssemblyRecyclerItem<LocationBean> {
        @BindView(R.id.imgWaBao)
        ImageView imgWaBao;
        @BindView(R.id.banner)
        Banner mBanner;
        @BindView(R.id.emptyHolder)
        View emptyHolder;
        @BindView(R.id.textNavCategory)
        TextView mTextNavCategory;
        @BindView(R.id.textNavOver)
        TextView mTextNavOver;
        @BindView(R.id.textNavRank)
        TextView mTextNavRank;
        @BindView(R.id.textNavHistory)
        TextView mTextNavHistory;
        @BindView(R.id.llBottom)
        LinearLayout mLlBottom;
        @BindView(R.id.imgSign)
        ImageView mImgSign;
        /**
         * Page remembered from onPageSelected. It stays -1 until a page is selected, which keeps
         * onSetData from moving the banner.
         */
        private int index = -1;
        /**
         * Context saved in onConfigViews and used to launch the treasure page.
         */
        Context mContext;

        public MyItem(int resourceId, ViewGroup parent) {
            super(resourceId, parent);
        }

        public MyItem(View itemView) {
            super(itemView);

        }


        @Override
        protected void onFindViews() {
            super.onFindViews();
            // Binding fills the @BindView fields that onConfigViews and onSetData read.
            ButterKnife.bind(this, getItemView());
        }


        private void openTreasureWebView(Context context, View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Logged-in users go straight to the treasure page. Others get a guest login first,
            // and the page opens only on success; cancelling leaves them where they are.
            boolean isLogin = LoginHelper.isLogin();
            if (isLogin) {
                WebViewActivity.launch(this.mContext, "https://comic.example/jisu_special/active/treasure_index");
            } else {
                LoginHelper.loginGuest(context, null, new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        WebViewActivity.launch(mContext, "https://comic.example/jisu_special/active/treasure_index");
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            }
            //挖宝打点
            new PointLogBuilder("11005001").upload();
            // Both logs are uploaded as soon as the click is accepted, whether or not the login
            // later succeeds.
            PointLog.upload(new String[]{"fir_location", "sen_location", "url"}, new String[]{"挖宝", "", "https://comic.example/jisu_special/active/treasure_index"}, "11001018");
        }

        //埋点
        private void expose(int i) {
            LocationBean bean = getData();
            // Ignores missing data and positions past the list, for example position 3 when there
            // are three entries.
            if (bean == null || bean.mRecommendSubItemList.size() <= i) return;
            RecommendBean recommendBean = bean.mRecommendSubItemList.get(i);
            if (!recommendBean.canExposure()) return;
            // The banner view itself is registered under the entry's exposure location, so the
            // manager tracks the banner's visibility on behalf of this entry.
            ExposureManager.getInstance(recommendBean.getExposureLocaton()).addExposureView(mBanner, recommendBean);
        }

        private void onSignClick(Context context, View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Uses the same login gate as the treasure image: the dialog opens on the main
            // activity now, or after a successful guest login.
            if (LoginHelper.isLogin()) {
                SevevGifManager.getInstance().showSevenGifDialog(AppManager.getAppManager().getMainActivity());
            } else {
                LoginHelper.loginGuest(context, null, new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        SevevGifManager.getInstance().showSevenGifDialog(AppManager.getAppManager().getMainActivity());
                    }

                    @Override
                    public void onLoginCancel() {

                    }
                });
            }
            // Logged on every accepted click, regardless of the login outcome.
            new PointLogBuilder("02001012").upload();
        }

        private void initBanner(Context context) {
            int height = getBannerHeight(context);

            // Overwrites the height in the banner's existing layout params, so the layout must
            // already have given the banner params.
            this.mBanner.getLayoutParams().height = height;
            mBanner.addBannerLifecycleObserver(AppUtils.getActivity(context));
            mBanner.setIndicator(new CircleIndicator(context));
            // The adapter starts with no data; entries arrive later through setDatas in onSetData.
            mBanner.setAdapter(new BannerAdapter<RecommendBean, TopBannerImageHolder>(null) {
                @Override
                public TopBannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                    // Inflating with a null root drops the layout's own params;
                    // TopBannerImageHolder puts MATCH_PARENT params back.
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_top_banner_item, null);

                    TopBannerImageHolder topBannerImageHolder = new TopBannerImageHolder(itemView);
                    return topBannerImageHolder;
                }

                @Override
                public void onBindView(TopBannerImageHolder holder, RecommendBean item, int i, int i1) {
                    Context context = holder.itemView.getContext();
                    InkImageView simpleDraweeView = holder.imageView;
                    // The listener is set again on every bind, so a recycled page always opens the
                    // entry it currently shows.
                    simpleDraweeView.setOnClickListener(v->item.jumpToPush(context, 1));
                    ImageLoader.loadRoundedImage(context, item.image_ext_url, 8, 0, simpleDraweeView);
                    try {
                        String remarkJson = item.remark_json;
                        // bg_color comes from the entry's remark JSON, so {"bg_color":"#FF8800"}
                        // paints that color behind the image. A null or malformed JSON, a missing
                        // key (optString then gives an empty string) or an unparsable color all
                        // end in the catch.
                        JSONObject jsonObject = new JSONObject(remarkJson);
                        String bg_color = jsonObject.optString("bg_color");
                        int color = Color.parseColor(bg_color);
                        holder.itemView.setBackgroundColor(color);
                    } catch (Exception e) {
                        // Fixed fallback background, used whenever the color cannot be read.
                        holder.itemView.setBackgroundColor(0xffdadce0);
                    }
                }
            });
            mBanner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    //给定container 但是没有bean做埋点
                    expose(i);
                    // With more than one item, selecting page 2 stores 3; with one item or none,
                    // it stores 0. onSetData later clamps this value to the item count and passes
                    // it to setCurrentItem.
                    index = mBanner.getItemCount() > 1 ? i + 1 : 0;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }

        private void initBtns(Context context) {
            // Registers the four shortcuts with TouchViewHelper for press feedback. Each listener
            // below ignores taps that ClickUtil reports as too fast.
            TouchViewHelper.makeHalfAlphaView(mTextNavCategory, mTextNavOver, mTextNavRank, mTextNavHistory);
            mTextNavCategory.setOnClickListener(view -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                HomeCategoryActivity.launch(context, false, "推荐");
            });

            mTextNavOver.setOnClickListener(view -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Opens the same screen as the category shortcut, but with the flag set to true.
                HomeCategoryActivity.launch(context, true, "推荐");
            });


            mTextNavRank.setOnClickListener(view -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                HomeRankActivity.launch(context, "推荐");
            });

            mTextNavHistory.setOnClickListener(view -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                BrowsingActivity.start(context);
            });
        }


        // 签到动画相关
        private void playSignAnimator(ImageView imageView) {
            // A negative offset moves the image 56 dp to the left.
            int translateX = -ScreenUtils.dpToPxRounded(56);
            // A running slide is cancelled before a new animator replaces it, so two animators
            // never drive the same translation.
            stopSignAnimal();
            // The six keyframes split each 5000 ms cycle into five equal fractions before
            // interpolation: slide left, hold, slide back, then rest for two steps. The cycle
            // restarts forever until it is cancelled.
            translateAnimator = ObjectAnimator.ofFloat(imageView, "translationX",
                    0, translateX, translateX, 0, 0, 0);
            translateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            translateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            translateAnimator.setDuration(5000);
            translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimator.start();

        }

        private void playWaboAnimator(ImageView mImg) {
            if (mImg == null) return;
            // The animator is built and started only when none exists for this image; later calls
            // for the same image leave the existing one as it is.
            if (waBaotranslateAnimator != null && waBaotranslateAnimator.getTarget() != mImg) {
                // Listeners are removed before cancel so the end callback that cancel fires does
                // not post a restart.
                waBaotranslateAnimator.removeAllListeners();
                waBaotranslateAnimator.cancel();
                waBaotranslateAnimator = null;
            }
            if (waBaotranslateAnimator == null) {
                // The thirteen keyframes swing the image 0°→15°→-15°→0° within 150 ms. A repeat
                // count of 4 gives five swings, a 750 ms burst.
                waBaotranslateAnimator = ObjectAnimator.ofFloat(mImg, View.ROTATION, 0f, 5f, 10f, 15f, 10f, 5f, 0f, -5f, -10f, -15f, -10f, -5f, 0f);
                waBaotranslateAnimator.setRepeatCount(4);
                waBaotranslateAnimator.setDuration(150);
                waBaotranslateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                waBaotranslateAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After each burst the same animator starts again 2000 ms later, which
                        // gives a cycle of a burst followed by a pause.
                        mImg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read when the delay runs out, not when the restart
                                // is posted.
                                if (waBaotranslateAnimator != null)
                                    waBaotranslateAnimator.start();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                waBaotranslateAnimator.start();
            }
        }

        /**
         * Cancels only while the slide is running; the instance is kept for the next call.
         */
        private void stopSignAnimal() {
            if (translateAnimator != null && translateAnimator.isRunning()) {
                translateAnimator.cancel();
            }
        }

        private void stopWabaoAnimal() {
            if (waBaotranslateAnimator != null && waBaotranslateAnimator.isRunning()) {
                waBaotranslateAnimator.cancel();
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            // Saved first because the treasure click path launches with mContext.
            this.mContext = context;
            // Treasure visibility is settled before any sign-image call, since setSignGirlVisible
            // acts only when imgWaBao is gone.
            setWabaoVisible();
            imgWaBao.setOnClickListener(imgView -> openTreasureWebView(context, imgView));
            mImgSign.setOnClickListener(imgView -> onSignClick(context, imgView));
            this.initBtns(context);
            // The banner's own context supplies its height, its lifecycle owner and its indicator.
            this.initBanner(this.mBanner.getContext());
        }

        // 签到动画相关
        public void setSignGirlVisible(boolean show) {
            // Skips everything unless the treasure image is gone, so the two images never show
            // together.
            if (mImgSign != null && imgWaBao != null && imgWaBao.getVisibility() == View.GONE) {
                // The sign image is shown only to logged-in users; in any other case it is hidden
                // and its slide is cancelled.
                if (show && LoginHelper.isLogin()) {
                    mImgSign.setVisibility(View.VISIBLE);
                    playSignAnimator(mImgSign);
                } else {
                    mImgSign.setVisibility(View.GONE);
                    stopSignAnimal();
                }
            }
        }

        public void setWabaoVisible() {
            if(imgWaBao == null) return;
            // The treasure image shows when DataHelper's treasure switch is on and the user is not
            // SVIP; otherwise it is hidden and its swing is cancelled.
            if (DataHelper.getInstance().getWabaoSwitch() && !LoginHelper.isSvip()) {
                // If the image is already visible, the method returns so the running swing is not
                // restarted.
                if (imgWaBao.getVisibility() == View.VISIBLE) return;
                stopWabaoAnimal();
                imgWaBao.setVisibility(View.VISIBLE);
                // The sign image is hidden whenever the treasure image appears.
                mImgSign.setVisibility(View.GONE);
                playWaboAnimator(imgWaBao);
            } else {
                imgWaBao.setVisibility(View.GONE);
                stopWabaoAnimal();
            }
        }

        /**
         * Starts or stops auto-play, and does nothing if the banner is not bound.
         */
        public void toggleBannerAutoPLay(boolean autoPlay) {
            if (mBanner == null) {
                return;
            }
            if (autoPlay) {
                mBanner.start();
            } else {
                mBanner.stop();
            }
        }

        @Override
        protected void onSetData(int i, LocationBean bean) {
            // A missing or empty list shows the placeholder and leaves whatever entries the banner
            // already had.
            if (bean == null || bean.mRecommendSubItemList.isEmpty()) {
                emptyHolder.setVisibility(View.VISIBLE);
            } else {
                emptyHolder.setVisibility(View.GONE);
                mBanner.setDatas(bean.mRecommendSubItemList);
                if (index >= 0) {
                    // The stored page is clamped to the adapter count, so index 4 with 3 items
                    // becomes 2.
                    mBanner.setCurrentItem(Math.min(index, mBanner.getItemCount() - 1), false);
                }
                // Syncs the indicator with the real entry index, because the adapter position may
                // include extra pages added for looping.
                mBanner.getIndicator().onPageSelected(BannerUtils.getRealPosition(mBanner.isInfiniteLoop(), mBanner.getCurrentItem(), mBanner.getRealCount()));
                // Reports exposure for the entry now on screen; onPageSelected handles later page
                // changes.
                expose(mBanner.getAdapter().getRealPosition(mBanner.getCurrentItem()));
            }
        }
    }


    /**
     * Holds one banner page and keeps its InkImageView for onBindView.
     */
    class TopBannerImageHolder extends RecyclerView.ViewHolder {
        InkImageView imageView;

        public TopBannerImageHolder(View view) {
            super(view);
            // Restores the params lost by the null-root inflate, so each page fills the banner.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView = view.findViewById(R.id.bannerImage);
        }
    }

    /**
     * The factory shares this animator and translateAnimator with every row it creates. In
     * playWaboAnimator, a new target image cancels and replaces the previous treasure animator.
     */
    private ObjectAnimator waBaotranslateAnimator;
    //执行移动的动画
    private ObjectAnimator translateAnimator;


}
