/*
 * Runs the super VIP purchase screen. The static launch overloads all end in start, which turns
 * the entry tag and the activity resolved from the context into a PointBean for tracking. onCreate
 * reads the intent extras, and configViews wires the product list, header, payment control and
 * event subscription before requesting the page data. The buy flow runs from a button click
 * through login checks to startBuy, then the voucher request and an optional voucher dialog, then
 * ComicBuyVipControl.createVipOrder, whose callbacks show the success dialog. That dialog posts
 * EventOpenVipSuccess, which this screen also receives, so a completed purchase reloads the
 * products. buyNowProductBean, buyNowProductName and selectedPayType are shared across these
 * steps.
 */
package com.sina.anime.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.sina.anime.bean.user.VoucherCouponBean;
import com.sina.anime.control.VipRecallControl;
import com.sina.anime.control.VoucherControl;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.pay.ComicBuyVipControl;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.dialog.pay.PaySuperVipSuccessDialog;
import com.sina.anime.ui.dialog.pay.SelectedVoucherDialog;
import com.sina.anime.ui.factory.user.superVIP.SuperVIPProductListFactory;
import com.sina.anime.ui.factory.vip.openvip.OpenViewRecommendFactory;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.html.htmlspanner.HtmlSpanner;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.bean.pay.RedPackageBean;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;
import app.api.VipApi;
import app.network.rx.ApiSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

//开通VIP页面
public class OpenVIPActivity extends BaseAndroidActivity {

    /**
     * Label switched by updateTopUser between the open and the renew string, depending on
     * LoginHelper.isSvip().
     */
    @BindView(R.id.buy_btn)
    TextView buy_btn;

    /**
     * Set to true by showPayVipSuccessDialog. From then on onBackPressed finishes the screen
     * directly instead of handing back navigation to the recall control.
     */
    private boolean openVipSuccess;
    /**
     * Entry tags passed to launch. start maps each one to a fir_location, and a value outside
     * these seven leaves the PointBean fields unset.
     */
    public static final int FROM_MINE = 1;
    public static final int FROM_COMIC = 2;
    public static final int FROM_MAIN_FLOAT = 3;
    public static final int FROM_H5 = 4;
    public static final int FROM_BIG_TANCENG = 5;
    public static final int FROM_SMALL_TANCENG = 6;
    public static final int FROM_PHYSICAL = 7;
    private int tag;
    /**
     * Copied from user_type of each successful page response.
     */
    public int user_type;

    /**
     * 来源
     */
    public PointBean extra_para;

    @BindView(R.id.selected_wx_group)
    ConstraintLayout selectedWXGroup;

    @BindView(R.id.selected_ali_group)
    ConstraintLayout selectedAliGroup;

    @BindView(R.id.selected_qq_group)
    ConstraintLayout selectedQQGroup;

    @BindView(R.id.user_avatar)
    public ImageView mUserAvatar;

    @BindView(R.id.user_nickname)
    public TextView mUserNickname;

    @BindView(R.id.vip_time)
    public TextView mUserVipTime;

    @BindView(R.id.vip_info)
    public TextView mUserVipInfo;

    @BindView(R.id.qa_list)
    LinearLayout qa_list;

    @BindView(R.id.checkWX)
    CheckBox checkWx;

    @BindView(R.id.checkAli)
    CheckBox checkAli;

    @BindView(R.id.checkQQ)
    CheckBox checkQQ;

    @BindView(R.id.adView)
    InkImageView adView;

    @BindView(R.id.rv_product_list)
    RecyclerView rvProductList;

    /**
     * Product captured by startBuy. It is the element of productDataSources itself, so the
     * voucher_id written here stays on that list item until the next startBuy clears it or a
     * reload replaces the list.
     */
    private OpenSuperVipBean.ProductBean buyNowProductBean;
    /**
     * Recorded when an order is created, and formatted into the standard success message by
     * showPayVipSuccessDialog.
     */
    private String buyNowProductName;
    /**
     * Starts as PayType.WX. It changes only through selectedPayGroupClick, or when
     * refreshProductDesc forces WX for a contract product.
     */
    private PayType selectedPayType = PayType.WX;
    SuperVIPProductListFactory superVIPProductListFactory;
    private ComicBuyVipControl comicBuyVipControl;

