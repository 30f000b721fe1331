/*
 * Shows a three-column grid of recharge products loaded from PaymentApi and runs the purchase flow
 * for the tapped item: login checks, a pay-type dialog, server order creation, then PayManager
 * payment with this activity as the result listener. After the payment SDK reports success, the
 * order status is polled until the server confirms it or 30 retries pass. rechargeItem,
 * orderNumber and mRetryCount carry state between these steps, so an order must be created before
 * its check can find the order number. RxBus login events refresh the walnut balance and re-fetch
 * only the header banner.
 */
package com.sina.anime.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.mobi.RechargeItem;
import com.sina.anime.bean.mobi.RechargeListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.rxbus.EventMobiRecharge;
import com.sina.anime.rxbus.EventVoucher;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.WalnutDealLogActivity;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.dialog.pay.RechargeCancelDialog;
import com.sina.anime.ui.dialog.pay.RechargeSuccessDialog;
import com.sina.anime.ui.dialog.pay.SelectedPayTypeDialog;
import com.sina.anime.ui.factory.recharge.RechargeProductFactory;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.pay.PayManager;
import com.tortetor.common.pay.PayResultListener;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.InkImageView;

import app.api.PaymentApi;
import image.loader.ImageLoader;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class RechargeActivity extends BaseAndroidActivity implements PayResultListener {
    /**
     * Source codes passed to launch(); launchRecharge turns each into tracking location fields on
     * a PointBean, and an unmatched code still opens the screen with an empty bean.
     */
    public static final int FROM_MINE = 1;
    public static final int FROM_COMIC = 2;
    public static final int FROM_MAIN_FLOAT = 3;
    public static final int FROM_BIG_TANCENG = 5;
    public static final int FROM_SMALL_TANCENG = 6;

    public static final int FROM_MAIL = 7;
    public static final int FROM_PHYSICAL = 8;
    @BindView(R.id.productList)
    RecyclerView productList;
    @BindView(R.id.rechargeDesc)
    TextView rechargeDesc;
    @BindView(R.id.adView)
    InkImageView adView;
    @BindView(R.id.adFeedView)
    AdFeedView adFeedView;
    @BindView(R.id.walnutNumber)
    TextView walnutNumberTv;
    private AssemblyRecyclerAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so any change to it needs
     * notifyDataSetChanged to show.
     */
    private List<RechargeItem> dataSources = new ArrayList<>();
    private PaymentApi rechargeService;
    /**
     * Item of the most recent createPayOrder call; read later by onPayCancel and by the success
     * dialog for its coin count.
     */
    private RechargeItem rechargeItem;
    private String rechargeHelpDescStr = "";
    private ArrayList<RecommendBean> mRechargeQuestion;
    /**
     * Order number per pay type from createOrder; requestCheckOrder looks it up by the type the
     * SDK reports, and a newer order of the same type overwrites the old entry.
     */
    private Map<PayType, String> orderNumber = new HashMap<>();
    /**
     * Tracking bean from the launch intent; null when the activity is started without that extra,
     * in which case order tracking is skipped.
     */
    private PointBean extra_para;
    /**
     * Number of check-order retries made for the current payment; reset to 0 on confirmed success
     * or when the 30-retry limit is hit.
     */
    private int mRetryCount = 0;

    /**
     * The dialog is dismissed both on confirm and on cancel, so isCancel decides between creating
     * an order and showing the cancel dialog.
     */
    private void onPayTypeDialogDismissed(SelectedPayTypeDialog dialog, RechargeItem item, DialogInterface __) {
        if (!dialog.isCancel) {
            //去支付
            createPayOrder(item, dialog.selectedPayType);
        } else {
            showRechargeCancelDialog(item);
        }
    }

    private void buy(PayOrderBean order, PayType payType) {
        // Passing this as the listener routes the SDK result to onPaySuccess, onPayError or
        // onPayCancel below.
        PayManager.getInstance().pay(this, order, payType, this);
    }

    /**
     * 确认购买
     */
    private void buyProduct(RechargeItem item) {
        OpenSuperVipBean.ProductBean bean = new OpenSuperVipBean.ProductBean();
        // productPrice is parsed as a long, so a non-numeric price throws NumberFormatException
        // here before any dialog appears.
        bean.product_price_long = Long.parseLong(item.productPrice);
        bean.product_name = item.productName;
        final SelectedPayTypeDialog dialog = SelectedPayTypeDialog.newInstance(bean);
        // The lambda captures the dialog and item so the chosen pay type can be read after
        // dismissal.
        dialog.setOnDismissListener(__ -> onPayTypeDialogDismissed(dialog, item, __));
        dialog.show(getSupportFragmentManager(), getTAG());

    }


    /**
     * 创建支付
     */
    private void createPayOrder(RechargeItem item, PayType payType) {
        // If the pay app is missing the method returns without showing loading or storing the
        // item.
        if (!payType.checkAppInstalled(RechargeActivity.this)) {
            return;
        }
        showLoading();
        // Stored before the request so onPayCancel and the success dialog use this item even
        // though they fire later.
        this.rechargeItem = item;
        rechargeService.createOrder(new ApiSubscriber<PayOrderBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                dismissLoading();
                ToastHelper.showLong(ex.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull PayOrderBean t, CodeMsgBean cm) {
                dismissLoading();
                // A non-1 code or empty body ends the flow quietly: loading is hidden and no
                // payment starts.
                if (cm.code != 1 || t == null) {
                    return;
                }

                // Must be saved before buy() so the order check triggered by onPaySuccess can find
                // this number.
                orderNumber.put(payType, t.order_no);

                if (extra_para != null) {
                    extra_para.order_id = t.order_no;
                    PointUtils.creatWalnutOrder(extra_para);
                }
                buy(t, payType);
            }
        }, item.productId, payType);
    }

    /**
     * 核桃RxBus
     */
    private void onWalnutEvent(Object object) throws Exception {
        // Only login events matter here; every other RxBus event is ignored.
        if (object instanceof EventLogin) {
            refreshWalnutNumber();
        }
    }

    private void onUserInfoEvent(Object object) throws Exception{
        if (object instanceof EventLogin) {
            // Reloads with afterLogin true, which only swaps the header banner and leaves the
            // product grid untouched.
            if(!mEmptyLayoutView.isVisible()) {
                requestDataSources(true);
            }
        }
    }

    private void onBuyProductClick(RechargeItem item, View __) {
        buyProduct(item);
    }

    private void initRecyclerView() {
        // Vertical scrolling of the grid itself is turned off.
        productList.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new AssemblyRecyclerAdapter(dataSources);
        // Taps go through onProductItemClick so login state is checked before any purchase.
        adapter.addItemFactory(new RechargeProductFactory(item -> {
            onProductItemClick(item);
        }));
        productList.setAdapter(adapter);

        productList.addItemDecoration(new Y_DividerItemDecoration(productList.getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Each cell gets 5-unit lines on its left and right sides, in the units Y_Divider
                // uses.
                builder.setRightSideLine(true, 0, 5, 0, 0);
                builder.setLeftSideLine(true, 0, 5, 0, 0);
                return builder.create();
            }
        });
    }

    private void initRxBus() {
        // A second RxBus subscription next to the one in configViews; both handlers receive every
        // event.
        addDisposable(RxBus.getInstance().subscribe(this::onUserInfoEvent));
    }

    private void loginAndBuyProduct(RechargeItem item, View __) {
        // After a phone login succeeds the purchase continues with the same item.
        LoginHelper.loginTel(RechargeActivity.this, null,
                new LoginListenerImpl() {
                    @Override
                    public void onLoginSuccess() {
                        buyProduct(item);
                    }
                });
    }

    private void retryCheckOrder(PayType payType) {
        // Polling stops once the activity is finishing; otherwise the count is bumped after the
        // check is sent.
        if (isFinishing()) {
            return;
        }
        requestCheckOrder(payType);
        mRetryCount++;
    }

    public static void launch(Context context, final int tag) {
        // A visitor without login is first logged in as a guest, then the screen opens from the
        // success callback.
        if (LoginHelper.isLogin()) {
            launchRecharge(context, tag);
        } else {
            LoginHelper.loginGuest(context, "rechargeLogin", new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    launchRecharge(context, tag);
                }
            });
        }
    }

    private static void launchRecharge(Context context, int from) {
        PointBean bean = new PointBean();
        // Location data is filled only when the context resolves to a BaseActivity; otherwise the
        // empty bean is still sent.
        if (AppUtils.getActivity(context) != null && AppUtils.getActivity(context) instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) AppUtils.getActivity(context);

            switch (from) {
                case FROM_COMIC:
                    bean.fir_location = "漫画";
                    // Comic and chapter ids come from the detail or reader screen; other
                    // activities leave them unset.
                    if (baseActivity instanceof ComicDetailActivity) {
                        ComicDetailActivity comicDetail = (ComicDetailActivity) baseActivity;
                        bean.comic_id = comicDetail.getComicId();
                        bean.chapter_id = comicDetail.getLockChapterId();
                    } else if (baseActivity instanceof ReaderActivity) {
                        ReaderActivity readerActivity = (ReaderActivity) baseActivity;
                        bean.comic_id = readerActivity.getComicId();
                        bean.chapter_id = readerActivity.getCurChapterId();
                    }
                    break;
                case FROM_MAIN_FLOAT:
                    bean.fir_location = "推荐页浮层";
                    break;
                case FROM_BIG_TANCENG:
                    //大弹窗
                    bean.fir_location = "大弹窗";
                    bean.sen_location = baseActivity.getPageName();
                    break;
                case FROM_SMALL_TANCENG:
                    //小浮层
                    bean.fir_location = "小浮层";
                    bean.sen_location = baseActivity.getPageName();
                    break;
                case FROM_MINE:
                    bean.fir_location = "我的";
                    break;
                case FROM_MAIL:
                    bean.fir_location = "核桃商城";
                    break;
                case FROM_PHYSICAL:
                    bean.fir_location = "体力不足";
                    if (baseActivity instanceof ComicDetailActivity) {
                        ComicDetailActivity comicDetail = (ComicDetailActivity) baseActivity;
                        bean.comic_id = comicDetail.getComicId();
                        bean.chapter_id = comicDetail.getLockChapterId();
                    } else if (baseActivity instanceof ReaderActivity) {
                        ReaderActivity readerActivity = (ReaderActivity) baseActivity;
                        bean.comic_id = readerActivity.getComicId();
                        bean.chapter_id = readerActivity.getCurChapterId();
                    }
                    break;
            }
        }

        Intent intent = new Intent(context, RechargeActivity.class);
        // Read back in configViews under the same key as a Serializable extra.
        intent.putExtra("extra_para", bean);
        context.startActivity(intent);
    }

    private void onRecommendClick(RecommendBean bean, View view) {
        // Banners with click_type 115 do nothing on click; all others jump via jumpToPush.
        if(bean.click_type == 115) {
            return;
        }
        bean.jumpToPush(this, 13);
    }

    private void onProductItemClick(RechargeItem item) {
        // Three paths: no login starts a guest login with no follow-up purchase; a guest login
        // shows a dialog offering to buy as guest or log in by phone first; a phone login buys
        // directly.
        if (LoginHelper.isLogin()) {
            if (!LoginHelper.isTelLogin()) {
                NormalDialog.Setting setting = new NormalDialog.Setting();
                setting.showBottomClose = true;
                setting.text1 = AppUtils.getString(R.string.guest_buy_hetao_dialog_title);
                setting.text2 = AppUtils.getString(R.string.guest_buy_hetao_dialog_tip);
                setting.btn1 = AppUtils.getString(R.string.guest_buy_hetao_dialog_btn1);
                setting.btn2 = AppUtils.getString(R.string.guest_buy_hetao_dialog_btn2);
                NormalDialog dialog = NormalDialog.newInstance(setting, __ -> onBuyProductClick(item, __), __ -> loginAndBuyProduct(item, __));
                // Not cancelable, so back presses and outside touches do not close it.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
            } else {
                buyProduct(item);
            }
        } else {
            LoginHelper.loginGuest(RechargeActivity.this, "RechargeActivity", null);
        }
    }

    private void bindCachedFeedAd() {
        // Runs as the requestFeedAd callback, reading whatever ad the cache now holds.
        adFeedView.setData(AdFeedCache.getInstance().getCachedAd(this));
    }

    private void onCancelDialogDismissed(RechargeCancelDialog dialog, RechargeItem item, DialogInterface __) {
        // isSelected means the user chose to continue, which reopens the pay-type dialog for the
        // same item.
        if (dialog.isSelected) {
            buyProduct(item);
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshWalnutNumber() {
        // Without user data the balance label keeps its previous text.
        if (LoginHelper.getUserData() == null) {
            return;
        }
        walnutNumberTv.setText("核桃余额：" + LoginHelper.getUserData().userWalnutNumber);
    }

    private void requestCheckOrder(PayType payType) {
        showLoading();
        // Looks up the order number by pay type; without an entry, null is passed to the check
        // request.
        rechargeService.getCheckOrder(orderNumber.get(payType), new ApiSubscriber<CheckOrderBean>(this) {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // Request failures are handled like an unpaid result and lead to another retry.
                requestCheckOrderError(payType);
            }

            @Override
            protected void onSuccess(@NonNull CheckOrderBean t, CodeMsgBean cm) {
                dismissLoading();
                // Both code 1 and isPaySuccess are needed; on success EventVoucher is posted and
                // the coin count of rechargeItem is shown.
                if (cm.code == 1 && t.isPaySuccess) {
                    mRetryCount = 0;
                    new EventVoucher(true).sendRxBus();
                    showRechargeSuccessDialog(rechargeItem.productVcoinNum);
                } else {
                    requestCheckOrderError(payType);
                }
            }
        });
    }

    private void requestCheckOrderError(PayType payType) {
        // Retries run 500 ms apart: the first check plus 30 retries makes 31 requests, roughly 15
        // s of delay, before the failure toast.
        if (mRetryCount >= 30) {
            mRetryCount = 0;
            ToastHelper.showLongResource(R.string.pay_query_failed);
            dismissLoading();
        } else {
            // If the activity finishes during the delay, retryCheckOrder drops the retry.
            new Handler().postDelayed(() -> retryCheckOrder(payType), 500);
        }
    }

    /**
     * afterLogin true is a silent header refresh that ignores errors; false is the initial or
     * retried load that shows the failed layout on error.
     */
    private void requestDataSources(final boolean afterLogin) {
        rechargeService.getRechargeList(new ApiSubscriber<RechargeListBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                if(afterLogin) {
                    return;
                }
                RechargeActivity.this.failedLayout(ex);
            }

            @Override
            protected void onSuccess(@NonNull RechargeListBean t, CodeMsgBean cm) {
                if(afterLogin) {
                    setHeaderRecommend(t);
                    return;
                }
                // An empty list hides the empty layout but leaves the grid, description and help
                // menu unset.
                dismissEmpty();
                if (!t.itemList.isEmpty()) {
                    // Items are appended, not replaced, to the shared adapter list.
                    dataSources.addAll(t.itemList);
                    adapter.notifyDataSetChanged();

                    rechargeDesc.setText(t.rechargeDesc);
                    //头部推荐
                    setHeaderRecommend(t);
                    //充值帮助中心
                    rechargeHelpDescStr = t.rechargeDesc;
                    mRechargeQuestion = t.mRechargeQuestion;

                    FloatViewHelper.getInstance().displayFloatView(RechargeActivity.class.getSimpleName(), mRootView, null);

                    // The help menu shows only after a non-empty list, so its data fields are set
                    // by then.
                    mToolbarMenuTxt.setVisibility(View.VISIBLE);
                    mToolbarMenuTxt.setText(getResources().getString(R.string.recharge_menu_title));
                }
            }
        });
    }

    private void setHeaderRecommend(@NonNull RechargeListBean t) {
        // The old banner and feed ad are cleared first, so a refresh with no recommendation leaves
        // the header empty.
        adView.setVisibility(View.GONE);
        adFeedView.release();
        RecommendBean recommendBean = t.activeJumpBean;
        // activeJumpBean wins over the first entry of mRecommendList; with neither, the header
        // stays hidden.
        if (recommendBean != null) {
            this.setRecommendData(recommendBean);
        } else if (!t.mRecommendList.isEmpty()) {
            this.setupHeaderRecommend(t.mRecommendList.get(0));
        }
    }

    private void setRecommendData(RecommendBean recommendBean) {
        ImageLoader.load(RechargeActivity.this, recommendBean.image_url, 8, 0, adView);
        adView.setVisibility(View.VISIBLE);
        adView.setOnClickListener(view ->onRecommendClick(recommendBean, view));
    }

    private void setupHeaderRecommend(RecommendBean recommendBean) {
        // 117: show a cached feed ad instead of the image banner
        if (recommendBean.click_type == 117) {
            // Requests one ad and binds it when the cache calls back.
            AdFeedCache.getInstance().requestFeedAd(1, this::bindCachedFeedAd);
        } else {
            setRecommendData(recommendBean);
        }
    }

    private void showRechargeCancelDialog(RechargeItem item) {
        RechargeCancelDialog dialog = RechargeCancelDialog.newInstance();
        dialog.setOnDismissListener(__ -> onCancelDialogDismissed(dialog, item, __));
        dialog.show(getSupportFragmentManager(), "rechargeCancel");
    }

    private void showRechargeSuccessDialog(int productVcoinNum) {
        RechargeSuccessDialog successDialog = RechargeSuccessDialog.newInstance(productVcoinNum);
        successDialog.show(getSupportFragmentManager(), "rechargeSuccess");
        // The balance and EventMobiRecharge follow the user-info refresh, so they reflect the new
        // total.
        UserInfoRequestUtil.requestRefreshUserInfo(data -> {
            onUserInfoRefreshed(data);
        });
    }


    private void onUserInfoRefreshed(Object data) {
            refreshWalnutNumber();
            (new EventMobiRecharge()).sendRxBus();
    }

    @Override
    protected void configViews() {
        // May be null; createPayOrder checks for that before tracking.
        extra_para = (PointBean) getIntent().getSerializableExtra("extra_para");
        setBaseToolBar(getString(R.string.recharge_title));
        initRecyclerView();
        loadingLayout();

        // Must exist before requestDataSources and any order or check request.
        rechargeService = new PaymentApi(this);
        requestDataSources(false);
        refreshWalnutNumber();
        // Login events refresh the balance; initRxBus below adds the header-refresh handler.
        addDisposable(RxBus.getInstance().subscribe(this::onWalnutEvent));
        walnutNumberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Tracker.onClick(v);
                WalnutDealLogActivity.start(RechargeActivity.this);
            }
        });
        initRxBus();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public String getPageName() {
        return getString(R.string.recharge_title);
    }

    @OnClick(R.id.toolbarMenuTxt)
    public void helpActionBtnClick() {
        // Rapid repeat taps are ignored.
        if (ClickUtil.isFastClick()) return;
        if (LoginHelper.isLogin()) {
            RechargeHelpActivity.start(RechargeActivity.this, rechargeHelpDescStr, mRechargeQuestion);
        } else {
            LoginHelper.loginGuest(RechargeActivity.this, getTAG(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    // Login is checked again inside the callback before opening help.
                    if (LoginHelper.isLogin()) {
                        RechargeHelpActivity.start(RechargeActivity.this, rechargeHelpDescStr, mRechargeQuestion);
                    }
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    @Override
    public void onPayCancel(PayType payType) {
        // Reopens the cancel dialog for the last ordered item, which can lead back into
        // buyProduct.
        showRechargeCancelDialog(rechargeItem);
    }

    @Override
    public void onPayError(PayType payType, String msg) {
        // The SDK message is ignored in favor of a fixed toast.
        ToastHelper.showLongResource(R.string.pay_order_failed);
    }


    @Override
    public void onPaySuccess(PayType payType) {
        // Success is shown only after the server confirms the order through requestCheckOrder.
        requestCheckOrder(payType);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reloads the product list after the failed layout's retry.
        requestDataSources(false);
    }
}
