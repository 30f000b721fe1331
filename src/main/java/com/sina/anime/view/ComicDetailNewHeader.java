/*
 * Builds the top header of a comic detail screen: it inflates a layout, binds its views and fills
 * them from a ComicDetailBean. setData stores the bean and, when isLoaded is true, also loads the
 * cover, category line, title and promo row; on every call it refreshes the shelf button, the like
 * count and the click listeners. A tap on the shelf button or its icon goes through onFollowClick,
 * which logs in as a guest first if needed and then reaches doFav, and doFav picks add or remove
 * from isFav(). The add and remove requests share the isFavLoading flag, so only one runs at a
 * time, and on success they post an EventFav on RxBus and log a point.
 */
package com.sina.anime.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.NumberFormatUtils;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.tu.PointLogFavUtils;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.InkImageView;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ComicDetailNewHeader extends ConstraintLayout {
    /**
     * Host activity resolved from the view's context; loadCover does nothing while it is null or
     * finishing.
     */
    private Activity mContext;
    private ComicDetailBean mData;
    /**
     * Set to true just before an add or remove request and cleared in both of its callbacks, so a
     * second tap while a request is pending is ignored.
     */
    public boolean isFavLoading = false;
    @BindView(R.id.ivCover)
    InkImageView mIvCover;
    @BindView(R.id.textName)
    TextView mTextName;
    @BindView(R.id.textImage)
    ImageView mTextImage;
    @BindView(R.id.textclassifiy)
    TextView mTextclassifiy;
    @BindView(R.id.group)
    public View mTitleGroup;
    @BindView(R.id.followBtn)
    TextView followBtn;
    @BindView(R.id.followCount)
    TextView followCount;
    @BindView(R.id.imgFollow)
    ImageView imgFollow;

    @BindView(R.id.imgVipLft)
    ImageView mImgVipLft;
    @BindView(R.id.tvVipHint)
    TextView tvVipHint;
    @BindView(R.id.imgVipRight)
    ImageView imgVipRight;
    @BindView(R.id.rlVip)
    RelativeLayout rlVip;
    @BindView(R.id.detailHeaderReadBtn)
    TextView mDetailHeaderReadBtn;

    @BindView(R.id.llReaderAndFav)
    LinearLayout mLlReaderAndFav;

    /**
     * Filled by setAdInfo; the rlVip click handler reads it at click time, so a later setAdInfo
     * changes what a tap opens.
     */
    private RecommendBean recommendBean;

    public ComicDetailNewHeader(@NonNull Context context) {
        this(context, null);
    }

    public ComicDetailNewHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext must be resolved before initView, because initView reads it for the title bar
     * height.
     */
    public ComicDetailNewHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = AppUtils.getActivity(context);
        initView();
    }

    /**
     * The network is checked in both branches. For a guest, a successful login re-clicks
     * followBtn, so the flow runs again with the user logged in and this time reaches doFav.
     */
    private void onFollowClick(View v) {
        if (!LoginHelper.isLogin()) {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastHelper.showShortResource(R.string.error_net_unavailable);
                return;
            }
            LoginHelper.loginGuest(AppUtils.getActivity(mContext), null, new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    followBtn.performClick();
                }
            });
        } else {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastHelper.showShortResource(R.string.error_net_unavailable);
                return;
            }
            doFav();
        }
    }

    /**
     * Does nothing until setData has stored a bean; otherwise the current shelf state decides
     * between removing and adding.
     */
    private void doFav() {
        if (mData != null) {
            if (isFav()) {
                requestComicUnFav();
            } else {
                requestComicFav();
            }
        }
    }

    /**
     * Created lazily by getFavService with the first activity passed in and then reused for every
     * later request.
     */
    ComicApi mFavService;

    private ComicApi getFavService(BaseActivity activity) {
        if (mFavService == null) {
            mFavService = new ComicApi(activity);
        }
        return mFavService;
    }

    private void initView() {
        // Inflating must come before ButterKnife.bind, because the bindings look up ids inside the
        // layout that was just inflated.
        View.inflate(getContext(), R.layout.view_comic_detail_head, this);
        ButterKnife.bind(this);

        ConstraintLayout.LayoutParams iamgeLayoutParams = (LayoutParams) mIvCover.getLayoutParams();
        // Pushes the cover below the title bar: bar height plus 8dp, e.g. a 72px bar at density 3
        // gives 72 + 24 = 96px.
        iamgeLayoutParams.topMargin = NotchUtils.getTitleBarHeight(mContext) + ScreenUtils.dpToPxRounded(8);
    }

    private void loadCover(String url) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Thumbnail request with centre crop and 8dp rounded corners, cached as transformed
        // resources only; it is attached to the main request below.
        RequestBuilder<Bitmap> cornerRequest = Glide.with(mContext).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPxRounded(8)));

        // Main request decodes ARGB_8888, caches both source and result, skips the fade, and
        // applies centre crop plus a top-corner rounding of 0dp; both listener methods return
        // false, so Glide's default handling of the target still runs.
        Glide.with(mContext).asBitmap().load(url).format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(cornerRequest).dontAnimate()
                .transform(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPxRounded(0), 0, RoundedCornersTransformation.CornerType.TOP))
                .listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(mIvCover);
    }

    private void loadImage(ComicDetailBean bean) {
        // An empty hcover is replaced by the fixed string "1" instead of being passed on as empty.
        loadCover(StringUtils.isEmpty(bean.mComic.hcover) ? "1" : bean.mComic.hcover);
    }

    private void requestComicFav() {
        // Needs the host to be a ComicDetailActivity. mData is not checked here; doFav only calls
        // this after its own null check.
        ComicDetailActivity activity = (ComicDetailActivity) AppUtils.getActivity(getContext());
        if (isFavLoading || activity == null) {
            return;
        }
        isFavLoading = true;
        getFavService(activity)
                .addFavorite(new ApiSubscriber<FavBean>(null) {
                    @Override
                    protected void onError(ApiException ex) {
                        isFavLoading = false;
                        // Error code 3 is handled like a success: the fav state is synced and the
                        // success toast is shown. Any other code shows the server message.
                        if (ex.code == 3) {
                            //已加入书架，同步本地状态
                            sendFavState();
                            ToastHelper.showShortResource(R.string.add_subscription_comic);
                        } else {
                            ToastHelper.showShort(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(FavBean o, CodeMsgBean codeMsgBean) {
                        isFavLoading = false;
                        ToastHelper.showShortResource(R.string.add_subscription_comic);
                        sendFavState();

                    }
                }, mData.mComic.comic_id);
    }

    private void requestComicUnFav() {
        ComicDetailActivity activity = (ComicDetailActivity) AppUtils.getActivity(getContext());
        // Same guard as requestComicFav; on error only the message is shown and no state event is
        // posted.
        if (isFavLoading || activity == null) {
            return;
        }
        isFavLoading = true;
        getFavService(activity)
                .removeFavorite(new ApiSubscriber<FavBean>(null) {
                    @Override
                    protected void onError(ApiException ex) {
                        isFavLoading = false;
                        ToastHelper.showShort(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(FavBean o, CodeMsgBean codeMsgBean) {
                        isFavLoading = false;
                        sendUnFavState();
                        ToastHelper.showShortResource(R.string.cancel_subscription_comic);
                    }
                }, mData.mComic.comic_id);
    }

    /**
     * Posts fav type 1 with event type 1 for this comic and logs the point with true;
     * sendUnFavState differs only in event type 2 and false.
     */
    private void sendFavState() {
        if (mData == null) {
            return;
        }
        RxBus.post(new EventFav()
                .setTag("")
                .setFavType(1)
                .setEventType(1)
                .setObjectId(mData.mComic.comic_id));
        PointLogFavUtils.pointFav("common", mData.mComic.comic_id, null, true);
    }

    private void sendUnFavState() {
        if (mData == null) {
            return;
        }
        RxBus.post(new EventFav()
                .setTag("")
                .setFavType(1)
                .setEventType(2)
                .setObjectId(mData.mComic.comic_id));
        PointLogFavUtils.pointFav("common", mData.mComic.comic_id, null, false);
    }


    /**
     * A null list leaves the text as it was. Only the first two entries are checked, blank names
     * are skipped and the rest are joined with " | ": for names "A", "", "B" only "A" and "" are
     * looked at, giving "A". When nothing is left the view turns INVISIBLE, so it still keeps its
     * space.
     */
    private void setCateArray(List<CateBean> array) {
        if (array == null) {
            return;
        }
        final int MAX_COUNT = 2;
        StringBuilder cateSB = new StringBuilder();
        if (!array.isEmpty()) {
            int count = Math.min(MAX_COUNT, array.size());
            for (int index = 0; index < count; index++) {
                CateBean item = array.get(index);
                if (TextUtils.isEmpty(item.cate_cn_name)) {
                    continue;
                }
                if (cateSB.length() > 0) {
                    cateSB.append(" | ");
                }
                cateSB.append(item.cate_cn_name);
            }
        }
        if (cateSB.length() > 0) {
            mTextclassifiy.setVisibility(VISIBLE);
            mTextclassifiy.setText(cateSB.toString());
        } else {
            mTextclassifiy.setVisibility(INVISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setFollowCount(long followCountNum) {
        // Shows the formatted count wrapped in parentheses.
        followCount.setText("(" + NumberFormatUtils.formatCountNum2(followCountNum) + ")");
    }

    public String getComicId() {
        // Returns an empty string before any data has been set.
        return mData == null ? "" : mData.mComic.comic_id;
    }

    public boolean isFav() {
        return mData != null && mData.isFav();
    }

    /**
     * Looks up a spread recommendation for this comic under a fixed slot key. With none, the promo
     * row is hidden and the title group gets a white background with rounded top corners. With
     * one, the row shows its title and the group turns plain white.
     */
    public void setAdInfo() {
        if (mData == null) {
            return;
        }


        recommendBean = NewRecommendListHelper.getInstance()
                .getSpreadRecommend("comic_show_small_speaker_android", mData.mComic.comic_id);
        if (recommendBean == null) {
            rlVip.setVisibility(GONE);
            mTitleGroup.setBackgroundResource(R.drawable.bg_round_8_top_white);
            return;
        }

        rlVip.setVisibility(VISIBLE);
        tvVipHint.setText(recommendBean.title);

        mTitleGroup.setBackgroundResource(R.color.white);

    }

    /**
     * With isLoaded false only the shelf button, the count and the listeners are updated.
     * Listeners are replaced on each call, so the most recent data wins.
     */
    public void setData(@NonNull ComicDetailBean data, boolean isLoaded) {
        mData = data;
        if (isLoaded) {
            loadImage(data);
            setCateArray(data.mCateArray);
            mTextName.setText(data.mComic.comic_name);
            setAdInfo();
        }

        rlVip.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Drops rapid repeat taps before any log or jump happens.
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (recommendBean != null) {
                new PointLogBuilder("11004002")
                        .setKeys("comic_id", "name").setValues(data.mComic.comic_id, recommendBean.title).upload();
                recommendBean.jumpToPush(mContext, 7);
            }

        });

        // Button text and icon both follow data.isFav().
        followBtn.setText(data.isFav() ? "已加书架" : "加入书架");
        imgFollow.setImageResource(data.isFav() ? R.mipmap.ic_comic_followed_detail : R.mipmap.ic_comic_unfollow_detail);

        // Negative like counts are shown as 0.
        setFollowCount(Math.max(0, data.mComic.comic_like_num));
        imgFollow.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The icon forwards to followBtn so both go through onFollowClick.
            followBtn.performClick();
        });

        followBtn.setOnClickListener(v -> onFollowClick(v));
    }


    /**
     * Acts only when the stored comic id matches. It writes isFavComic, then re-reads
     * mData.isFav() to update the text and icon.
     */
    public void updateFollowBtn(String comicId, boolean fav) {
        if (mData != null && mData.mComic.comic_id.equals(comicId)) {
            mData.mComic.isFavComic = fav;
            followBtn.setText(mData.isFav() ? "已加书架" : "加入书架");
            imgFollow.setImageResource(mData.isFav() ? R.mipmap.ic_comic_followed_detail : R.mipmap.ic_comic_unfollow_detail);
        }

    }

}
