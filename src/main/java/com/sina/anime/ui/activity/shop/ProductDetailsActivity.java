/*
 * Shows a shop product's details and handles wanting (liking), buying and code-based exchange for
 * it. configViews takes the product id from the launching intent, then requestDetail loads the
 * product into mData and fills the price, name, description, labels, banner and like state. mData
 * is shared state that the click handlers, setBinded, setExchangeTimes and requestExchange read
 * and change, so they depend on a successful detail load. Buy and exchange clicks go through guest
 * login and a member check before a dialog opens. requestBind can lead into requestExchange, which
 * lowers the remaining count and reports the outcome through pointLog.
 */
package com.sina.anime.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.pic.ImageBean;
import com.sina.anime.bean.shop.ProductDetailBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.PicturePreviewActivity;
import com.sina.anime.ui.dialog.shop.ShopBuyQRDialog;
import com.sina.anime.ui.dialog.shop.ShopExchangeEnterCodeDialog;
import com.sina.anime.ui.dialog.shop.ShopExchangeSuccessDialog;
import com.sina.anime.utils.ClipboardUtils;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.ToastUtils;
import com.tortetor.common.view.InkImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import image.loader.ImageLoader;
import app.api.ShopApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ProductDetailsActivity extends BaseAndroidActivity implements View.OnClickListener {

    private ScrollView mScrollView;
    private Banner mBanner;
    private ConstraintLayout mTitleGroup;
    private TextView mBugPrice;
    private TextView mOriginalPrice;
    private TextView mLabelPriceOff;
    private TextView mLabelVip;
    private TextView mLabelFistRecharge;
    private TextView mLabelExchangeTime;
    private TextView mName;
    private ConstraintLayout mActionGroup;
    private ImageView mShare;
    private ImageView mLike;
    private TextView mLikeTv1;
    private TextView mLikeTv2;
    public TextView mBtnExchange;
    public TextView mBtnBuy;
    private TextView mDes;

    /**
     * Null until the detail request succeeds; every later step reads or changes this object.
     */
    public ProductDetailBean mData;
    /**
     * One API helper built with this activity and reused for detail, favorite, bind and exchange
     * calls.
     */
    public ShopApi service = new ShopApi(this);
    /**
     * Replaced in configViews by the intent extra, which is null when the caller passed no "id".
     */
    public String id = "1";

    /**
     * Fills the banner with rounded, center-cropped images; the list is not looped and not
     * auto-scrolled.
     */
    private void initBanner(ArrayList<ImageBean> list) {
        mBanner.setAdapter(new BannerImageAdapter<ImageBean>(list) {
            // indexOf finds the tapped item's position so the preview opens on it; with the
            // single-item list from setImage this is always 0.
            private void onImageClick(ArrayList mBannerList, Object data, View view) {
                PicturePreviewActivity.start(ProductDetailsActivity.this, mBannerList.indexOf(data), mBannerList);
            }

            @Override
            public void onBindView(BannerImageHolder holder, ImageBean data, int position, int size) {
                //图片加载自己实现
                ImageView imageView = holder.imageView;

                // Passes the same list the adapter was built with, so the preview can page through
                // all banner images.
                imageView.setOnClickListener(view -> onImageClick(list, data, view));

                ImageLoader.loadRoundImage(ProductDetailsActivity.this, data.img_url, 8, 0, imageView);
            }

            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is a rounded InkImageView with 8dp side margins, 8dp corners and a
                // rounded white background.
                InkImageView imageView = new InkImageView(parent.getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.MATCH_PARENT);
                params.leftMargin = ScreenUtils.dpToPxRounded(8.0F);
                params.rightMargin = ScreenUtils.dpToPxRounded(8.0F);
                imageView.setCornerRadii(8.0F, 8.0F, 8.0F, 8.0F);
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(R.drawable.bg_white_round_8);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }
        }, false);

        // Ties the banner to this activity's lifecycle.
        mBanner.addBannerLifecycleObserver(this);
        mBanner.setIndicator(new CircleIndicator(this));
        // Sets the selected and normal indicator dots to fixed ARGB colors, 8dp wide, with an 8dp
        // bottom margin.
        mBanner.setIndicatorSelectedColor(0xFFFF4D78);
        mBanner.setIndicatorNormalColor(0xFFC9E1F3);
        mBanner.setIndicatorWidth(ScreenUtils.dpToPxRounded(8.0F), ScreenUtils.dpToPxRounded(8.0F));
        mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, ScreenUtils.dpToPxRounded(8.0F)));
        mBanner.isAutoLoop(false);
    }

    private void initView() {

        // Sets the toolbar title text.
        setBaseToolBar("核桃兑换");

        mScrollView = ((ScrollView) findViewById(R.id.scrollView));
        mBanner = ((Banner) findViewById(R.id.banner));
        mTitleGroup = ((ConstraintLayout) findViewById(R.id.titleGroup));
        mBugPrice = ((TextView) findViewById(R.id.bugPrice));
        mOriginalPrice = ((TextView) findViewById(R.id.originalPrice));
        mLabelPriceOff = ((TextView) findViewById(R.id.labelPriceOff));
        mLabelVip = ((TextView) findViewById(R.id.labelVip));
        mLabelFistRecharge = ((TextView) findViewById(R.id.labelFistRecharge));
        mLabelExchangeTime = ((TextView) findViewById(R.id.labelExchangeTime));
        mName = ((TextView) findViewById(R.id.name));
        mActionGroup = ((ConstraintLayout) findViewById(R.id.actionGroup));
        mShare = ((ImageView) findViewById(R.id.share));
        mLike = ((ImageView) findViewById(R.id.like));
        mLikeTv1 = ((TextView) findViewById(R.id.likeTv1));
        mLikeTv2 = ((TextView) findViewById(R.id.likeTv2));
        mBtnExchange = ((TextView) findViewById(R.id.btnExchange));
        mBtnBuy = ((TextView) findViewById(R.id.btnBuy));
        // Only buy and exchange are wired here; the like area gets its listener in setLike once
        // data is loaded.
        mBtnBuy.setOnClickListener(this);
        mBtnExchange.setOnClickListener(this);
        mDes = ((TextView) findViewById(R.id.des));
    }

    /**
     * Shows the loading layout and fetches the product; a failure shows the failed layout, whose
     * retry runs onRetry and comes back here.
     */
    private void requestDetail() {
        loadingLayout();
        service.getProductDetail(id, new ApiSubscriber<ProductDetailBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                failedLayout(e);
            }

            @Override
            protected void onSuccess(@NonNull ProductDetailBean data, CodeMsgBean msg) {
                // Must be set first: setExchangeTimes, setImage, setBinded and setLike below all
                // read mData.
                mData = data;
                // Concatenating with "" turns the price values into text for setText.
                mBugPrice.setText(data.product_price + "");
                mOriginalPrice.setText(data.product_show_price + "");
                mName.setText(data.product_name);
                mDes.setText(data.product_desc);

                mLabelVip.setVisibility(data.is_vip ? View.VISIBLE : View.GONE);
                mLabelFistRecharge.setVisibility(data.is_first ? View.VISIBLE : View.GONE);

                setExchangeTimes();
                setImage();
                setBinded(data.wxBind);
                setLike(data);
                // For a product not yet bound, any clipboard text is sent as a silent bind code
                // (clipBordCode true), with no spinner or toast.
                if (!mData.wxBind) {
                    String code = new ClipboardUtils(ProductDetailsActivity.this).getClipContent();
                    if (!TextUtils.isEmpty(code)) {
                        requestBind(null, code, true);
                        // Returning here skips dismissEmpty, because requestBind's success and
                        // error callbacks both dismiss the loading state in the clipboard case.
                        return;
                    }
                }
                dismissEmpty();
            }
        });
    }

    /**
     * Guards requestLike so repeated taps cannot send a second favorite request while one is in
     * flight.
     */
    boolean isFavRequesting;

    /**
     * Updates the UI first, setting fav and adding 1 to the count (e.g. 12 becomes 13), then sends
     * the request.
     */
    private void requestLike() {
        if (isFavRequesting) return;
        isFavRequesting = true;
        mData.fav = true;
        mData.fav_num += 1;
        setLike(mData);
        service.addProductFavorite(id, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                isFavRequesting = false;
                // If the error message contains that text, the favorite is kept as set; any other
                // error rolls back fav and the count and shows the message.
                if (!e.getMessage().contains("已经关注过了")) {
                    mData.fav = false;
                    mData.fav_num -= 1;
                    setLike(mData);
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean msg) {
                isFavRequesting = false;
            }
        });

    }

    /**
     * Builds the banner from one ImageBean made from the product's two cover fields.
     */
    private void setImage() {
        ArrayList<ImageBean> urlList = new ArrayList<>();
        urlList.add(new ImageBean(mData.product_cover1, mData.product_cover2));
        initBanner(urlList);
    }

    /**
     * Switches icon and label by fav and shows the count, e.g. fav_num 5 gives "(5人想要)".
     */
    private void setLike(ProductDetailBean data) {
        mLike.setImageResource(data.fav ? R.mipmap.ic_product_like_s : R.mipmap.ic_product_like);
        mLikeTv1.setText(data.fav ? "已想要" : "想要");
        mLikeTv2.setText("(" + data.fav_num + "人想要)");
        // The click listener is attached only when not yet liked; it is never removed, so onClick
        // checks fav again.
        if (!data.fav) {
            findViewById(R.id.likeClick).setOnClickListener(this);
        }
    }

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, ProductDetailsActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void configViews() {
        initView();
        // Must run before requestDetail, which sends this id.
        id = getIntent().getStringExtra("id");
        requestDetail();
    }

    @Override
    public String getAttachInfo() {
        // Produces {"goods_id": id}; a JSONException is ignored and the object is returned as
        // built so far.
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id", id);
        } catch (JSONException e) {
        }
        return object.toString();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Drops clicks that ClickUtil counts as too fast, after the tracker has already recorded
        // them.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btnBuy:
                LoginHelper.loginGuest(this, null, new LoginListenerImpl() {

                    @Override
                    public void onLoginSuccess() {
                        // A product marked is_vip needs an SVIP account; otherwise the QR dialog
                        // opens with the product's join QR code and text.
                        if (mData.is_vip && !LoginHelper.isSvip()) {
                            ToastUtils.showShort("仅会员可兑换哦~");
                        } else {
                            ShopBuyQRDialog.newInstance(mData.joinQrCode, mData.joinContent).show(getSupportFragmentManager(), "ShopBuyQRDialog");
                        }
                    }
                });
                break;
            case R.id.btnExchange:
                LoginHelper.loginGuest(this, null, new LoginListenerImpl() {

                    @Override
                    public void onLoginCancel() {
                        super.onLoginCancel();
                    }

                    @Override
                    public void onLoginSuccess() {
                        if (mData.is_vip && !LoginHelper.isSvip()) {
                            ToastUtils.showShort("仅会员可兑换哦~");
                        } else {
                            // Opens the code entry dialog, registered under the same fragment tag
                            // as the buy dialog.
                            ShopExchangeEnterCodeDialog.newInstance().show(getSupportFragmentManager(), "ShopBuyQRDialog");
                        }

                    }
                });
                break;
            case R.id.likeClick:
                if (!mData.fav)
                    LoginHelper.loginGuest(this, null, new LoginListenerImpl() {

                        @Override
                        public void onLoginSuccess() {
                            // Rechecks mData because login finishes asynchronously.
                            if (mData != null) requestLike();
                        }
                    });
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof EasyPermissions.PermissionCallbacks) {
                    ((EasyPermissions.PermissionCallbacks) fragment).onPermissionsGranted(requestCode, perms);
                }
            }
        }
    }

    @Override
    public void onRetry() {
        requestDetail();
    }

    /**
     * 打点
     *
     * @param action  操作类型
     * @param orderId 日志id，操作成功后传递
     */
    public void pointLog(String action, String orderId) {
        // Keys and values are parallel arrays: goods_id gets the product id, action the action,
        // and order_id the log id, which is null on failures.
        PointLog.upload(new String[]{"goods_id", "action", "order_id"}, new String[]{id, action, orderId}, "11003002");
    }

    /**
     * With clipBordCode false the call shows a spinner, toasts errors and moves on to
     * requestExchange once binding succeeds. With it true it runs silently and only dismisses the
     * loading state once mData exists.
     */
    public void requestBind(String action, String code, boolean clipBordCode) {
        if (!clipBordCode)
            showCircleLoading();
        service.bindProduct(code, id, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                if (!clipBordCode) {
                    dismissCircleLoading();
                    ToastUtils.showShort(e.getMessage());
                } else {
                    if (mData != null) dismissEmpty();
                }
                // Logs a failure only when an action was given; the clipboard path passes null and
                // logs nothing.
                if (!TextUtils.isEmpty(action))
                    pointLog(action, null);
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean msg) {
                // Marks the product as bound on either path, which hides the buy button.
                setBinded(true);
                if (!clipBordCode) {
                    requestExchange(action);
                } else {
                    if (mData != null) dismissEmpty();
                }
            }
        });
    }

    /**
     * Writes into mData, so it must not run before the detail has loaded.
     */
    public void setBinded(boolean wxBind) {
        mData.wxBind = wxBind;
        mBtnBuy.setVisibility(wxBind ? View.GONE : View.VISIBLE);
    }

    /**
     * On success it lowers the remaining count, refreshes user info and shows the success dialog.
     */
    public void requestExchange(String action) {
        showCircleLoading();
        service.exchangeProduct(id, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                dismissCircleLoading();
                ToastUtils.showShort(e.getMessage());
                pointLog(action, null);
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean msg) {
                // Changes the count locally, e.g. 3 becomes 2, without reloading the detail.
                mData.exchange_times--;
                setExchangeTimes();
                dismissCircleLoading();
                UserInfoRequestUtil.requestRefreshUserInfo();
                ShopExchangeSuccessDialog.newInstance(mData).show(getSupportFragmentManager(), "ShopExchangeSuccessDialog");
                try {
                    // Reads shop_exchange_log.log_id from the response JSON for the log; if the
                    // cast or parse fails, the success is not logged at all.
                    JSONObject object = (JSONObject) data.mObject;
                    pointLog(action, object.getJSONObject("shop_exchange_log").getString("log_id"));
                } catch (Exception e) {

                }
            }
        });
    }

    public void setExchangeTimes() {
        // An exchange_day_limit of 0 hides the label, though its text is still set; e.g.
        // exchange_times 2 gives "当日还可兑换2次".
        mLabelExchangeTime.setVisibility(mData.exchange_day_limit == 0 ? View.GONE : View.VISIBLE);
        mLabelExchangeTime.setText("当日还可兑换" + mData.exchange_times + "次");
    }
}
