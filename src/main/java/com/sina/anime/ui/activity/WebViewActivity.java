/*
 * Hosts H5 pages in a WebView and gives pages on a fixed set of https hosts two JavaScript bridge
 * objects, which addJavascriptInterface adds or removes on each http(s) navigation it intercepts
 * and before goBack. Page calls arrive on a bridge thread, mostly hop to the UI thread, and are
 * answered by invokeCalback, which runs window.jsBridge.invokeCalback in the page with the
 * callback name the page passed. Through the bridge a page can start login, sharing, VIP purchase,
 * rewarded ads, image fetching, statistics and back handling, and results come back later from
 * login listeners, share listeners, pay callbacks or dialog dismissals. Some flows keep state in
 * fields between steps: the single-share callback name, the show callback run on resume, the
 * reused purchase control and the platform chosen for a local picture that returns in
 * onActivityResult. Static launch methods build the intent, skip a plain launch whose URL matches
 * the WebViewActivity already on top, and upload a statistics record.
 */
package com.sina.anime.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.sina.anime.control.TurntableLayerManager;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.jump.H5JumpHelper;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.control.pay.ComicBuyVipControl;
import com.sina.anime.gt.PushBean;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventWabaoSus;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.sharesdk.share.ShareManager;
import com.sina.anime.sharesdk.share.ShareType;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.dialog.ActionSheetDialog;
import com.sina.anime.ui.dialog.H5ShareDialog;
import com.sina.anime.ui.dialog.pay.PaySuperVipSuccessDialog;
import com.sina.anime.ui.dialog.pay.SelectedPayTypeDialog;
import com.sina.anime.ui.listener.WebviewListener;
import com.sina.anime.utils.AndroidBug5497Workaround;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.CameraManager;
import com.sina.anime.utils.MD5Utils;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.share.SingleShareImageUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.ad.reward.RewardCallback;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.device.MediaSaver;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.DeviceInfo;
import com.tortetor.common.utils.FormatUtils;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.H5Api;
import app.api.UserApi;
import app.api.VipApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 带有分享等功能的WebView Activity
 */