    /**
     * Backing list of productAdapter. Every page request clears it first, so an empty list means
     * no products are loaded, and the buy button ignores clicks in that state.
     */
    List<OpenSuperVipBean.ProductBean> productDataSources = new ArrayList<>();
    AssemblyRecyclerAdapter productAdapter;

    /**
     * Holds the extra product type from the intent. It is read once by the first successful load
     * and then set to null, so later reloads select the first product.
     */
    VipApi vipService = new VipApi(this);
    private VipRecallControl vipRecallControl = new VipRecallControl(this);

    //推荐位
    @BindView(R.id.bottomRecommendGroup)
    RecyclerView bottomRecommendGroup;

    @BindView(R.id.product_desc)
    TextView product_desc;

    //底部推荐位适配器
    private AssemblyRecyclerAdapter bottomRecommendAdapter;
    private String mDefaultProductType;

    /**
     * Every launch overload funnels into start. Missing logIds and productType default to an empty
     * string, and an empty productType makes the first loaded product the selected one.
     */
    public static void launch(Context context, int tag) {
        launch(context, "", tag);
    }

    /**
     * 启动页面
     *
     * @param context
     * @param logIds  日志id
     * @param tag     当前入口地域对应的值 mine:1 遇到连载漫画：2  推荐页浮层：3  h5：4
     *                大弹窗：5 小弹窗：6 漫画阅读体力不足：7
     */
    public static void launch(Context context, String logIds, int tag) {
        launch(context, logIds, tag, true);
    }

    public static void launch(Context context, String logIds, int tag, boolean hasPermission) {
        launch(context, logIds, tag, "", hasPermission);
    }

    public static void launch(Context context, String logIds, int tag, String productType, boolean hasPermission) {
        start(context, logIds, tag, productType);
    }

    private static void start(Context context, String logIds, int tag, String productType) {
        // Builds the tracking PointBean from the tag. Comic and chapter ids are taken from
        // whichever detail or reader activity is on top, and any other top activity leaves them
        // unset.
        PointBean extraPoint = new PointBean();
        AppCompatActivity topActivity = AppUtils.getActivity(context);
        switch (tag) {
            case FROM_MINE:
                extraPoint.fir_location = "我的";
                break;
            case FROM_H5:
                extraPoint.fir_location = "H5";
                // The page URL is recorded only when the launching activity is a WebViewActivity.
                if (topActivity instanceof WebViewActivity) {
                    extraPoint.url = ((WebViewActivity) topActivity).getUrl();
                }
                break;
            case FROM_BIG_TANCENG:
                extraPoint.fir_location = "大弹窗";
                // sen_location is the simple class name of the activity that showed the popup.
                extraPoint.sen_location = topActivity.getClass().getSimpleName();
                break;
            case FROM_SMALL_TANCENG:
                extraPoint.fir_location = "小浮层";
                extraPoint.sen_location = topActivity.getClass().getSimpleName();
                break;
            case FROM_PHYSICAL://体力不足
                extraPoint.fir_location = "体力不足";
                //需制定漫画名称和章节名称
                if (topActivity instanceof ComicDetailActivity) {
                    ComicDetailActivity activity = (ComicDetailActivity) topActivity;
                    // ComicDetailActivity supplies its locked chapter, while ReaderActivity below
                    // supplies the chapter currently being read.
                    extraPoint.comic_id = activity.getComicId();
                    extraPoint.chapter_id = activity.getLockChapterId();
                } else if (topActivity instanceof ReaderActivity) {
                    ReaderActivity activity = (ReaderActivity) topActivity;
                    extraPoint.comic_id = activity.getComicId();
                    extraPoint.chapter_id = activity.getCurChapterId();
                }
                break;
            case FROM_COMIC:
                extraPoint.fir_location = "漫画";
                //进入的漫画详情页
                if (topActivity instanceof ComicDetailActivity) {
                    ComicDetailActivity activity = (ComicDetailActivity) topActivity;
                    extraPoint.comic_id = activity.getComicId();
                    extraPoint.chapter_id = activity.getLockChapterId();
                } else if (topActivity instanceof ReaderActivity) {
                    ReaderActivity activity = (ReaderActivity) topActivity;
                    extraPoint.comic_id = activity.getComicId();
                    extraPoint.chapter_id = activity.getCurChapterId();
                }
                break;
            case FROM_MAIN_FLOAT:
                extraPoint.fir_location = "推荐页浮层";
                break;
        }
        Intent intent = new Intent(context, OpenVIPActivity.class);
        // The keys here must match the ones onCreate reads: extra_para and product_type. tag and
        // logIds are also carried in the intent.
        intent.putExtra("logIds", logIds);
        intent.putExtra("extra_para", extraPoint);
        intent.putExtra("tag", tag);
        intent.putExtra("product_type", productType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so any setup that runs inside it already sees
        // extra_para and mDefaultProductType. initVipControl hands extra_para on to
        // ComicBuyVipControl.
        extra_para = (PointBean) getIntent().getSerializableExtra("extra_para");
        mDefaultProductType = getIntent().getStringExtra("product_type");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void configViews() {
        setBaseToolBar(getString(R.string.open_super_vip_title), getString(R.string.super_vip_recharge_log_action_title));
        mToolbar.setShadow(false);
        // The RxBus subscription is set up first, so login and purchase events arriving during the
        // rest of setup trigger refreshes.
        initRxBus();
        updateTopUser();
        initVipControl();
        // initPaymentList creates productAdapter before it issues the first page request.
        // requestOpenVipPageInfo calls notifyDataSetChanged on that adapter, so the request cannot
        // run earlier.
        initPaymentList();
        vipRecallControl.requestRecallPlan("2");
    }

    private void initPaymentList() {
        rvProductList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        superVIPProductListFactory = new SuperVIPProductListFactory();
        // The decoration gives every item except the first a left side line of 8, which spaces the
        // horizontal product cards without a leading gap.
        rvProductList.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (itemPosition != 0) {
                    builder.setLeftSideLine(true, 0, 8, 0, 0);
                }
                return builder.create();
            }
        });

