/*
 * Turns a ShareModel into ShareSDK parameters for one platform and starts the share, passing the
 * platform's result on to an optional caller listener while showing toasts. Each startShare method
 * looks up its platform, installs the wrapping listener and then calls share with the parameters
 * built by getPlatformParams, so the listener is in place before the share runs. The activity is
 * used only to post the client-missing toasts onto the UI thread.
 */
package com.sina.anime.sharesdk.share;

import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import java.util.HashMap;

/**
 * 构建各平台分享参数并发起分享
 */
public class ShareParams {
    private BaseActivity mAxt;
    private ShareModel mShareModel;
    /**
     * May be null; every callback checks it before forwarding.
     */
    PlatformActionListener mPlatformActionListener;
    public ShareParams(BaseActivity activity, ShareModel shareModel, final PlatformActionListener listener) {
        this.mAxt = activity;
        this.mShareModel = shareModel;
        this.mPlatformActionListener = listener;
    }

    /**
     * Picks fields by platform name. Weibo gets only the description as text. QQ and QZone get the
     * title, title link, text and image URL. WeChat and Moments send the bitmap from imageData
     * rather than the image URL. Any other platform gets a general set with both link fields.
     */
    private Platform.ShareParams getPlatformParams(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (platform.getName().equals(SinaWeibo.NAME)) { //微博的短内容
            params.setText(mShareModel.getDescription());
        } else if (platform.getName().equals(QZone.NAME)) { //QQ空间的长内容
            params.setTitle(mShareModel.getTitle());
            params.setTitleUrl(mShareModel.getTargetUrl());
            params.setText(mShareModel.getDescription());
            params.setImageUrl(mShareModel.getImageUrl());
        } else if (platform.getName().equals(QQ.NAME)) { //QQ的长内容
            params.setTitle(mShareModel.getTitle());
            params.setTitleUrl(mShareModel.getTargetUrl());
            params.setText(mShareModel.getDescription());
            params.setImageUrl(mShareModel.getImageUrl());
        } else if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
            // A non-empty miniPath switches WeChat to share type 11, with a fixed mini-program
            // user name and the given page path; otherwise share type 4 with a plain URL is used.
            if(!TextUtils.isEmpty(mShareModel.miniPath)){
                params.setTitle(mShareModel.getTitle());
                params.setText(mShareModel.getDescription());
                params.setUrl(mShareModel.getTargetUrl());
                params.setImageData(mShareModel.imageData);
                params.setShareType(11);
                params.setWxUserName("gh_e95d2abe34fe");   //小程序原始ID
                params.setWxPath(mShareModel.miniPath);         //小程序页面路径
            }else{
                params.setShareType(4);
                params.setTitle(mShareModel.getTitle());
                params.setText(mShareModel.getDescription());
                params.setUrl(mShareModel.getTargetUrl());
                params.setImageData(mShareModel.imageData);
            }
        } else {
            params.setShareType(4);
            params.setTitle(mShareModel.getTitle());
            params.setText(mShareModel.getDescription());
            params.setImageUrl(mShareModel.getImageUrl());
            params.setTitleUrl(mShareModel.getTargetUrl());
            params.setUrl(mShareModel.getTargetUrl());
            params.setSite(AppUtils.getString(R.string.app_name));
        }
        // Applied after every branch, so each platform receives the app name as its site.
        params.setSite(AppUtils.getString(R.string.app_name));
        return params;
    }

    private void setListener(Platform platform) {
        // set listener
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors are matched by the exception's simple class name, not by type; only the
                // WeChat and QQ client errors listed here get a specific toast.
                final String online = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(online)
                        || "WechatTimelineNotSupportedException".equals(online)
                        || "WechatFavoriteNotSupportedException".equals(online)) {
                    // runOnUiThread puts the toast on the UI thread, whichever thread delivers the
                    // error.
                    mAxt.runOnUiThread(() -> {
                        ToastHelper.showShortResource(R.string.ssdk_wechat_client_inavailable);

                    });
                } else if ("QQClientNotExistException".equals(online)) {
                    mAxt.runOnUiThread(() -> {
                        ToastHelper.showShortResource(R.string.ssdk_qq_client_inavailable);
                    });
                }
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onError(platform, i, throwable);
                }
                // new Handler() binds to the current thread's Looper, so this callback needs a
                // thread that has one. The generic failure toast shows 800 ms later, after the
                // caller's listener has already run.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastHelper.showShort("分享失败");
                    }
                }, 800);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onComplete(platform, i, hashMap);
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastHelper.showShort("分享成功");
                    }
                }, 800);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Scheduled first, but the Handler runs on this same thread with an 800 ms delay,
                // so the toast still appears after the caller's onCancel below has run.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastHelper.showShort("取消分享");
                    }
                }, 800);
                if (mPlatformActionListener != null) {
                    mPlatformActionListener.onCancel(platform, i);
                }
            }
        });
    }

    /**
     * 分享到QQ
     */
    public void startShareQQ() {
        // The listener must be attached before share so that no result is missed; the other
        // startShare methods keep the same order.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // 添加回调
        setListener(platform);

        platform.share(getPlatformParams(platform));
    }

    /**
     * 分享至QQ空间
     */
    public void startShareQzone() {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        // 添加回调
        setListener(platform);
        platform.share(getPlatformParams(platform));
    }

    /**
     * 分享至新浪微博
     */
    public void startShareSindWeibo() {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // 添加回调
        setListener(platform);
        platform.share(getPlatformParams(platform));
    }

    /**
     * 分享到微信
     */
    public void startShareWechat() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // 添加回调
        setListener(platform);
        platform.share(getPlatformParams(platform));
    }

    /**
     * 分享到微信朋友圈
     */
    public void startShareWechatCircle() {
        // Same order as above, for WeChat Moments; getPlatformParams gives it the same fields as
        // WeChat.
        final Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        // 添加回调
        setListener(platform);
        platform.share(getPlatformParams(platform));
    }
}