public class WebViewActivity extends BaseAndroidActivity implements WebviewListener, View.OnLongClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * TAG also prefixes the login tags built by getLoginTag, so changing it changes which
     * EventLogin events onBusEvent ignores.
     */
    private static final String TAG = "WebViewActivity";

    /**
     * Page types read from the WEB_TYPE extra into mType. The type decides whether cookies are
     * fetched at start (report and feedback), which login tag is used, and whether a successful
     * purchase clears the turntable recommendation (TYPE_TurntableLayerManager).
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_REPORT = 4;
    public static final int TYPE_TurntableLayerManager = 5;

    /**
     * Intent extra keys written by the launch methods and read in configViews; the title is only
     * put when non-empty, except in launchReport.
     */
    public static final String WEB_TYPE = "webType";
    public static final String WEB_URL = "webUrl";
    public static final String WEB_TITLE = "mDefaultTitle";

    public static final String SP_IS_FIRST_ENTRY_REWARD = "sp_is_first_entry_reward";       // 是否是第一次进入激励视频
    public static final String SP_IS_FIRST_ENTRY_REWARD_SHARE = "sp_is_first_entry_reward_share";       // 是否是第一次点击分享图片
    public static final String SP_CPM_PLAY_TIME = "sp_cpm_play_time_str";       // 看广告记录
    public static final String CPM_CODE_ID = "";            // cpm广告位ID
    public static final String CPM_COMIC_ID = "cpm_comic_id";                    // cpm广告位对应漫画ID参数
    public static final String CPM_CHAPTER_ID = "cpm_chapter_id";                // cpm广告位对应漫画章节ID参数
    /**
     * Only https pages whose host is exactly one of these get the bridge objects; the comparison
     * is exact, so a subdomain of a listed host does not match.
     */
    private static final List<String> OWN_HOSTS = Arrays.asList("comic.example", "app.example", "comics.example", "manhua.weibo.cn");// 可使用 JS 接口的本站域名
    private static final String[] permissionCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};// 相机权限
    private static final String[] permissionGallery = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};// 相册权限
    /**
     * Used when saving a long-pressed image; onPermissionsDenied shows no toast for this code.
     */
    public static final int REQUEST_PERMISSION_CODE = 1;// 权限请求
    public static final int REQUEST_CAMERA_PERMISSION_CODE = 1010;// 相机权限请求
    public static final int REQUEST_GALLERY_PERMISSION_CODE = 2020;// 相册权限请求

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.proBar)
    ProgressBar progressBar;

    /**
     * mDefaultTitle comes from the intent and is the fallback whenever a page title is empty;
     * mFirstTitle keeps the first non-empty title seen, from the bridge or from onReceivedTitle,
     * and is used by getAttachInfo.
     */
    private String mDefaultTitle = null;
    private String mFirstTitle = null;
    /**
     * The URL the activity was started with, not the page shown now; getUrl returns it so
     * checkWebViewUrl can spot a duplicate launch.
     */
    private String mUrl = "";
    /**
     * mCallname is the page callback for single-image shares and is read by platformActionListener
     * when a share ends, so only the latest appSingleShare call is answered. appWebShowCallname is
     * called with empty data on every onResume.
     */
    private String mCallname;
    private String appWebShowCallname;
    private int mType;
    /**
     * Both bridge objects are null whenever the current page is not an own https page;
     * setLoginStatus uses mDMAppJS being set as its test for that.
     */
    private DMAppJS mDMAppJS;
    private WBDMAppJS mWbdmAppJS;
    private WebSettings settings;

    /**
     * Filled by appTP: h5TpName and h5TpParams feed getAttachInfo, and pageName is copied into
     * each VIP product built by buyTypeVip.
     */
    private String h5TpName = "";
    private String h5TpParams = "";
    private String pageName = "";
    /**
     * Set by appWebviewCloseDisabled; when true and there is no history, the toolbar back and the
     * back key tell the page instead of closing.
     */
    private boolean shieldBackKeyCode = false;//默认不屏蔽返回键

    /**
     * Written by the page through setUserType.
     */
    public int user_type;
    // reports
    private String mObjectType;
    /**
     * Report target details passed in by launchReport and sent to the page by setReportData when
     * it calls getReportInfo.
     */
    private String mObjectId;
    private String mObjectContent;
    /**
     * Cookie values from fetchCookie. They are filled at start only for report and feedback pages,
     * and refreshed each time getLoginJSON builds a login payload.
     */
    private String mAppUs;
    private String mAppUf;

    /**
     * Opens the camera or gallery for local-image sharing and hands the chosen file back through
     * onActivityResult; its temp files are removed in activityFinished.
     */
    private CameraManager mCameraManager = new CameraManager();

    /**
     * Created on the first buyType call and reused afterwards, which is why buyTypeVip resets its
     * point bean and pay callback every time.
     */
    private ComicBuyVipControl comicBuyVipControl;
    /**
     * Target platform name stored by shareLocalImage and read in onActivityResult once the picture
     * is back; "all" means open the share dialog, and the share listeners reset it to "".
     */
    private String localPicShareName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Reads the extras, fetches cookies for report and feedback pages, then loads the page,
     * subscribes to login events and wires the toolbar buttons. A missing WEB_URL leaves mUrl
     * null, which addJavascriptInterface treats as a page that gets no bridges.
     */
    @Override
    protected void configViews() {
        //处理输入法自适应底部导航栏问题
        AndroidBug5497Workaround.assistActivity(getWindow());
        setBaseToolBar("");
        Intent bundle = getIntent();
        if (bundle != null) {
            mUrl = bundle.getStringExtra(WEB_URL);
            mDefaultTitle = bundle.getStringExtra(WEB_TITLE);

            mType = bundle.getIntExtra(WEB_TYPE, TYPE_OTHER);

            if (mType == TYPE_REPORT) {
                mObjectType = bundle.getStringExtra("objectType");
                mObjectId = bundle.getStringExtra("objectId");
                mObjectContent = bundle.getStringExtra("objectContent");

                //拿到cookie值
                fetchCookie();
            } else if (mType == TYPE_FEEDBACK) {
                //拿到cookie值
                fetchCookie();
            }
        }

        showWebView();
        initRxbus();
        setListener();
    }

    private class DMAppJS {
        public WebViewActivity mActivity;

        public DMAppJS(WebViewActivity activity) {
            mActivity = activity;
        }

        /**
         * 游客登录接口
         */
        @JavascriptInterface
        public void loginCall(final String callname, final int mode) {
            // Mode 1 asks for a login to be started when the user has none; any other mode only
            // returns the current user payload. A guest login is enough here.
            LogUtil.logErrorTagged("", "loginCall: " + callname);
            runOnUiThread(() -> callLogin(callname, mode));
        }

        /**
         * Guest variant: isTelLogin is false, so a guest account still gets a full payload.
         */
        private void callLogin(String callname, int mode) {
            invokeLoginCallback(callname, false, mode == 1);
        }

        /**
         * 手机号登录接口
         */
        @JavascriptInterface
        public void loginTelCall(final String callname, final int mode) {
            // Phone-number variant: a guest account gets an empty payload unless mode 1 forces a
            // phone login first.
            LogUtil.logErrorTagged("", "loginTelCall: " + callname);
            runOnUiThread(() -> callTelLogin(callname, mode));
        }

        private void callTelLogin(String callname, int mode) {
            invokeLoginCallback(callname, true, mode == 1);
        }

        /**
         * 登出接口
         */
        @JavascriptInterface
        public void logoutCall(String callname) {
            runOnUiThread(() -> callLogout(callname));
        }

        /**
         * Only a phone-number login is ended, both through UserApi and locally; a guest session
         * stays. The callback always gets empty data, whether or not anything was logged out.
         */
        private void callLogout(String callname) {
            if (LoginHelper.isTelLogin()) {
                new UserApi(null).logout();
                LoginHelper.logOut(true, false);
            }
            invokeCalback("", callname);
        }

        /**
         * 设置用户类型
         *
         * @param value
         */
        @JavascriptInterface
        public void setUserType(int value) {
            runOnUiThread(() -> setUserTypeValue(value));
        }

        /**
         * Stores the value as is; it is read only by code outside this class.
         */
        private void setUserTypeValue(int userType) {
            WebViewActivity.this.user_type = userType;
        }

        /**
         * 设置标题栏是否显示
         *
         * @param value
         */
        @JavascriptInterface
        public void appWebviewVisibilityToolbar(final boolean value) {
            runOnUiThread(() -> setToolbarVisible(value));
        }

        /**
         * Hides or shows the whole toolbar; the toolbar may be absent, hence the null check.
         */
        private void setToolbarVisible(boolean visible) {
            if (mToolbar != null) {
                mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @JavascriptInterface
        public void appWebviewOnBackButtonClicked() {
            runOnUiThread(() -> handleBackButton());
        }

        /**
         * Page-driven back: goes back in history when possible, otherwise closes the activity
         * without looking at shieldBackKeyCode.
         */
        private void handleBackButton() {
            if (chaeckCanGoBack()) {
                goBack();
            } else {
                finish();
            }
        }

        /**
         * 是否屏蔽返回键
         *
         * @param disableStatus
         */
        @JavascriptInterface
        public void appWebviewCloseDisabled(int disableStatus) {
            // Any non-zero status blocks closing on back and zero restores the default; the flag
            // is written on the bridge thread.
            shieldBackKeyCode = (disableStatus != 0);
        }

        /**
         * 外链统计代码
         */
        @JavascriptInterface
        public void appWebviewCount(String location0, String location1) {
            // location0 is a JSON object giving the three location values, and location1 any JSON
            // object whose keys and values are copied in iteration order into parallel lists, for
            // example {"a":"1","b":"2"} gives params [a, b] and vals [1, 2]. The upload only
            // happens when all three location values are non-empty, so a malformed or missing
            // location0 drops the event without any error.
            runOnUiThread(() -> {
                String fir_location = "";
                String sen_location = "";
                String innerUrl = "";
                List<String> params = new ArrayList<>();
                List<String> vals = new ArrayList<>();
                if (!TextUtils.isEmpty(location0)) {
                    try {
                        JSONObject browser = new JSONObject(location0);
                        fir_location = browser.optString("");
                        sen_location = browser.optString("");
                        innerUrl = browser.optString("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(location1)) {
                    try {
                        if (!TextUtils.isEmpty(location1)) {
                            JSONObject extra = new JSONObject(location1);
                            Iterator<String> iterator = extra.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String val = extra.optString(key);
                                params.add(key);
                                vals.add(val);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(fir_location) &&
                        !TextUtils.isEmpty(sen_location) &&
                        !TextUtils.isEmpty(innerUrl)) {
                    PointLog.upload(params.toArray(), vals.toArray(), fir_location, sen_location, innerUrl);
                }
            });
        }

        @JavascriptInterface
        public void getStatusBarHeight(String callback) {
            runOnUiThread(() -> sendStatusBarHeight(callback));
        }

        /**
         * The status bar height is converted from pixels to dp and sent as a decimal string.
         */
        private void sendStatusBarHeight(String callback) {
            invokeCalback(ScreenUtils.pxToDp(NotchUtils.getStatusBarHeightCompat(WebViewActivity.this)) + "", callback);
        }

        @JavascriptInterface
        public void appVersion(final String callname) {
            LogUtil.logErrorTagged("", "appVersion:  " + callname);
            runOnUiThread(() -> sendAppVersionInfo(callname));
        }

        /**
         * The payload carries the version name and a platform marker; a JSONException skips the
         * callback, so the page gets no answer.
         */
        private void sendAppVersionInfo(String callname) {
            try {
                JSONObject data = new JSONObject();
                data.put("version", AppUtils.getVersionName());
                data.put("", "android");
                invokeCalback(data.toString(), callname);
            } catch (JSONException e) {
            }
        }

        @JavascriptInterface
        public void appDeviceInfo(final String callname) {
            LogUtil.logErrorTagged("", "appVersion:  " + callname);
            runOnUiThread(() -> invokeAppVersion(callname));
        }

        /**
         * Sends DeviceInfo.getDeviceInfoJson unchanged; if it throws a JSONException the page gets
         * no callback.
         */
        private void invokeAppVersion(String callname) {
            try {
                LogUtil.logErrorTagged("", "appVersion:  " + DeviceInfo.getDeviceInfoJson());
                invokeCalback(DeviceInfo.getDeviceInfoJson(), callname);
            } catch (JSONException e) {
            }
        }

        /**
         * Runs without runOnUiThread and hands method, path and query to H5Api as given. Success
         * answers with the result object's string form, failure with {"code":9999,"message":...};
         * exceptions while answering are swallowed, so the page may get no callback.
         */
        @JavascriptInterface
        public void appHttp(String method, String path, String query, final String callname) {
            H5Api h5Api = new H5Api(WebViewActivity.this);
            h5Api.sendRequest(method, path, query, new ApiSubscriber<ObjectBean>() {
                @Override
                protected void onSuccess(@NonNull ObjectBean result, CodeMsgBean codeMsg) {
                    try {
                        invokeCalback(result.mObject.toString(), callname);
                    } catch (Exception e) {
                    }
                }

                @Override
                protected void onError(@NonNull ApiException e) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("code", 9999);
                        data.put("message", e.getMessage());
                        invokeCalback(data.toString(), callname);
                    } catch (Exception e1) {
                    }
                }
            });
        }

        /**
         * 打开应用市场评分
         *
         * @param callname
         */
        @JavascriptInterface
        public void appRemark(String callname) {
            // Opens the store listing through scoreApp on the UI thread.
            LogUtil.logErrorTagged("", "appRemark:  " + callname);
            runOnUiThread(() -> scoreApp());
        }

        /**
         * 分享功能
         *
         * @param option
         * @param callname
         */
        @JavascriptInterface
        public void appShare(final String option, final String callname) {
            // option is the JSON object parsed by shareH5Page; the outcome is reported under
            // callname with code "1" or "0".
            LogUtil.logErrorTagged("", "appShare: " + option + " " + callname);
            runOnUiThread(() -> shareH5Page(option, callname));
        }

        /**
         * 进行单分享
         *
         * @param option
         */
        @JavascriptInterface
        public void appSingleShare(final String option, final String callname) {
            LogUtil.logErrorTagged("", "appShare: " + option + " " + callname);
            // Stored before the post so platformActionListener can answer it when the share ends;
            // a second call before then replaces it.
            mCallname = callname;
            runOnUiThread(() -> singleShare(option));
        }

        /**
         * 新页面的跳转
         *
         * @param type
         * @param target
         * @param ext
         */
        @JavascriptInterface
        public void appRoute(final String type, final int target, final String ext) {
            // Forwards type and ext, together with the current page URL, to H5JumpHelper on the UI
            // thread.
            LogUtil.logErrorTagged("", "appRoute: " + type + " " + target + " " + ext);
            runOnUiThread(() -> routeH5(type, ext));
        }

        /**
         * h5页面成功获取激励视频成功回调
         */
        @JavascriptInterface
        public void onGetFreeAdCardSuccess() {
            // Sends an EventWabaoSus on the UI thread; the page gets no callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("dong1", "run: ");
                    new EventWabaoSus().send();
                }
            });
        }

        /**
         * 页面透传参数
         *
         * @param data
         */
        @JavascriptInterface
        public void appTP(final String data) {
            // Parsed on the bridge thread. name and page are overwritten on each call (with ""
            // when absent), but h5TpParams only changes when params is an object, so an old value
            // survives a call without params; malformed JSON leaves all three as they were.
            LogUtil.logError("json:" + data);
            try {
                JSONObject json = new JSONObject(data);
                h5TpName = json.optString("name");
                pageName = json.optString("page");
                JSONObject json2 = json.optJSONObject("params");
                if (json2 != null) {
                    h5TpParams = json2.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 页面显示时的回调名
         *
         * @param callback
         */
        @JavascriptInterface
        public void appWebviewShow(String callback) {
            // Only stores the name; onResume calls it with empty data every time the activity
            // comes back to the foreground.
            appWebShowCallname = callback;
            LogUtil.logErrorTagged("", "" + callback);
        }

        @JavascriptInterface
        public void notifyPageFinished(int loginStatus) {
            LogUtil.logErrorTagged("", "notifyPageFinished: " + loginStatus);
            // Only status 1 makes the activity push the login payload through setLoginStatus;
            // other values are only logged.
            if (1 == loginStatus) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoginStatus();
                    }
                });
            }
        }

        /**
         * 激励视频
         *
         * @param keyId
         */
        @JavascriptInterface
        public void cpmPlay(String keyId, final String callName) {
            // Plays a rewarded ad and reports to callName: code 10000 when the ad shows and 10001
            // when it closes while the activity is not finishing. The try only covers posting the
            // runnable, not the ad load.
            try {
                runOnUiThread(() -> playCpmAd(callName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void playCpmAd(String callName) {
            AdManager.createLoaderById(CPM_CODE_ID).loadRewardAd(WebViewActivity.this,
                    new RewardAdListener() {
                        @Override
                        public void onAdClose(Object adError) {
                            //看完一次广告
                            if (!isFinishing()) {
                                adSuccess(callName);
                            }
                        }

                        @Override
                        public void onAdError(Object adObject, AdError adError) {
                            // A failed load is reported through AdError.report and sends nothing
                            // to the page.
                            adError.report();
                        }

                        @Override
                        public void requestServiceReward(Object o, RewardCallback rewardCallback) {

                        }

                        // The statistics upload runs before the page hears code 10000.
                        @Override
                        public void onAdShow() {
                            // 看广告统计
                            PointLog.upload(new String[]{"fir_location", "sen_location", ""},
                                    new String[]{"", " ", ""}, "11", "001", "007");
                            adShow(callName);
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdRewardVerify(Object ad, long b) {

                        }

                        @Override
                        public void onAdRewardVerify(Object ad, String rewardName) {
                        }
                    },
                    "");
        }

        /**
         * 获取图片并转为base64
         *
         * @param json
         */
        @JavascriptInterface
        public void fetchImage(String json, final String callback) {
            // json carries image_url and optionally image_width and image_height; the answer is
            // {"base64_image": ...}, with an empty string when the load fails.
            runOnUiThread(() -> fetchImageByJs(json, callback));
        }

        /**
         * 购买vip
         *
         * @param json
         * @param callback
         */
        @JavascriptInterface
        public void buyType(String json, String callback) {
            // Posts buyTypeVip to the UI thread, where the purchase dialogs and payment flow
            // start.
            runOnUiThread(() -> buyTypeByJs(json, callback));
        }

        private void buyTypeByJs(String json, String callback) {
            buyTypeVip(json, callback);
        }

        /**
         * 打开购买VIP页
         *
         * @param json
         * @param callback
         */
        @JavascriptInterface
        public void buyVip(String json, String callback) {
            // Opens OpenVIPActivity with the constant 4; the page gets no callback.
            runOnUiThread(() -> openVipPage());
        }

        private void openVipPage() {
            OpenVIPActivity.launch(WebViewActivity.this, 4);
        }

        /**
         * Sends code 10000 for an ad shown; adSuccess below sends 10001. JSON errors are only
         * printed.
         */
        private void adShow(String callname) {
            try {
                JSONObject data = new JSONObject();
                data.put("code", 10000);
                invokeCalback(data.toString(), callname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void adSuccess(String callname) {
            try {
                JSONObject data = new JSONObject();
                data.put("code", 10001);
                invokeCalback(data.toString(), callname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Missing size keys default to -1, and a parse failure leaves the URL empty, which the
         * network-URL check rejects, so the page gets no answer.
         */
        private void fetchImageByJs(String json, String callback) {
            String imgUrl = "";
            int width = -1;
            int height = -1;
            try {
                JSONObject object = new JSONObject(json);
                imgUrl = object.optString("image_url");
                width = object.optInt("image_width", -1);
                height = object.optInt("image_height", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // URLUtil.isNetworkUrl accepts only http and https, so file and other local schemes
            // never reach Glide.
            if (URLUtil.isNetworkUrl(imgUrl)) {//只取网络图片，不读本地文件
                downloadH5ImageByBase64(callback, imgUrl, width, height);
            }
        }

        /**
         * The memory cache is skipped so each request is decoded afresh, and centerInside keeps
         * the aspect ratio within the requested size.
         */
        private void downloadH5ImageByBase64(String callback, String url, int width, int height) {
            Glide.with(WebViewActivity.this)
                    .asBitmap()
                    .load(url).skipMemoryCache(true)
                    .centerInside()
                    .override(width, height)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                // Base64.DEFAULT wraps its output with line breaks; they are
                                // stripped so the data URL is one unbroken string inside the JSON.
                                String strBase64 = "data:image/png;base64," + bitmapToBase64(bitmap);
                                JSONObject result = new JSONObject();
                                strBase64 = strBase64.replaceAll("\n", "");
                                result.put("base64_image", strBase64);
                                invokeCalback(result.toString(), callback);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load still answers, with an empty string, so the page's
                            // callback fires once the load ends either way.
                            super.onLoadFailed(errorDrawable);
                            try {
                                JSONObject result = new JSONObject();
                                result.put("base64_image", "");
                                invokeCalback(result.toString(), callback);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        /**
         * Compresses at quality 100 and encodes with Base64.DEFAULT; a null bitmap gives a null
         * result.
         */
        private String bitmapToBase64(Bitmap bitmap) {
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                if (bitmap != null) {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    baos.flush();
                    baos.close();

                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Builds a product from the page's JSON, attaches statistics, installs a pay callback
         * bound to this callback name and hands off to payVip. Because the control is reused, its
         * pay callback and point bean are replaced on every call and only the latest callback name
         * receives results.
         */
        private void buyTypeVip(String vipMsg, String callback) {
            if (comicBuyVipControl == null) {
                comicBuyVipControl = new ComicBuyVipControl(WebViewActivity.this, new VipApi(WebViewActivity.this), null, "3");
            }
            try {
                JSONObject vipCellRes = new JSONObject(vipMsg);
                OpenSuperVipBean.ProductBean productBean = new OpenSuperVipBean.ProductBean();
                productBean.isFission = true;

                productBean.product_id = vipCellRes.optString("product_id");
                productBean.product_name = vipCellRes.optString("product_name");
                productBean.product_type = vipCellRes.optString("product_type");
                // Prices arrive as integers: the raw long goes into the *_long fields and a
                // display string is made through FormatUtils.formatCentsAsYuan with the 0.##
                // pattern.
                productBean.activity_product_price_long = vipCellRes.optLong("activity_product_price");
                productBean.activity_product_price = FormatUtils.formatCentsAsYuan(vipCellRes.optLong("activity_product_price"), "0.##");
                productBean.product_price_long = vipCellRes.optLong("product_price");
                productBean.product_price = FormatUtils.formatCentsAsYuan(vipCellRes.optLong("product_price"), "0.##");
                productBean.activity_id = vipCellRes.optString("activity_id");
                productBean.join_id = vipCellRes.optString("join_id");
                productBean.product_plan_id = vipCellRes.optInt("product_plan_id");

                productBean.is_mine = vipCellRes.optString("is_mine");
                productBean.partner_product_id = vipCellRes.optString("partner_product_id");
                // Defaults to true, so a page must send false to skip the native success dialog
                // and get the order data at once.
                productBean.isShowSuccessDialog = vipCellRes.optBoolean("is_show_success_dialog", true);

                JSONObject countParam = vipCellRes.optJSONObject("count_param");
                if (countParam != null) {
                    PointBean pointBean = new PointBean();
                    pointBean.fir_location = countParam.optString("fir_location");
                    pointBean.sen_location = countParam.optString("sen_location");
                    pointBean.comic_id = countParam.optString("comic_id");
                    pointBean.chapter_id = countParam.optString("chapter_id");
                    // With no comic id from the page, ids come from the screen below this one as
                    // AppManager.preActivity returns it: OpenVIPActivity gives both ids from
                    // extra_para, ComicDetailActivity only the comic id, ReaderActivity the comic
                    // and current chapter ids. Any other screen leaves them empty.
                    if (TextUtils.isEmpty(pointBean.comic_id)) {
                        AppCompatActivity appCompatActivity = AppManager.getAppManager().preActivity();
                        if (appCompatActivity instanceof OpenVIPActivity) {
                            PointBean ponitBean = ((OpenVIPActivity) appCompatActivity).extra_para;
                            if (ponitBean != null) {
                                pointBean.comic_id = ponitBean.comic_id;
                                pointBean.chapter_id = ponitBean.chapter_id;
                            }
                        } else if (appCompatActivity instanceof ComicDetailActivity) {
                            pointBean.comic_id = ((ComicDetailActivity) appCompatActivity).comicId;
                        } else if (appCompatActivity instanceof ReaderActivity) {
                            pointBean.comic_id = ((ReaderActivity) appCompatActivity).getComicId();
                            pointBean.chapter_id = ((ReaderActivity) appCompatActivity).getCurChapterId();
                        }
                    }
                    // The current page URL rather than mUrl, so the record shows the page the
                    // purchase came from after any navigation.
                    pointBean.url = webView.getUrl();
                    comicBuyVipControl.setPointBean(pointBean);
                } else {
                    // Cleared because the control is reused across calls and would otherwise keep
                    // the previous purchase's point bean.
                    comicBuyVipControl.setPointBean(null);
                }

                // Selects the payment path in payVip; any value other than the two handled there
                // opens the pay-type chooser.
                String payType = vipCellRes.optString("type");//支付方式

                productBean.pageName = pageName;
                productBean.isH5 = true;
                comicBuyVipControl.setVipPayCallback(new ComicBuyVipControl.VipPayCallback() {
                    @Override
                    public void paySuccess(OpenSuperVipBean.ProductBean productBean, CheckOrderBean checkOrderBean, CodeMsgBean msgBean) {
                        // With the success dialog off, the page gets code, message and the order's
                        // raw data at once and EventOpenVipSuccess is posted; with it on, both
                        // happen only when the dialog is dismissed. A non-empty log_id picks the
                        // reward-coin wording.
                        if (mType == TYPE_TurntableLayerManager) {
                            TurntableLayerManager.clearRecommendBean();
                        }
                        if (!productBean.isShowSuccessDialog) {
                            try {
                                JSONObject adData = new JSONObject();
                                adData.put("code", msgBean.code);
                                adData.put("message", msgBean.message);
                                adData.put("data", new JSONObject(checkOrderBean.originalDataJson));
                                invokeCalback(adData.toString(), callback);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RxBus.post(new EventOpenVipSuccess().setOrder_no(checkOrderBean.order_no));
                        } else {
                            if (TextUtils.isEmpty(checkOrderBean.getLog_id())) {
                                showPayVipSuccessDialog(productBean.product_name, false, checkOrderBean.vip_end_time, "",
                                        msgBean, callback, checkOrderBean.order_no);
                            } else {
                                showPayVipSuccessDialog(productBean.product_name, true, checkOrderBean.vip_end_time, checkOrderBean.getReward_vcoin_num(), msgBean, callback, checkOrderBean.order_no);
                            }
                        }

                    }

                    @Override
                    public void payCancel() {
                        // A fixed failure payload with code 0, the same one sent when the pay-type
                        // chooser is cancelled.
                        invokeCalback("{\"code\":0,\"message\":\"支付失败!\"}", callback);
                    }

                    @Override
                    public void payError(CodeMsgBean codeMsgBean) {
                        // Errors are sent as the serialized CodeMsgBean.
                        invokeCalback(new Gson().toJson(codeMsgBean), callback);
                    }

                    @Override
                    public void mobiPaySuccess(OpenSuperVipBean.ProductBean product, PayOrderBean payOrderBean) {

                    }
                });
                payVip(productBean, callback, payType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both named pay types create the order straight away with PayType.WX and skip the chooser;
     * any other value shows SelectedPayTypeDialog and waits for it to close.
     */
    private void payVip(OpenSuperVipBean.ProductBean productBean, String callback, String payType) {
        if (TextUtils.equals(payType, "apple")) {
            /**
             * 适配苹果支付
             */
            comicBuyVipControl.createVipOrder(productBean, PayType.WX, true);
            return;
        }
        if (TextUtils.equals(payType, "wechat")) {
            /**
             * 适配微信支付
             */
            comicBuyVipControl.createVipOrder(productBean, PayType.WX, true);
            return;
        }
        SelectedPayTypeDialog dialog = SelectedPayTypeDialog.newInstance(productBean);
        dialog.show(getSupportFragmentManager(), getTAG());
        // The dialog's isCancel, productBean and selectedPayType fields carry the user's choice
        // into onPayTypeDialogDismiss.
        dialog.setOnDismissListener(dialog1 -> onPayTypeDialogDismiss(dialog, callback, dialog1));
    }

    /**
     * Not cancelled: the order is created with the product and pay type held by the dialog.
     * Cancelled: the page gets the code 0 failure payload.
     */
    private void onPayTypeDialogDismiss(SelectedPayTypeDialog dialog, String callback, DialogInterface dialog1) {
        if (!dialog.isCancel) {
            comicBuyVipControl.createVipOrder(dialog.productBean, dialog.selectedPayType, true);
        } else {
            invokeCalback("{\"code\":0,\"message\":\"支付失败!\"}", callback);
        }
    }

    /**
     * Runs when the success dialog closes: the page gets the serialized CodeMsgBean and
     * EventOpenVipSuccess is posted with the order number.
     */
    private void onVipSuccessDismiss(CodeMsgBean msgBean, String callback, String order, DialogInterface dialog1) {
        invokeCalback(new Gson().toJson(msgBean), callback);
        RxBus.post(new EventOpenVipSuccess().setOrder_no(order));
    }

    /**
     * The reward wording highlights from character 10 for the reward's length, so the format
     * string must put the reward at index 10; reward "50" gives the span [10, 12). The other
     * wording highlights the tail: 30 characters of content with a 10-character date give [20,
     * 30), so the date must end the formatted text.
     */
    private void showPayVipSuccessDialog(String productName, boolean isRewardCoin, long vipEndTime, String reward, CodeMsgBean msgBean, String callback, String order) {
        SpannableString spannable;
        if (isRewardCoin) {
            String content = String.format(getResources().getString(R.string.open_super_vip_success_dialog_info2), reward);
            spannable = new SpannableString(content);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                    10, reward.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String endTime = DateUtils.formatDotDate(vipEndTime);
            String content = String.format(getResources().getString(R.string.open_super_vip_success_dialog_info), productName, endTime);
            spannable = new SpannableString(content);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                    content.length() - endTime.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        BaseDialog dialog = PaySuperVipSuccessDialog.newInstance(spannable);
        // The listener is set before show, so dismissing the dialog always leads to the page
        // callback and the success event.
        dialog.setOnDismissListener(dialog1 -> onVipSuccessDismiss(msgBean, callback, order, dialog1));
        dialog.show(getSupportFragmentManager(), getTAG());
    }

    /**
     * Second bridge object, for the title and report data; addJavascriptInterface registers and
     * removes it together with DMAppJS.
     */
    private class WBDMAppJS {
        public WebViewActivity mActivity;

        public WBDMAppJS(WebViewActivity activity) {
            mActivity = activity;
        }

        /**
         * WebView title
         *
         * @param title
         */
        @JavascriptInterface
        public void getTitleInfo(final String title) {
            runOnUiThread(() -> applyTitle(title));
        }

        /**
         * Records the first non-empty title for getAttachInfo; an empty title shows mDefaultTitle
         * and leaves mFirstTitle unchanged.
         */
        private void applyTitle(String title) {
            if (mToolbarTitle != null) {
                mToolbarTitle.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(mFirstTitle)) {
                    mFirstTitle = title;
                }
                mToolbarTitle.setText(StringUtils.isEmpty(title) ? mDefaultTitle : title);
            }
        }

        /**
         * WebView getReportInfo
         */
        @JavascriptInterface
        public void getReportInfo() {
            // Posts setReportData through the outer activity, which sends the cookies and report
            // target to window.setAppInfo.
            if (mActivity != null) {
                mActivity.runOnUiThread(() -> setReportData());
            }
        }
    }

    /**
     * 登录事件处理
     */
    private void onBusEvent(Object event) throws Exception {
        // Only EventLogin matters. Events whose tag equals getLoginTag(mType), the tag this
        // activity passes to LoginHelper, are skipped because invokeLoginCallback answers those
        // logins through its listener; any other login event pushes the new state into the page.
        if (event instanceof EventLogin) {
            if (!getLoginTag(mType).equals(((EventLogin) event).getTag())) {
                setLoginStatus();
            }
        }
    }

    /**
     * The subscription goes to addDisposable, which ties its lifetime to the base activity's
     * disposables.
     */
    private void initRxbus() {
        //登录事件监听
        addDisposable(RxBus.getInstance().subscribe(event -> onBusEvent(event)));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void initWebView() {
        // KitKat and later use a hardware layer and load images at once; older devices use a
        // software layer and defer images until onPageFinished turns automatic loading back on.
        int sdkVersion = Build.VERSION.SDK_INT;

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            try {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                settings.setLoadsImagesAutomatically(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //去除滚动条
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //获取焦点
        webView.requestFocus();
        webView.loadUrl(mUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Tracker gets every page finish event before any other handling.
                Tracker.onPageFinished(this, view, url);
                LogUtil.logErrorTagged(TAG, "onPageFinished " + url);
                super.onPageFinished(view, url);
                // Callbacks can still arrive after the activity is torn down; isViewDestoried
                // stops all view work then.
                if (isViewDestoried()) return;

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }

                // The close button is shown only while there is back history, because without
                // history the back button already closes the page.
                if (mToolbarMenuClose != null)
                    visibilityX(chaeckCanGoBack());

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                LogUtil.logErrorTagged(TAG, "onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.logErrorTagged(TAG, "onReceivedError " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (isViewDestoried()) return;

                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, and nothing is shown to the user.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logErrorTagged(TAG, "shouldOverrideUrlLoading " + url);
                // Returning true means the WebView does not load the URL itself; a destroyed view,
                // a missing progress bar and an empty URL all stop here.
                if (isViewDestoried()) return true;

                if (progressBar == null || TextUtils.isEmpty(url)) return true;
                // Every scheme not starting with http is consumed. The payment-app scheme checked
                // next is handed to an external activity and a failure to start it is ignored; any
                // other scheme only hides the progress bar.
                if (!url.startsWith("http")) {
                    if (url.contains("weixin://")) {/**若打开的页面是微信支付页面，**/
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e) {
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    return true;
                }
                // Bridges are set for the target before it loads, so leaving the own hosts removes
                // them and coming back adds them again.
                addJavascriptInterface(url);
                // With a null hit test result the URL is loaded explicitly and consumed; otherwise
                // the default handling decides.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.logErrorTagged(TAG, "onProgressChanged " + newProgress);
                try {
                    if (progressBar != null) {

                        // 100 hides the bar; lower values show it again if it was hidden and
                        // update it, so each later navigation shows progress too.
                        if (newProgress >= 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(newProgress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.logErrorTagged(TAG, "onReceivedTitle " + title);
                super.onReceivedTitle(view, title);
                // Titles are not applied for URLs that isTortetorUrl matches; for those the
                // toolbar keeps what getTitleInfo or the default set.
                if (mToolbarTitle != null && !isTortetorUrl(view.getUrl())) {
                    mToolbarTitle.setText(title);
                    if (StringUtils.isEmpty(mFirstTitle)) {
                        mFirstTitle = title;
                    }
                }
            }
        });
        // A long press registers the context menu used to save images; see onLongClick.
        webView.setOnLongClickListener(this);
        //为webview添加JavascriptInterface
        addJavascriptInterface(mUrl);
    }

    /**
     * A null URL is treated as "". Anything not https on a listed host loses both bridges and
     * nulls their fields, which also turns setLoginStatus into a no-op; for example, an http URL
     * on a listed host is refused because the scheme must be https. On own pages each object is
     * created and added only while its field is null, so repeated calls do not register it twice.
     */
    private void addJavascriptInterface(String url) {
        if (isFinishing()||webView==null) return;
        Uri uri = Uri.parse(url == null ? "" : url);
        if (!"https".equals(uri.getScheme()) || !OWN_HOSTS.contains(uri.getHost())) {//只对本站页面开放
            webView.removeJavascriptInterface("");
            webView.removeJavascriptInterface("DMApp");
            mWbdmAppJS = null;
            mDMAppJS = null;
            return;
        }
        if (mWbdmAppJS == null) {
            mWbdmAppJS = new WBDMAppJS(this);
            webView.addJavascriptInterface(mWbdmAppJS, "");
        }
        if (mDMAppJS == null) {
            mDMAppJS = new DMAppJS(this);
            webView.addJavascriptInterface(mDMAppJS, "DMApp");
        }
    }

    /**
     * @return false 不允许返回
     */
    @Override
    public boolean chaeckCanGoBack() {
        // True only when a WebView exists and has back history.
        return webView != null && webView.canGoBack();
    }

    @Override
    public void visibilityX(boolean show) {
        if (mToolbarMenuClose != null) {
            mToolbarMenuClose.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the URL of the previous history entry so the bridges match that page before going
     * back. The callers here check chaeckCanGoBack first; with no back entry there is no previous
     * item to read.
     */
    @Override
    public void goBack() {
        if (webView != null) {
            WebBackForwardList history = webView.copyBackForwardList();
            addJavascriptInterface(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webView.goBack();
        }
    }

    @Override
    public void clearHistory() {
    }

    public String getUrl() {
        return mUrl;
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Toolbar back: history first, then the page's own back handler when closing is blocked, else
     * finish.
     */
    private void onNavigationClicked(View v) {
        if (chaeckCanGoBack()) {
            goBack();
        } else {
            if (shieldBackKeyCode) {
                runOnUiThread(() -> notifyWebViewBack());
            } else {
                finish();
            }
        }
    }

    private void setListener() {
        mToolbarMenuClose.setOnClickListener(v -> onCloseClicked(v));
        mToolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    /**
     * Returns "" when no user is stored, and also for a phone-number request when the stored
     * account is a guest; a JSONException also leaves "". Otherwise cookies are refreshed first so
     * appus and appuf are current.
     */
    private String getLoginJSON(boolean isTelLogin) {
        String options = "";
        UserBean bean = LoginHelper.getUserData();
        if (bean != null) {
            if (isTelLogin && bean.isGuest()) {//根据游客账号属性及登录来源返回
                return "";
            }
            try {
                fetchCookie();

                JSONObject data = new JSONObject();
                data.put("userid", bean.userId);
                data.put("username", bean.userNickname);
                data.put("useravatar", bean.userAvatar);
                data.put("appus", mAppUs);
                data.put("appuf", mAppUf);
                data.put("anonstatus", bean.user_anon_status);
                options = data.toString();
            } catch (JSONException e) {
            }
        }
        return options;
    }

    /**
     * The cookie array is read by position: index 0 becomes mAppUf and index 1 becomes mAppUs.
     */
    private void fetchCookie() {
        String[] cookie = sources.retrofit2.cookie.CookieHelper.getInstance().getAppCookies();
        mAppUf = cookie[0];
        mAppUs = cookie[1];
    }

    /**
     * h5页面的登录成功回调
     */
    private void invokeLoginCallback(String callback, boolean isTelLogin, boolean needLogin) {
        // Nothing is sent after onDestroy has nulled the WebView.
        if (webView == null) {
            return;
        }
        // With needLogin a login starts only when the account does not meet the request: no phone
        // login for a phone request, or no login at all. Both paths return here and the listener
        // answers the page on success or cancel with the payload of that moment, possibly "".
        if (needLogin) {
            LoginListenerImpl listener = new LoginListenerImpl() {
                @Override
                public void onLoginCancel() {
                    invokeCalback(getLoginJSON(isTelLogin), callback);
                }

                @Override
                public void onLoginSuccess() {
                    invokeCalback(getLoginJSON(isTelLogin), callback);
                }
            };

            if (isTelLogin && !LoginHelper.isTelLogin()) {
                LoginHelper.loginTel(this, getLoginTag(mType), listener);
                return;
            } else if (!LoginHelper.isLogin()) {
                LoginHelper.loginGuest(this, getLoginTag(mType), listener);
                return;
            }
        }

        // Without needLogin, or when the needed login already exists, the current payload is sent
        // at once.
        invokeCalback(getLoginJSON(isTelLogin), callback);
    }

    /**
     * h5页面分享成功回调
     */
    private void invokeShareCallback(String code, String msg, String callback) {
        // Codes are the strings "1" for success and "0" otherwise; failures while building the
        // JSON are swallowed.
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("message", msg);
            invokeCalback(data.toString(), callback);
        } catch (Throwable t) {
        }
    }

    /**
     * Runs window.jsBridge.invokeCalback in the page through a javascript: URL, with data quoted
     * by jsString and callname placed between single quotes as given. A null WebView makes it a
     * no-op, and any failure is ignored.
     */
    private void invokeCalback(String data, String callname) {
        if (webView == null) {
            return;
        }
        try {
            webView.loadUrl("javascript:window.jsBridge.invokeCalback(" + jsString(data) + ",'" + callname + "')");
        } catch (Throwable t) {
        }
    }

    /**
     * 文本转为 JS 字符串字面量；javascript: 地址会先解码 %xx，故 % 写作 %25
     */
    private static String jsString(String text) {
        // For example, 50% becomes the literal "50%25" here, which the javascript: decoding turns
        // back into "50%". JSONObject.quote also escapes quotes and backslashes, so the text stays
        // one string literal.
        return JSONObject.quote(text).replace("%", "%25");
    }

    /**
     * 把登录状态同步给页面
     */
    private void setLoginStatus() {
        // Runs only while the page is an own page (mDMAppJS set), and the payload always uses the
        // non-phone rules of getLoginJSON.
        if (mDMAppJS != null && webView != null) {
            webView.loadUrl("javascript:window.jsBridge.setLoginStatus(" + jsString(getLoginJSON(false)) + ")");
        }
    }

    private void setReportData() {
        if (webView != null) {
            try {
                // Passes the two cookies and the three report fields to window.setAppInfo as
                // quoted strings, in that order.
                webView.loadUrl("javascript:window.setAppInfo(" + jsString(mAppUf) + "," + jsString(mAppUs) + "," + jsString(mObjectType) + ", " + jsString(mObjectId) + ", " + jsString(mObjectContent) + ")");
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Tells the page that back was pressed by calling the bridge's invokeCalback with the fixed
     * name appWebviewOnBack; the back-key version below sends the same script.
     */
    private void notifyWebViewBack() {
        if (webView != null) {
            try {
                webView.loadUrl("javascript:window.jsBridge.invokeCalback('appWebviewOnBack')");
            } catch (Throwable t) {
            }
        }
    }

    private void notifyWebViewBackOnKey() {
        if (webView != null) {
            try {
                webView.loadUrl("javascript:window.jsBridge.invokeCalback('appWebviewOnBack')");
            } catch (Throwable t) {
            }
        }
    }

    private void showWebView() {
        // Offline, the WebView is not set up; the default title and the failure layout show
        // instead, and onRetry calls this again.
        if (NetworkUtils2.isNetworkAvailable()) {
            dismissEmpty();
            initWebView();
        } else {
            if (mToolbarTitle != null) {
                mToolbarTitle.setVisibility(View.VISIBLE);
                mToolbarTitle.setText(mDefaultTitle);
            }
            failedLayout(getString(R.string.error_net_unavailable));
        }
    }

    /**
     * h5页面的分享
     *
     * @param para
     */
    private void shareH5Page(String para, final String callback) {
        // blacklist is a JSON array of strings passed to ShareManager as a list, empty when
        // absent. Any exception, including malformed JSON, is swallowed and the page hears
        // nothing.
        try {
            JSONObject json = new JSONObject(para);
            JSONArray blacklistJson = json.optJSONArray("blacklist");
            ArrayList<String> blacklist = new ArrayList<>();
            if (blacklistJson != null) {
                for (int i = 0; i < blacklistJson.length(); i++) {
                    blacklist.add(blacklistJson.optString(i));
                }
            }
            // Both the page's url field and mUrl, the start URL, go to ShareManager.
            ShareManager.shareH5(this, json.optString("title"), json.optString("content"),
                    json.optString(""), json.optString("url"), mUrl, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            invokeShareCallback("1", "", callback);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            invokeShareCallback("0", throwable != null ? throwable.getMessage() : "", callback);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            invokeShareCallback("0", "", callback);
                        }
                    }, blacklist, json.optString("mini"), json.optString("params"));
        } catch (Throwable t) {
        }
    }

    /**
     * 跳转应用市场评分
     */
    private void scoreApp() {
        // Opens this app's store listing through a market: URI; when nothing can handle it, a
        // snackbar shows the error.
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            if (mRootView != null)
                Snackbar.make(mRootView, R.string.score_error, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The current page URL, not mUrl, goes to the jump helper.
     */
    private void routeH5(String type, String ext) {
        if (webView != null) {
            H5JumpHelper.jump(this, webView.getUrl(), type, ext);
        }
    }

    /**
     * type is mapped to a number that the switch dispatches on, for example "timeline" becomes 2;
     * an unknown type stays -1 and nothing happens. Mode "local" lets the user pick a camera or
     * gallery picture, and any other mode shares the image given in the JSON.
     */
    private void singleShare(String option) {
        try {
            JSONObject json = new JSONObject(option);
            String target = json.optString("type");
            int shareType = -1;
            if (target.equals("weibo")) {
                shareType = 3;
            } else if (target.equals("all")) {
                shareType = 0;
            } else if (target.equals("weixin")) {
                shareType = 1;
            } else if (target.equals("qq")) {
                shareType = 4;
            } else if (target.equals("qzone")) {
                shareType = 5;
            } else if (target.equals("timeline")) {
                shareType = 2;
            }

            switch (shareType) {
                case 0:
                    // For "all", a remote image opens the share dialog through shareAllPic with
                    // isLocalPic false.
                    if (json.optString("mode").equals("local")) {
                        shareLocalImage("all");
                    } else {
                        shareAllPic(json.optString(""), false);
                    }
                    break;
                case 1:
                    if (json.optString("mode").equals("local")) {
                        shareLocalImage(Wechat.NAME);
                    } else {
                        SingleShareImageUtils.sharePicByUrl(this, Wechat.NAME, json.optString(""), platformActionListener);
                    }
                    break;
                case 2:
                    if (json.optString("mode").equals("local")) {
                        shareLocalImage(WechatMoments.NAME);
                    } else {
                        SingleShareImageUtils.sharePicByUrl(this, WechatMoments.NAME, json.optString(""), platformActionListener);
                    }
                    break;
                case 3:
                    if (json.optString("mode").equals("local")) {
                        shareLocalImage(SinaWeibo.NAME);
                    } else {
                        SingleShareImageUtils.sharePicByUrl(this, SinaWeibo.NAME, json.optString(""), platformActionListener);
                    }
                    break;
                case 4:
                    if (json.optString("mode").equals("local")) {
                        shareLocalImage(QQ.NAME);
                    } else {
                        SingleShareImageUtils.sharePicByUrl(this, QQ.NAME, json.optString(""), platformActionListener);
                    }
                    break;
                case 5:
                    if (json.optString("mode").equals("local")) {
                        shareLocalImage(QZone.NAME);
                    } else {
                        SingleShareImageUtils.sharePicByUrl(this, QZone.NAME, json.optString(""), platformActionListener);
                    }
                    break;
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * The platform name is kept in a field because the picture only arrives later in
     * onActivityResult. Item 0 is the camera and item 1 the gallery, matched by position in
     * onShareSheetItemClick.
     */
    private void shareLocalImage(String platformType) {
        localPicShareName = platformType;
        String[] items = new String[]{
                getString(R.string.dialog_camera),
                getString(R.string.dialog_gallery),
        };
        ActionSheetDialog sheetDialog = new ActionSheetDialog((Activity) mContext,
                R.style.BottomListFullScreen,
                (adapterView, view, i, l) -> onShareSheetItemClick(adapterView, view, i, l),
                items);
        sheetDialog.show();
    }

    private void onShareSheetItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            cameraTask();
        } else if (position == 1) {
            galleryTask();
        }
    }

    /**
     * EasyPermissions calls this method again once every permission for this request code is
     * granted, so the camera opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION_CODE)
    private void cameraTask() {
        if (hasCameraPermission()) {
            openCamera();
        } else {
            requestCameraPermission();
        }
    }

    private void openCamera() {
        mCameraManager.openCamera(this);
    }

    /**
     * Same retry pattern as cameraTask, with the gallery request code.
     */
    @AfterPermissionGranted(REQUEST_GALLERY_PERMISSION_CODE)
    private void galleryTask() {
        if (hasGalleryPermission()) {
            openGallery();
        } else {
            requestGalleryPermission();
        }
    }

    private void openGallery() {
        mCameraManager.openGallery(this);
    }

    private void requestCameraPermission() {
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_request_camera),
                REQUEST_CAMERA_PERMISSION_CODE,
                permissionCamera);
    }

    private void requestGalleryPermission() {
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_request_gallery),
                REQUEST_GALLERY_PERMISSION_CODE,
                permissionGallery);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, permissionCamera);
    }

    private boolean hasGalleryPermission() {
        return EasyPermissions.hasPermissions(this, permissionGallery);
    }

    /**
     * Temp files from camera capture are removed when the activity finishes.
     */
    @Override
    protected void activityFinished() {
        super.activityFinished();
        mCameraManager.clearTempFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is offered to CameraManager; on success the file goes to the
        // stored platform, or through the share dialog when "all" was chosen.
        mCameraManager.handleActivityResult(this, requestCode, resultCode, data, false, new CameraManager.Listener() {
            @Override
            public void onSuccess(String filePath, boolean isHeader) {
                if (TextUtils.equals("all", localPicShareName)) {
                    shareAllPic(filePath, true);
                } else {
                    SingleShareImageUtils.sharePicByPath(WebViewActivity.this, localPicShareName, filePath, platformActionListener);
                }
            }

            @Override
            public void onError(String message) {
                // An error only shows a toast; the page is not called back.
                ToastHelper.showShort("");
            }
        });
    }

    /**
     * A null image means no dialog. The dialog reports the chosen ShareType and, for data: URLs, a
     * File to share.
     */
    public void shareAllPic(String imgUrl, boolean isLocalPic) {
        if (imgUrl != null) {
            H5ShareDialog shareDialog = H5ShareDialog.newInstance(imgUrl);
            shareDialog.setItemClickListener((type, obj) -> sharePicFromDialog(imgUrl, isLocalPic, shareDialog, type, obj));
            shareDialog.show(getSupportFragmentManager(), getPageName());
        }
    }

    /**
     * data:image sources are shared from the file the dialog supplies and skipped if it is null;
     * local pictures are shared by path, anything else by URL. The dialog is closed in every case.
     */
    private void sharePicFromDialog(String imgUrl, boolean isLocalPic, H5ShareDialog shareDialog, ShareType shareType, File obj) {
        if (imgUrl.startsWith("data:image")) {
            if (obj != null)
                SingleShareImageUtils.sharePicByPath(WebViewActivity.this, shareType.shareType, obj.getAbsolutePath(), platformActionListener);
        } else if (isLocalPic) {
            SingleShareImageUtils.sharePicByPath(WebViewActivity.this, shareType.shareType, imgUrl, platformActionListener);
        } else {
            SingleShareImageUtils.sharePicByUrl(WebViewActivity.this, shareType.shareType, imgUrl, platformActionListener);
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Shared by all single-image shares: each outcome reports "1" or "0" to mCallname and clears
     * localPicShareName so the next local pick starts fresh.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastHelper.showShort("");
            invokeShareCallback("1", "", mCallname);
            localPicShareName = "";
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastHelper.showShort("");
            invokeShareCallback("0", throwable != null ? throwable.getMessage() : "", mCallname);
            localPicShareName = "";
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastHelper.showShort("");
            invokeShareCallback("0", "", mCallname);
            localPicShareName = "";
        }
    };

    /**
     * Shows a toast when the base class reports denied permissions.
     */
    @Override
    protected void onBasePermissionsDenied() {
        super.onBasePermissionsDenied();
        ToastHelper.showShortResource(R.string.download_need_permission);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A toast per request; the image-save request code has no message here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            ToastHelper.showShortResource(R.string.permission_camera_denied);
        } else if (requestCode == REQUEST_GALLERY_PERMISSION_CODE) {
            ToastHelper.showShortResource(R.string.permission_gallery_denied);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        LogUtil.logErrorTagged(TAG, "onCreateContextMenu ");
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only plain images and image links get the save item.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {// 如果是图片类型或者是带有图片链接的类型
            createContextMenu(menu);
        }
    }

    /**
     * One item; on click the hit test is read again and an empty extra, meaning no image URL, does
     * nothing. Returning false leaves the click to normal menu handling.
     */
    private void createContextMenu(ContextMenu menu) {
        menu.add(0, 1, 0, "").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Tracker.onMenuItemClick(item);
                WebView.HitTestResult result = webView.getHitTestResult();
                if (!TextUtils.isEmpty(result.getExtra())) {
                    downloadImage();
                }
                return false;
            }
        });
    }

    /**
     * Storage permission is not asked for when AppUtils.isAboveAndroidQ is true; otherwise a
     * request is made and the annotation re-runs this method once it is granted.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_CODE)
    private void downloadImage() {
        String[] per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, per) || AppUtils.isAboveAndroidQ()) {
            doDownload(webView.getHitTestResult().getExtra());
        } else {
            EasyPermissions.requestPermissions(this, mContext.getResources().getString(R.string.download_need_permission), REQUEST_PERMISSION_CODE, per);
        }
    }

    /**
     * For example, type 4 gives "WebViewActivity4".
     */
    public static final String getLoginTag(int tag) {
        return TAG + tag;
    }

    public static void launch(Context activity, String url) {
        launch(activity, TYPE_OTHER, url, null);
    }

    public static void launch(Context activity, String url, String title) {
        launch(activity, TYPE_OTHER, url, title);
    }

    public static void launch(Context activity, PushBean bean) {
        launch(activity, TYPE_OTHER, bean);
    }

    /**
     * The push path has no duplicate check: it always starts the activity and logs with the push
     * bean.
     */
    public static void launch(Context activity, int type, PushBean bean) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WEB_TYPE, type);
        intent.putExtra(WEB_URL, bean.url);
        if (!TextUtils.isEmpty(bean.title)) {
            intent.putExtra(WEB_TITLE, bean.title);
        }
        activity.startActivity(intent);
        pointLog(activity, bean, null);
    }

    /**
     * Nothing starts when the top activity is a WebViewActivity opened with the same URL; the
     * title is only passed when non-empty.
     */
    public static void launch(Context activity, int type, String url, String title) {
        if (checkWebViewUrl(url)) return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WEB_TYPE, type);
        intent.putExtra(WEB_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEB_TITLE, title);
        }
        activity.startActivity(intent);
        pointLog(activity, null, url);
    }

    /**
     * 去重检查
     *
     * @param url
     */
    public static boolean checkWebViewUrl(String url) {
        // Only the current top activity is compared, by its start URL; true means the page is
        // already showing and the launch should be skipped.
        AppCompatActivity lastestActivity = AppManager.getAppManager().currentActivity();
        if (lastestActivity instanceof WebViewActivity) {
            return TextUtils.equals(url, ((WebViewActivity) lastestActivity).getUrl());
        }
        return false;
    }

    /**
     * Push launches take their locations from the bean and the caller's simple name, URL launches
     * from PointUtils.getAdLocation of the calling activity; an empty URL with no bean logs
     * nothing. Both upload three parallel keys and values.
     */
    private static void pointLog(Context context, PushBean bean, String url) {
        if (bean != null) {
            String[] locations = PointUtils.getLocation(bean, PushTransferHelper.getSimpleName(context));
            PointLog.upload(
                    new String[]{"fir_location", "sen_location", "url"},
                    new String[]{locations[0], locations[1], bean.url},
                    "");
        } else if (!TextUtils.isEmpty(url)) {
            String[] locations = PointUtils.getAdLocation(AppUtils.getActivity(context));
            PointLog.upload(
                    new String[]{"fir_location", "sen_location", "url"},
                    new String[]{locations[0], locations[1], url},
                    "");
        }
    }

    /**
     * 举报
     *
     * @param activity
     * @param type
     * @param id
     * @param content
     */
    public static void launchReport(Context activity, String type, String id, String content) {
        // A fixed report page, checked for duplicates like launch; configViews reads objectType,
        // objectId and objectContent back for TYPE_REPORT and fetches the cookies.
        if (checkWebViewUrl("https://manhua.weibo.cn/comic/home/report?header=hidden")) return;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_TYPE, WebViewActivity.TYPE_REPORT);
        intent.putExtra(WebViewActivity.WEB_URL, "https://manhua.weibo.cn/comic/home/report?header=hidden");
        intent.putExtra(WebViewActivity.WEB_TITLE, "");
        intent.putExtra("objectType", type);
        intent.putExtra("objectId", id);
        intent.putExtra("objectContent", content);
        activity.startActivity(intent);
        pointLog(activity, null, "https://manhua.weibo.cn/comic/home/report?header=hidden");
    }

    /**
     * A substring test on the whole URL, so the host string anywhere in it, a query included, also
     * matches.
     */
    private boolean isTortetorUrl(String url) {
        return url != null && url.contains("manhua.weibo.cn");
    }

    /**
     * Registers the WebView for a context menu on each long press and returns false so the press
     * is not consumed and the menu can open.
     */
    @Override
    public boolean onLongClick(View v) {
        LogUtil.logErrorTagged(TAG, "onLongClick  ");
        if (webView != null)
            registerForContextMenu(webView);
        return false;
    }

    /**
     * 下载图片
     *
     * @param url
     */
    private void doDownload(final String url) {
        // The work runs on the io scheduler and the toasts on the main thread. A data:image URL
        // has its second comma-separated part Base64-decoded and its type read between "/" and
        // ";", so "data:image/png;base64,AAAA" gives "png", and is named by the MD5 of the current
        // time. Other URLs are fetched by Glide as a file at original size, blocking on the io
        // thread, and saved as image/jpeg named by the URL's MD5.
        LogUtil.logErrorTagged(TAG, "doDownload " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (url.startsWith("data:image")) {
                    byte[] decode = Base64.decode(url.split(",")[1], Base64.DEFAULT);

                    String imageType = url.split(";")[0].split("/")[1];

                    MediaSaver.saveImageBytes(WeiBoAnimeApplication.gContext,
                            decode,
                            MD5Utils.md5Encrypt("" + System.currentTimeMillis()),
                            MediaSaver.getMimeType(imageType),
                            "");
                } else {
                    File file = Glide.with(mContext)
                            .asFile()
                            .load(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    if (file != null && file.exists() && file.canRead()) {
                        MediaSaver.saveImageFromPath(WeiBoAnimeApplication.gContext,
                                file.getAbsolutePath(),
                                MD5Utils.md5Encrypt(url),
                                "image/jpeg",
                                ""
                        );
                    } else {
                        // An unreadable file reports an error, and the emitter then ignores the
                        // onNext after it, so only the failure toast shows; exceptions thrown
                        // inside, such as a failed Glide fetch, also end in onError.
                        e.onError(new Throwable());
                    }
                }
                e.onNext("");
                e.onComplete();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtil.logErrorTagged(TAG, "onNext " + s);
                ToastHelper.showShort(mContext.getResources().getString(R.string.text_save_success));
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logErrorTagged(TAG, "onError " + e.getMessage());
                ToastHelper.showShort(mContext.getResources().getString(R.string.text_save_failed));

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * With page parameters from appTP, returns them with a title: h5TpName if set, else the first
     * seen title, else the default, else "". A parse failure returns the raw parameters. Without
     * parameters, the base info gets the same title fallback plus mUrl, and a failure returns
     * null.
     */
    @Override
    public String getAttachInfo() {
        if (!TextUtils.isEmpty(h5TpParams)) {
            try {
                JSONObject object = new JSONObject(h5TpParams);
                if (!TextUtils.isEmpty(h5TpName)) {
                    object.put("title", h5TpName);
                } else {
                    String title = StringUtils.isEmpty(mFirstTitle) ? mDefaultTitle : mFirstTitle;
                    object.put("title", title != null ? title : "");
                }
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return h5TpParams;
        } else {
            try {
                JSONObject object = new JSONObject(super.getAttachInfo());
                String title = StringUtils.isEmpty(mFirstTitle) ? mDefaultTitle : mFirstTitle;
                object.put("title", title != null ? title : "");
                object.put("url", mUrl);
                return object.toString();
            } catch (JSONException e) {
            }
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume calls the page's show callback with empty data before the WebView resumes.
        if (!TextUtils.isEmpty(appWebShowCallname)) {
            invokeCalback("", appWebShowCallname);
        }
        try {
            if (webView != null) {
                webView.onResume();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the JavaScript storage of every origin used by the app's WebViews, not only this
        // page's.
        WebStorage.getInstance().deleteAllData();
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                progressBar = null;
            }
            if (webView != null) {
                // After destroy the view is detached and the field nulled, so later callbacks hit
                // the null checks in invokeCalback and the other senders and do nothing.
                webView.destroy();
                ViewParent rootViewParent = webView.getParent();
                if (rootViewParent != null) {
                    ViewGroup rootView = (ViewGroup) rootViewParent;
                    rootView.removeView(webView);
                }
                webView.removeAllViews();
                webView = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Retrying offline still calls showWebView, which shows the failure layout again after the
     * toast.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showShortResource(R.string.error_net_unavailable);
        }
        showWebView();
    }

    /**
     * 重写onKeyDown，当浏览网页，WebView可以后退时后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.logErrorTagged(TAG, "onKeyDown ");
        LogUtil.logError("activity:" + AppManager.getAppManager().preActivity());
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && chaeckCanGoBack()) {
            LogUtil.logErrorTagged(TAG, "onKeyDown chaeckCanGoBack ");
            goBack();
            return true;
        }
        // Back key with no history and closing blocked: the page is told and the key consumed;
        // otherwise the base class handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (shieldBackKeyCode)) {
            runOnUiThread(() -> notifyWebViewBackOnKey());
            return true;
        }
        // 其余情况交给父类处理
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home closes the page, and the item is still passed on to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
    }

}