        productAdapter = new AssemblyRecyclerAdapter(productDataSources);
        productAdapter.addItemFactory(superVIPProductListFactory);
        rvProductList.setAdapter(productAdapter);
        //关闭item动画
        rvProductList.setItemAnimator(null);
        // Fired when the user taps a product card. The description, the visible payment options
        // and the voucher list are refreshed for that product.
        superVIPProductListFactory.setSelectedListener((bean, des, activity_id) -> {
            refreshProductDesc(bean, des, activity_id);
        });
        //请求开通页面数据
        requestOpenVipPageInfo();
    }

    /**
     * 初始化常见问题
     */
    private void initQAGroup(List<OpenSuperVipBean.QABean> datas) {
        // Old rows are removed first, so each successful reload rebuilds the question list instead
        // of appending duplicates.
        qa_list.removeAllViews();
        for (int location = 0; location < datas.size(); location++) {
            TextView qaItem = getQAItem(datas.get(location));
            qa_list.addView(qaItem);
        }
    }

    private void initRxBus() {
        // Every RxBus event goes to onEventReceived, and the disposable is handed to addDisposable
        // so the base activity tracks it.
        addDisposable(RxBus.getInstance().subscribe(object -> {
            onEventReceived(object);
        }));
    }

    public void updateTopUser() {
        // If the views are not bound yet, the whole header update is skipped.
        if (mUserNickname == null) {
            return;
        }
        buy_btn.setText(getString(R.string.open_super_vip));
        UserBean user = LoginHelper.getUserData();
        if (user != null) {
            // Guest accounts see the login prompt text instead of a nickname.
            if (user.isGuest()) {
                mUserNickname.setText("登录/注册");
            } else {
                mUserNickname.setText(user.userNickname);
            }
            if (LoginHelper.isSvip()) {
                // vipEndTime is in seconds, so it is multiplied by 1000 before formatting, and the
                // output is pinned to GMT+8 whatever the device zone is. For example, a stored
                // value of 1 becomes 1000 ms.
                SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 设置北京时区
                String data = "有效期至：" + mDateFormat.format(user.vipEndTime * 1000L);
                mUserVipTime.setText(data);
                mUserVipTime.setVisibility(View.VISIBLE);
                buy_btn.setText(getString(R.string.open_continue_super_vip));
            } else {
                mUserVipTime.setVisibility(View.GONE);
            }
            ImageLoader.loadImageWithPlaceholder(this, user.userAvatar, R.mipmap.bg_avatar_normal, mUserAvatar);
        } else {
            mUserNickname.setText("登录/注册");
            mUserVipTime.setVisibility(View.GONE);
            mUserAvatar.setImageResource(R.mipmap.bg_avatar_normal);
        }
    }

    private void initVipControl() {
        // The control receives the shared VipApi and the tracking PointBean, and it reports
        // results through the callback set below.
        comicBuyVipControl = new ComicBuyVipControl(this, vipService, extra_para, "tag");
        comicBuyVipControl.setVipPayCallback(new ComicBuyVipControl.VipPayCallback() {
            @Override
            public void paySuccess(OpenSuperVipBean.ProductBean productBean, CheckOrderBean checkOrderBean, CodeMsgBean codeMsgBean) {
                // With no log id, the standard message showing product name and end time is used.
                // With a log id, the reward message is used, with reward_vcoin_num passed as the
                // highlighted number.
                if (TextUtils.isEmpty(checkOrderBean.getLog_id())) {
                    showPayVipSuccessDialog(false, checkOrderBean.vip_end_time, "", checkOrderBean != null ? checkOrderBean.order_no : null, checkOrderBean.redPackageBean);
                } else {
                    showPayVipSuccessDialog(true, checkOrderBean.vip_end_time, checkOrderBean.getReward_vcoin_num(), checkOrderBean != null ? checkOrderBean.order_no : null, checkOrderBean.redPackageBean);
                }
            }

            @Override
            public void payError(CodeMsgBean codeMsgBean) {
            }

            @Override
            public void payCancel() {
                // Cancellation only produces a delayed toast, and no state on this screen changes.
                openVipPayCancel();
            }

            @Override
            public void mobiPaySuccess(OpenSuperVipBean.ProductBean productBean, PayOrderBean payOrderBean) {
                // A mobi payment always uses the standard message, built from the PayOrderBean
                // fields.
                OpenVIPActivity.this.mobiPaySuccess(payOrderBean);
            }
        });
    }

    private void mobiPaySuccess(PayOrderBean payOrderBean) {
        showPayVipSuccessDialog(false, payOrderBean.vip_end_time, "", payOrderBean.order_no, payOrderBean.redPackageBean);
    }

    //登录或开通会员后刷新数据
    private void onEventReceived(Object object) throws Exception {
        // After a login, the header, the product list, the voucher list and the recall plan are
        // all refreshed, because each of them depends on the account. A VIP success event,
        // including the one this screen posts, only reloads the products.
        if (object instanceof EventLogin) {
            updateTopUser();
            //刷新产品列表数据
            requestOpenVipPageInfo();
            //请求代金券数据
            VoucherControl.getInstance().requestVoucherList();
            //刷新召回弹窗数据
            vipRecallControl.requestRecallPlan("2");
        } else if (object instanceof EventOpenVipSuccess) {
            requestOpenVipPageInfo();
        }
    }

    /**
     * 代金券弹窗关闭后进行购买
     */
    private void onVoucherDialogDismiss(SelectedVoucherDialog dialog, DialogInterface dialog1) {
        //已选定代金券
        if (dialog.selectedPosition != -1) {
            // selectedPosition is -1 when the dialog closes without a choice, and then nothing is
            // bought. Otherwise it indexes the list from VoucherControl.getSelectedDataSources(),
            // and that voucher's id is attached before the order is created.
            List<VoucherCouponBean> voucherCouponBeans = VoucherControl.getInstance().getSelectedDataSources();
            buyNowProductBean.voucher_id = voucherCouponBeans.get(dialog.selectedPosition).voucher_id;
            showSelectedPayDialog();
        }
    }

    @OnClick({R.id.buy_btn, R.id.group_top_user, R.id.toolbarMenuTxt})
    public void onClick(View view) {
        // One fast-click guard covers all three buttons.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbarMenuTxt:
                // The recharge log opens only after a guest login succeeds, through the success
                // callback.
                LoginHelper.loginGuest(this, getTAG(), new LoginListenerImpl() {
                    @Override
                    public void onLoginSuccess() {
                        SuperVipRechargeLogActivity.launch(OpenVIPActivity.this);
                    }
                });
                break;
            case R.id.group_top_user:
                // Users already logged in by phone get no action from tapping the header.
                if (LoginHelper.isTelLogin()) {
                    return;
                }
                LoginHelper.loginTel(this, getTAG(), null);
                break;
            case R.id.buy_btn:
                // Clicks are ignored until products have loaded, or while a reload has cleared the
                // list.
                if (productDataSources.isEmpty()) {
                    //点击不做处理
                    return;
                }
                if (!LoginHelper.isLogin()) {
                    // Users who are not logged in get a guest login, and they must tap buy again
                    // afterwards because no callback resumes the purchase.
                    LoginHelper.loginGuest(this, null, null);
                    return;
                }
                if (!LoginHelper.isTelLogin()) {
                    //非手机号登录，提示关联手机号
                    NormalDialog.Setting dialogSetting = new NormalDialog.Setting();
                    dialogSetting.showBottomClose = true;
                    dialogSetting.text1 = AppUtils.getString(R.string.guest_open_vip_dialog_title);
                    dialogSetting.text2 = AppUtils.getString(R.string.guest_open_vip_dialog_tip);
                    dialogSetting.btn1 = AppUtils.getString(R.string.guest_open_vip_dialog_btn1);
                    dialogSetting.btn2 = AppUtils.getString(R.string.guest_open_vip_dialog_btn2);
                    // The first button continues the purchase without a phone number, and the
                    // second opens phone login. The dialog cannot be cancelled, so the user picks
                    // a button or the bottom close.
                    NormalDialog normalDialog = NormalDialog.newInstance(dialogSetting,
                            v -> onBuyConfirmClick(v),
                            v -> onLoginTelClick(v));
                    normalDialog.setCancelable(false);
                    normalDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
                } else {
                    startBuy();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击立即登录跳转到手机号登录页
     */
    private void onLoginTelClick(View view) {
        // Phone login starts with no tag and no listener, so the purchase does not resume
        // automatically after login.
        LoginHelper.loginTel(this, null, null);
    }

    /**
     * 点击确认购买
     */
    private void onBuyConfirmClick(View view) {
        startBuy();
    }


    private void startBuy() {
        //获取选中的商品
        buyNowProductBean = (productDataSources.get(superVIPProductListFactory.selectedPosition));
        // The voucher from any earlier attempt is cleared. The voucher list is then fetched fresh,
        // and the dialog choice is made in the completion callback.
        buyNowProductBean.voucher_id = "";
        //请求代金券
        VoucherControl.getInstance().requestVoucherList(this, () -> {
            //显示弹窗
            showVoucherOrPayDialog();
        });
    }

    //显示弹窗 代金券为空直接显示支付弹窗
    private void showVoucherOrPayDialog() {
        VoucherControl instance = VoucherControl.getInstance();
        List<VoucherCouponBean> selectedDataSources =
                instance.getSelectedDataSources(buyNowProductBean.product_type, buyNowProductBean.getBuyPriceLong());
        // Vouchers are filtered by the product type and the long buy price. If none apply, the
        // order is created directly without a voucher dialog.
        if (selectedDataSources.isEmpty()) {
            showSelectedPayDialog();
        } else {
            showSelectedVoucherDialog();
        }
    }

    //展示代金券弹窗
    private void showSelectedVoucherDialog() {
        // Outside taps and the back key cannot close the dialog, so every close goes through its
        // dismiss listener, and onVoucherDialogDismiss decides whether to buy.
        SelectedVoucherDialog dialog = SelectedVoucherDialog.newInstance(buyNowProductBean.getBuyPriceLong(), buyNowProductBean.product_name);
        dialog.setOnDismissListener((dialog1) -> onVoucherDialogDismiss(dialog, dialog1));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelableKeycodeBack(false);
        dialog.show(getSupportFragmentManager(), "openVip");
    }

    private void showSelectedPayDialog() {
        // If no product has been captured, nothing happens. The product name is recorded after the
        // order request, for the success message.
        if (buyNowProductBean != null) {
            comicBuyVipControl.createVipOrder(buyNowProductBean, selectedPayType);
            buyNowProductName = buyNowProductBean.product_name;
        }
    }

    private void showPayVipSuccessDialog(boolean notDialog, long endTime, String num, String order_no, RedPackageBean redPackageBean) {
        openVipSuccess = true;
        SpannableString spannableString;
        // The reward text highlights num.length() characters starting at offset 10 of the
        // formatted string, so the placeholder in the resource must sit there. For example, num
        // "30" colours characters 10 to 12.
        if (notDialog) {
            String info = String.format(getResources().getString(R.string.open_super_vip_success_dialog_info2), num);
            spannableString = new SpannableString(info);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F75D79")),
                    10, 10 + num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String vipEndTime = DateUtils.formatDotDate(endTime);
            // The last vipEndTime.length() characters are highlighted, so the resource string must
            // end with the date placeholder. For example, a 10-character date in a 30-character
            // message colours characters 20 to 30.
            String info = String.format(getResources().getString(R.string.open_super_vip_success_dialog_info),
                    buyNowProductName, vipEndTime);
            spannableString = new SpannableString(info);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F75D79")),
                    info.length() - vipEndTime.length(), info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        BaseDialog dialog = PaySuperVipSuccessDialog.newInstance(spannableString);
        dialog.setOnDismissListener((dialog1) -> {
        });
        // Posting this event also reaches this screen's own subscription, and that reloads the
        // product list behind the dialog.
        RxBus.post(new EventOpenVipSuccess().setOrder_no(order_no).setRedPackageBean(redPackageBean));
        dialog.show(getSupportFragmentManager(), getTAG());
    }

    private void openVipPayCancel() {
        // The toast is posted 300 ms later through a view handler, rather than being shown
        // immediately.
        rvProductList.postDelayed(() -> {
            ToastHelper.showLong("支付操作已取消");
        }, 300);
    }

    /**
     * 支付方式选择
     *
     * @param view
     */
    @OnClick({R.id.selected_wx_group, R.id.selected_ali_group, R.id.selected_qq_group,
            R.id.checkWX, R.id.checkAli, R.id.checkQQ})
    public void selectedPayGroupClick(View view) {
        // Tapping a group or its checkbox selects the same PayType. All three boxes are set
        // explicitly each time, so exactly one stays checked, even when an already checked box is
        // tapped.
        switch (view.getId()) {
            case R.id.selected_wx_group:
            case R.id.checkWX:
                selectedPayType = PayType.WX;
                checkWx.setChecked(true);
                checkAli.setChecked(false);
                checkQQ.setChecked(false);
                break;
            case R.id.selected_ali_group:
            case R.id.checkAli:
                selectedPayType = PayType.ALI;
                checkWx.setChecked(false);
                checkAli.setChecked(true);
                checkQQ.setChecked(false);
                break;
            case R.id.selected_qq_group:
            case R.id.checkQQ:
                selectedPayType = PayType.QQ;
                checkWx.setChecked(false);
                checkAli.setChecked(false);
                checkQQ.setChecked(true);
                break;
        }
    }

    @NonNull
    private TextView getQAItem(OpenSuperVipBean.QABean qaBean) {
        // 设置标题
        TextView itemView = new TextView(this);
        // Each question row is a single-line, 14sp text with a 16dp left padding and a fixed 48dp
        // height, and it is ellipsized at the end.
        itemView.setText(qaBean.title);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemView.setTextColor(Color.parseColor("#323232"));
        int padding16 = ScreenUtils.dpToPx(this, 16f);
        int padding48 = (getResources().getDimensionPixelOffset(R.dimen.dimen_48dp));
        itemView.setPadding(padding16, 0, 0, 0);
        itemView.setSingleLine(true);
        itemView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        itemView.setBackgroundResource(R.drawable.touch_transparent_bg);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding48));
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_open_vip_right_arrow);
        // Bounds must be set by hand, because setCompoundDrawables uses the drawable's current
        // bounds and would otherwise draw nothing.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        itemView.setCompoundDrawables(null, null, nav_up, null);
        itemView.setOnClickListener((v) -> openQaLink(qaBean, v));
        return itemView;
    }

    private void openQaLink(OpenSuperVipBean.QABean qaBean, View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Opens the question's link_url in the app's web view, behind the same fast-click guard.
        WebViewActivity.launch(this, qaBean.link_url);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        requestOpenVipPageInfo();
    }

    private void requestOpenVipPageInfo() {
        // The list is cleared and the loading layout shown before the request. Until the response
        // arrives, the buy button therefore does nothing.
        productDataSources.clear();
        productAdapter.notifyDataSetChanged();
        loadingLayout();
        addDisposable(vipService.getOpenSuperVip(new ApiSubscriber<OpenSuperVipBean>(this) {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // With no products loaded the whole page shows the failure layout with the
                // message. Otherwise only a toast appears, and only when a message exists.
                if (productDataSources.isEmpty()) {
                    failedLayout(ex.getMessage());
                } else {
                    if (ex.getMessage() != null)
                        ToastHelper.showLong(ex.getMessage());
                }
            }

            @Override
            protected void onSuccess(@NonNull OpenSuperVipBean data, CodeMsgBean codeMsgBean) {
                // Responses that arrive after the activity starts finishing are dropped without
                // touching any views.
                if (isFinishing()) {

                    return;
                }
                // An empty product list shows the empty layout and returns early, so the header
                // image, questions, user info and recommendations are left as they were.
                if (data.productBeans.isEmpty()) {
                    emptyLayout();
                    return;
                }
                dismissEmpty();
                productDataSources.clear();
                productDataSources.addAll(data.productBeans);
                if (data.headerRecommendBean != null) {
                    // The header banner is shown only when the response includes it, and tapping
                    // it jumps through the banner bean.
                    ImageLoader.loadImage(OpenVIPActivity.this, data.headerRecommendBean.image_url, 8, 0, adView);
                    adView.setOnClickListener((view) -> onHeaderRecommendClick(data, view));
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }

                //默认选中第一个
                superVIPProductListFactory.selectedPosition = 0;
                productAdapter.notifyDataSetChanged();
                OpenVIPActivity.this.user_type = data.user_type;
                // Members see jisu_vip_txt and others see jisu_no_vip_txt. An empty text hides the
                // view.
                String vipInfo = LoginHelper.isSvip() ? data.jisu_vip_txt : data.jisu_no_vip_txt;
                if (mUserVipInfo != null) {
                    mUserVipInfo.setText(vipInfo);
                    mUserVipInfo.setVisibility(TextUtils.isEmpty(vipInfo) ? View.GONE : View.VISIBLE);
                }
                //选中入口传递过来的产品
                if (!data.productBeans.isEmpty())
                    for (int i = 0; i < data.productBeans.size(); i++) {
                        // The position was reset to 0 above. The loop stops at index 0 when no
                        // default type was passed, or at the first product whose type matches. For
                        // example, if the default type matches the third product, position 2 is
                        // selected and scrolled to. If nothing matches, position stays 0 and
                        // refreshProductDesc is not called.
                        OpenSuperVipBean.ProductBean productBean = data.productBeans.get(i);
                        if (TextUtils.isEmpty(mDefaultProductType) || TextUtils.equals(productBean.product_type, mDefaultProductType)) {
                            superVIPProductListFactory.selectedPosition = i;
                            refreshProductDesc(productBean, productBean.getDes(), productBean.activity_id);
                            rvProductList.smoothScrollToPosition(i);
                            break;
                        }
                    }
                mDefaultProductType = null;
                //产品包是否存在权益活动
                boolean isHaveActivity = false;
                // A single product with reward_vip_tips switches the list to the taller 359:183
                // ratio, so the tips fit. Otherwise the ratio is 359:146.
                for (OpenSuperVipBean.ProductBean product : data.productBeans) {
                    if (!TextUtils.isEmpty(product.reward_vip_tips)) {
                        isHaveActivity = true;
                        break;
                    }
                }
                //根据是否有权益活动调整产品列表比例
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvProductList.getLayoutParams();
                if (isHaveActivity) {
                    layoutParams.dimensionRatio = "359:183";
                } else {
                    layoutParams.dimensionRatio = "359:146";
                }
                rvProductList.setLayoutParams(layoutParams);
                //展示常见问题
                initQAGroup(data.qaBeans);
                //初始化用户信息
                updateTopUser();
                //设置底部推荐位
                setupBottomRecommendView(data.bottomRecommendBeans);
                //设置浮层
                FloatViewHelper.getInstance().displayFloatView(OpenVIPActivity.class.getSimpleName(), mRootView, null);
            }

            private void onHeaderRecommendClick(OpenSuperVipBean data, View view) {
                data.headerRecommendBean.jumpToPush(OpenVIPActivity.this, 15);
            }
        }));
    }

    //刷新底部产品描述
    private void refreshProductDesc(OpenSuperVipBean.ProductBean productBean, String des, String activity_id) {
        // Contract products can only be paid with WX, so the other groups are hidden and WX is
        // forced. For other products all groups are shown, but the previous selectedPayType is
        // kept. For example, after a contract product, WX stays selected.
        if (productBean.isContractProduct()) {
            //合约产品默认微信支付
            selectedPayType = PayType.WX;
            selectedWXGroup.setVisibility(View.VISIBLE);
            selectedQQGroup.setVisibility(View.GONE);
            selectedAliGroup.setVisibility(View.GONE);
            checkWx.setChecked(true);
            checkAli.setChecked(false);
            checkQQ.setChecked(false);
        } else {
            selectedWXGroup.setVisibility(View.VISIBLE);
            selectedQQGroup.setVisibility(View.VISIBLE);
            selectedAliGroup.setVisibility(View.VISIBLE);
        }
        if (product_desc != null) {
            if (!TextUtils.isEmpty(des)) {
                // des is treated as HTML and rendered to spans by HtmlSpanner. An empty des clears
                // the text.
                SpannableString formatted = new SpannableString(new HtmlSpanner().fromHtml(des));
                product_desc.setText(formatted);
            } else {
                product_desc.setText("");
            }
        }
        // Vouchers are refetched on every product selection, because which vouchers apply depends
        // on the product.
        VoucherControl.getInstance().requestVoucherList();
    }

    @Override
    public void onBackPressed() {
        //已登录且未开通成功时出现挽留弹窗
        if (LoginHelper.isLogin() && !openVipSuccess) {
            // The recall control decides what happens on back, so this branch does not call finish
            // itself.
            vipRecallControl.onOpenVipBack(OpenVIPActivity.this);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it gets the same recall handling
        // as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startPageLog() {
        // The voucher list is refreshed each time the page view is logged.
        super.startPageLog();
        //请求代金券列表
        VoucherControl.getInstance().requestVoucherList();
    }

    //底部推荐位
    private void setupBottomRecommendView(ArrayList<RecommendBean> datas) {
        // A null or empty list hides the recommendation strip and leaves the adapter untouched.
        if (datas == null || datas.isEmpty()) {
            bottomRecommendGroup.setVisibility(View.GONE);
            return;
        }
        if (bottomRecommendAdapter == null) {
            // The adapter and layout manager are created once. OpenViewRecommendFactory receives
            // the item count only at creation, and later loads pass new data through setDataList.
            bottomRecommendAdapter = new AssemblyRecyclerAdapter(datas);
            bottomRecommendAdapter.addItemFactory(new OpenViewRecommendFactory(datas.size()));
            bottomRecommendGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            bottomRecommendGroup.setAdapter(bottomRecommendAdapter);
        } else {
            bottomRecommendAdapter.setDataList(datas);
        }
        bottomRecommendGroup.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomRecommendGroup.getLayoutParams();
        // The height ratio follows the item count: 1 item uses 375:96, 2 items use 375:99, and 3
        // or more use 375:152. Only multi-item strips get a divider.
        if (datas.size() == 1) {
            layoutParams.dimensionRatio = "375: 96";
        } else if (datas.size() == 2) {
            layoutParams.dimensionRatio = "375: 99";
            setBottomRecommendDecoration();
        } else {
            layoutParams.dimensionRatio = "375: 152";
            setBottomRecommendDecoration();
        }
        bottomRecommendGroup.setLayoutParams(layoutParams);
        bottomRecommendAdapter.notifyDataSetChanged();
    }

    private void setBottomRecommendDecoration() {
        // Any existing decoration stops another from being added, so repeated loads do not stack
        // spacing. Items after the first get a left line of 4.
        if (bottomRecommendGroup.getItemDecorationCount() > 0) {
            return;
        }
        bottomRecommendGroup.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (itemPosition != 0) {
                    builder.setLeftSideLine(true, 0, 4, 0, 0);
                }
                return builder.create();
            }
        });
    }
}
