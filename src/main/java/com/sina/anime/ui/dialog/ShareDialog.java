/*
 * Shows a bottom sheet of share targets and runs the chosen share. The targets are WeChat,
 * Moments, QQ, Qzone, Weibo and delete, built from three parallel arrays and filtered by a caller
 * blacklist and by the model's object_type. A click stores the platform in mClickType and checks
 * network and client install. For non-H5 objects it then logs the share to the server, whose reply
 * rewrites the shared mShareModel; for WeChat targets with an http image, it then downloads a
 * bitmap into the same model. When the last stream completes, oksForSinglePlatformShare hands
 * mShareModel to ShareParams and later reports stats. configView must run before any click, since
 * it sets mActivity and mShareModel.
 */
package com.sina.anime.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.rxbus.EventShare;
import com.sina.anime.sharesdk.share.ShareBean;
import com.sina.anime.sharesdk.share.ShareManager;
import com.sina.anime.sharesdk.share.ShareModel;
import com.sina.anime.sharesdk.share.ShareParams;
import com.sina.anime.sharesdk.share.ShareType;
import com.sina.anime.ui.factory.ShareItemFactory;
import com.sina.anime.utils.ShareSdkUtil;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.ToastUtils;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Iterator;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ShareDialog extends BaseDialog {
    public final static String TAG = "ShareDialog";

    /**
     * Host activity, cast to BaseActivity in configView; release clears it, after which request
     * and oksForSinglePlatformShare return without acting.
     */
    private BaseActivity mActivity;
    private PlatformActionListener mPlatformActionListener;
    private WechatCommandShareListener mShareCommandListener;
    private ShareManager.PostDeleteListener postDelListener;

    private ShareModel mShareModel;
    /**
     * Built on the first dispatch with the listener set at that moment, then reused for every
     * later dispatch from this dialog.
     */
    private ShareParams mSingleParam;
    private RecyclerView mRecyclerVeiw;

    /*屏蔽平台列表*/
    private ArrayList<String> blackList;

    /**
     * icons, mess and platForms are parallel: index i of each describes one grid item, so their
     * orders must match. createData bounds the loop by icons and mess only, so platForms must be
     * at least that long.
     */
    private int[] icons={R.drawable.selector_share_wx, R.drawable.selector_share_wx_moments, R.drawable.selector_share_qq,
            R.drawable.selector_share_qzone, R.drawable.selector_share_sina, R.mipmap.ic_share_pull_black,
            R.drawable.selector_share_delete};
    private String[] mess={"微信", "朋友圈", "QQ", "Qzone", "微博", "拉黑","删除"};
    private String[] platForms={Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME,
            SinaWeibo.NAME, "PULLBLACK", "DELETE"};

    private Dialog mLoadingDialog = null;
    /**
     * 是否因点击分享项而关闭
     */
    private boolean isShareDismiss;

    private ArrayList<ShareType> mData = new ArrayList<>();
    /**
     * Platform name of the picked item. Null means no share is pending, which makes
     * shouldDownloadImage false and oksForSinglePlatformShare return early.
     */
    private String mClickType = null;

    /*统计参数，上个统计页面*/
    private String locationForTongji;

    /**
     * No blacklist is stored here, so initBlackList leaves blackList null and createData filters
     * out nothing through it.
     */
    public static ShareDialog newInstance(ShareModel model, String traffic_source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share", model);
        bundle.putString("locationForTongji", traffic_source);
        ShareDialog instance = new ShareDialog();
        instance.setArguments(bundle);
        return instance;
    }

    public void setWechatShareCommandListener(WechatCommandShareListener listener) {
        this.mShareCommandListener = listener;
    }

    /**
     * The tags "weixin", "timeline", "qq", "qzone" and "weibo" are rewritten to platform names in
     * initBlackList. Any other string is kept as is and matched directly against platForms, so
     * "DELETE" hides the delete item.
     */
    public static ShareDialog newInstance(ShareModel shareModel, String traffic_source, ArrayList<String> blackList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share", shareModel);
        bundle.putStringArrayList("blackList", blackList);
        bundle.putString("locationForTongji", traffic_source);
        ShareDialog instance = new ShareDialog();
        instance.setArguments(bundle);
        return instance;
    }

    public void setPostListener(ShareManager.PostDeleteListener postDeleteListener) {
        this.postDelListener = postDeleteListener;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.TouWeiDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View root) {
        // Order matters: initBlackList must run before createData, which filters by it, and
        // createData before initRecyclerView, whose adapter and divider read mData.
        mActivity = (BaseActivity) getActivity();
        mShareModel = (ShareModel) getArguments().getSerializable("share");
        locationForTongji=getArguments().getString("locationForTongji");
        initBlackList();
        createData();
        initRecyclerView(root);
        /*访问统计*/
        Object extraData = mShareModel.extraData;
        // Non-string or null extraData is reported as an empty category.
        String category = extraData instanceof String ? (String) extraData : "";
        PointUtils.shareDialogShow(mActivity.getTAG(), category);
    }

    /**
     * 判断黑名单
     */
    private boolean checkBlackList(String shareType) {
        // A null list blocks nothing. TextUtils.equals also matches two nulls, but every platForms
        // entry is non-null.
        if (blackList != null) {
            for (String black : blackList) {
                if (TextUtils.equals(shareType, black)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void createData() {
        // With the seven entries shown, this yields seven candidate items before filtering.
        int length = Math.min(icons.length, mess.length);
        for (int i = 0; i < length; i++) {
            ShareType bean = new ShareType();
            bean.shareType = platForms[i];
            // share_to is the code sent with the server share log and checked by
            // checkPlatfromUseable. PULLBLACK and DELETE are given none.
            if (bean.shareType.equals(Wechat.NAME)) {
                bean.share_to = "wx";
            } else if (bean.shareType.equals(WechatMoments.NAME)) {
                bean.share_to = "wx-moments";
            } else if (bean.shareType.equals(QQ.NAME)) {
                bean.share_to = "qq";
            } else if (bean.shareType.equals(QZone.NAME)) {
                bean.share_to = "qzone";
            } else if (bean.shareType.equals(SinaWeibo.NAME)) {
                bean.share_to = "wb";
            }
            bean.icon = icons[i];
            bean.mess = mess[i];
            if (!checkBlackList(bean.shareType)) {
                mData.add(bean);
            }
        }

        // PULLBLACK is always dropped here, whatever the object type, so the block item never
        // appears.
        Iterator<ShareType> iterator = mData.iterator();
        while (iterator.hasNext()) {
            if ("PULLBLACK".equals(iterator.next().shareType)) {
                iterator.remove();
            }
        }

        // object_type must be non-null because equals is called on it. For a chapter, delete is
        // also removed, leaving only the five platforms. For H5, "REPORT" matches no entry in
        // platForms.
        if (mShareModel.object_type.equals("chapter")) {
            //去掉拉黑、删除
            Iterator<ShareType> iterator1 = mData.iterator();
            while (iterator1.hasNext()) {
                ShareType bean = iterator1.next();
                if ("PULLBLACK".equals(bean.shareType) || "DELETE".equals(bean.shareType)) {
                    iterator1.remove();
                }
            }
        } else if(mShareModel.object_type.equals("H5")) {
            //去掉举报、删除、拉黑
            Iterator<ShareType> iterator1 = mData.iterator();
            while (iterator1.hasNext()) {
                ShareType bean = iterator1.next();
                if ("REPORT".equals(bean.shareType) || "DELETE".equals(bean.shareType) || "PULLBLACK".equals(bean.shareType) ) {
                    iterator1.remove();
                }
            }

        }
    }

    private void initBlackList() {
        if (getArguments() != null) {
            blackList = getArguments().getStringArrayList("blackList");
            // The size is read once; a missing list gives zero iterations. Entries are replaced in
            // place in the list taken from the arguments.
            for (int i = 0, size = blackList != null ? blackList.size() : 0; i < size; i++) {
                String tag = blackList.get(i);
                switch (tag) {
                    case "weixin":
                        blackList.set(i, Wechat.NAME);
                        break;
                    case "timeline":
                        blackList.set(i, WechatMoments.NAME);
                        break;
                    case "qq":
                        blackList.set(i, QQ.NAME);
                        break;
                    case "qzone":
                        blackList.set(i, QZone.NAME);
                        break;
                    case "weibo":
                        blackList.set(i, SinaWeibo.NAME);
                        break;
                }
            }
        }
    }

    private void initRecyclerView(View root) {
        mRecyclerVeiw = root.findViewById(R.id.recycler);
        // The grid uses 5 columns unless each would be under 64dp. Example: a 1080 px width with
        // no padding gives 216 px per column; at density 3.5, 64dp is 224 px, so 216 < 224 and the
        // span drops to 4.
        int decoratedWidth = ScreenUtils.getScreenWidth() - mRecyclerVeiw.getPaddingLeft() - mRecyclerVeiw.getPaddingRight();
        int span = 5;
        if (decoratedWidth / 5 < ScreenUtils.dpToPxRounded(64)) {
            span = 4;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, span);
        mRecyclerVeiw.setLayoutManager(gridLayoutManager);
        AssemblyRecyclerAdapter mAdapter = new AssemblyRecyclerAdapter(mData);
        ShareItemFactory shareItemFactory = new ShareItemFactory();
        shareItemFactory.setItemClickListener(sharetype -> {
            onItemClicked(sharetype);
        });
        mAdapter.addItemFactory(shareItemFactory);
        mRecyclerVeiw.setAdapter(mAdapter);
        final int spanCount = span;
        Y_DividerItemDecoration decoration = new Y_DividerItemDecoration(mRecyclerVeiw.getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Adds a transparent bottom line, acting as a gap, under the first row only, and
                // only when there is more than one row. With 6 items and 5 columns, positions 0–4
                // get it.
                if (mData != null && mData.size() > spanCount && itemPosition < spanCount) {
                    builder.setBottomSideLine(true, getResources().getColor(R.color.transparent), 20, 0, 0);
                }
                return builder.create();
            }
        };
        mRecyclerVeiw.addItemDecoration(decoration);
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    /**
     * After this, request and oksForSinglePlatformShare return early, and a pending delayed stats
     * task stops at its own null check.
     */
    public void release() {
        if (mShareModel != null) {
            mShareModel = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.mPlatformActionListener = listener;
    }

    /**
     * 获取分享内容
     */
    private Observable<ShareBean> request(Activity activity, ShareModel shareModel) {
        // Nothing is fetched until the observable is subscribed in request(boolean).
        Observable<ShareBean> observable = Observable.create(emitter -> {
            fetchShareBean(activity, shareModel, emitter);
        });
        return observable;
    }

    /**
     * 设置分享内容
     */
    private void fetchShareBean(Activity activity, ShareModel shareModel, ObservableEmitter emitter) throws Exception {
        // The activity must implement DisposableHolder or this cast throws. Title and image are
        // overwritten only when the reply has non-empty values, while the URL and description are
        // always set from it.
        UserApi userApi = new UserApi((DisposableHolder) activity);
        userApi.addShareLog(new ApiSubscriber<ShareBean>(activity) {
            @Override
            protected void onError(ApiException e) {
                emitter.onError(e);
            }

            @Override
            protected void onSuccess(ShareBean shareBean, CodeMsgBean codeMsgBean) {
                if (shareBean != null) {//分享成功后拿到的数据设置到shareModel里面
                    if (!TextUtils.isEmpty(shareBean.shareTitle)) {
                        mShareModel.setTitle(shareBean.shareTitle);
                    }
                    if (!TextUtils.isEmpty(shareBean.shareImg)) {
                        mShareModel.setImageUrl(shareBean.shareImg);
                    }
                    mShareModel.setTitleUrlAndTargetUrlAndDescription(shareBean.shareContent, shareBean.mysrc);
                }

                // At most one of onNext and onComplete is sent. onNext makes the subscriber start
                // the image stream (started directly when there is no data), which shares on its
                // own completion. So this stream never completes, and the share starts once.
                if (shouldDownloadImage()) {
                    if (shareBean != null) {
                        emitter.onNext(shareBean);
                    } else {
                        ShareDialog.this.request(true);
                    }
                } else {
                    emitter.onComplete();
                }
            }
        }, shareModel.object_id, shareModel.object_type, shareModel.share_to, shareModel.app_plat);
    }

    /**
     * The default size is 120×120. For a mini-program share, width is min(500, 235dp) and height
     * keeps a 648:518 ratio; at density 2, width is 470 and height is (int)(470·518/648) = 375.
     */
    private Observable<Bitmap> requestImage(Activity activity, String mImageUrl) {
        int requestWidth = 120;
        int requestHeight = 120;
        if (!TextUtils.isEmpty(mShareModel.miniPath)) {//向小程序分享有尺寸要求，所以单独设置
            requestWidth = 500;
            requestWidth = Math.min(requestWidth, ScreenUtils.dpToPxRounded(235));
            requestHeight = (int)(requestWidth * 518f / 648f);
        }
        int finalRequestWidth = requestWidth;
        int finalRequestHeight = requestHeight;
        return Observable.create(emitter -> {
            loadShareImage(activity, mImageUrl, finalRequestWidth, finalRequestHeight, emitter);
        });

    }

    /**
     * 加载分享图片资源
     */
    private void loadShareImage(Activity activity, String mImageUrl, int requestWidth, int requestHeight, ObservableEmitter emitter) throws Exception {
        // Every callback ends the stream. Success emits the bitmap and completes; failure only
        // completes, so the share still runs, just without imageData.
        com.bumptech.glide.Glide.with(activity)
                .asBitmap()
                .load(mImageUrl)
                .override(requestWidth, requestHeight)
                .centerInside()
                .transform(new CenterCrop())
                .priority(Priority.IMMEDIATE)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            emitter.onNext(resource);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private void setPlatform(ShareType bean) {
        mClickType = bean.shareType;
        mShareModel.share_to = bean.share_to;

        // Network is checked up front only for WeChat targets that have an image URL. Other cases
        // surface network errors through the request stream instead.
        if (Wechat.NAME.equals(mClickType) || WechatMoments.NAME.equals(mClickType)) {
            if (mShareModel != null && !TextUtils.isEmpty(mShareModel.getImageUrl())) {
                //没有网络直接返回
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.ToastHelper.showShortResource(R.string.error_net_unavailable);
                    return;
                }
            }
        }

        //判断是否可以使用
        if (!ShareSdkUtil.checkPlatfromUseable(mActivity, mShareModel.share_to)) {
            //没有安装微信或者qq客户端，回调错误
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onError(null, 0, new Exception("没有安装微信或者qq客户端"));
            }
            return;
        }

        // H5 objects skip the server log. The description is cleared, the target URL is kept, and
        // the share either waits for the image download or starts at once.
        if ("H5".equals(mShareModel.object_type)) {
            mShareModel.setTitleUrlAndTargetUrlAndDescription("", mShareModel.getTargetUrl());
            if (shouldDownloadImage()) {//首先设置分享数据，之后要根据分享图片重新设置微信相关数据
                request(true);
            } else {
                oksForSinglePlatformShare();
            }
        } else {
            request(false);
        }
    }

    /**
     * true subscribes to the image download and false to the server log; both run and are observed
     * on the main thread. A ShareBean from the log triggers a nested image request from onNext,
     * and only the completing stream dispatches the share.
     */
    private void request(boolean isFinishShare) {
        if (mActivity == null || mShareModel == null) {
            return;
        }
        Observable<?> shareBeans;
        if (isFinishShare) {
            shareBeans = requestImage(mActivity, mShareModel.getImageUrl());
        } else {
            shareBeans = request(mActivity, mShareModel);
        }

        shareBeans
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Created only if none exists, so the nested image request reuses the
                        // dialog opened for the server step.
                        if (mLoadingDialog == null) {
                            mLoadingDialog = LoadingDialog.createLoadingDialog(mActivity);
                        }
                    }

                    @Override
                    public void onNext(Object shareBean) {
                        if (shareBean instanceof Bitmap) {
                            mShareModel.imageData = (Bitmap)shareBean;
                        } else if (shareBean instanceof ShareBean) {
                            request(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //报错吐丝
                        if (e instanceof ApiException) {
                            ToastUtils.ToastHelper.showShort(e.getMessage());
                        } else {
                            ToastUtils.ToastHelper.showShortResource(R.string.error_net_unavailable);
                        }
                        //分享失败
                        if (mPlatformActionListener != null) {
                            mPlatformActionListener.onError(null, 0, e);
                        }
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }

                        // Clearing the pick stops any later oksForSinglePlatformShare call from
                        // dispatching this share.
                        mClickType = null;
                    }

                    @Override
                    public void onComplete() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        oksForSinglePlatformShare();
                    }
                });
    }

    /**
     * 当前选择类型是微信或微信朋友圈，且图片地址不为空并以http开头，则下载图片
     */
    private boolean shouldDownloadImage() {
        return mClickType != null && mShareModel != null
                && (mClickType.equals(Wechat.NAME) || mClickType.equals(WechatMoments.NAME))
                && !TextUtils.isEmpty(mShareModel.getImageUrl())
                && mShareModel.getImageUrl().startsWith("http");
    }

    private void onItemClicked(ShareType sharetype) {
        // Resets any earlier pick. Blocking only shows a toast and deleting hands the object id to
        // the delete listener; every other item starts the share flow before the dialog closes.
        mClickType = null;
        //点击拉黑
        if ("PULLBLACK".equals(sharetype.shareType)) {
           ToastUtils.ToastHelper.showShort("拉黑");
        } else if ("DELETE".equals(sharetype.shareType)) {
            if (postDelListener != null) {
                postDelListener.postDelete(mShareModel.object_id);
            }
        } else {
            setPlatform(sharetype);
        }
        // The flag must be set before dismiss so that onDismiss sees it. The share chain started
        // above keeps running after the dialog closes.
        isShareDismiss = true;
        dismiss();
    }

    @OnClick(R.id.textCancel)
    public void onViewClicked(View v) {
        // isShareDismiss stays false, so onDismiss reports a cancel to the platform listener.
        mClickType = null;
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Any dismissal not caused by an item click is reported as onCancel with a null platform
        // and code 0.
        if (!isShareDismiss) {
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onCancel(null, 0);
            }
        }

        if (!isShareDismiss && mShareModel != null) {
            if (mShareModel.object_type.equals("chapter")) {

                String targeId = mShareModel.object_id;
                String category = "";
                if (mShareModel.extraData != null && mShareModel.extraData instanceof String) {
                    category = (String) mShareModel.extraData;
                }

            } else if (mShareModel.object_type.equals("H5")) {
                String title = mShareModel.getTitle();
                String targetUrl = mShareModel.getTargetUrl();
                String sourceType = mShareModel.getSourceUrl();

            }
        }
    }


    /**
     * Reached from an onComplete, or directly for H5 without a download. PULLBLACK and DELETE
     * never get here, since onItemClicked leaves mClickType null for them.
     */
    private void oksForSinglePlatformShare() {
        if (mClickType == null || mShareModel == null || mActivity == null) {
            return;
        }
        //重新获取各平台所需
        if (mSingleParam == null) {
            mSingleParam = new ShareParams(mActivity, mShareModel, mPlatformActionListener);
        }
        if (mClickType.equals(Wechat.NAME)) {
            mSingleParam.startShareWechat();
        } else if (mClickType.equals(WechatMoments.NAME)) {
            mSingleParam.startShareWechatCircle();
        } else if (mClickType.equals(QQ.NAME)) {
            mSingleParam.startShareQQ();
        } else if (mClickType.equals(QZone.NAME)) {
            mSingleParam.startShareQzone();
        } else if (mClickType.equals(SinaWeibo.NAME)) {
            mSingleParam.startShareSindWeibo();
        }
        // Stats and the share event are posted 1500 ms after dispatch without waiting for the
        // platform's callback. The null check covers a release that happens in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShareModel == null || mActivity == null) {
                    return;
                }
                Object extraData = mShareModel.extraData;
                String category = extraData instanceof String ? (String) extraData : "";

                PointUtils.shareSucess(mActivity.getTAG(), getTongjiShareChannel(), category);
                new EventShare(mShareModel.object_type, 1).setObjectId(mShareModel.object_id).sendRxBus();
            }
        }, 1500);


    }

    /**
     * An explicit tongjiShareType wins; otherwise "chapter" maps to "comic", "H5" to "h5", and any
     * other type to "".
     */
    private String getTongjiShareType() {
        String sharetype = "";
        if (!TextUtils.isEmpty(mShareModel.tongjiShareType)) {
            sharetype = mShareModel.tongjiShareType;
        } else {
            switch (mShareModel.object_type) {
                case "chapter":
                    sharetype = "comic";
                    break;
                case "H5":
                    sharetype = "h5";
                    break;
            }
        }
        return sharetype;
    }

    /**
     * Returns the same labels as the mess array for the five platforms, and "" for anything else;
     * mClickType must be non-null.
     */
    private String getTongjiShareChannel() {
        if (mClickType.equals(Wechat.NAME)) {
            return "微信";
        } else if (mClickType.equals(WechatMoments.NAME)) {
            return "朋友圈";
        } else if (mClickType.equals(QQ.NAME)) {
            return "QQ";
        } else if (mClickType.equals(QZone.NAME)) {
            return "Qzone";
        } else if (mClickType.equals(SinaWeibo.NAME)) {
            return "微博";
        } else {
            return "";
        }
    }

    public interface OnItemClick {
        void onItemClick(ShareType sharetype);
    }

    public interface WechatCommandShareListener {
        boolean shareCommand(String command);
    }
}
