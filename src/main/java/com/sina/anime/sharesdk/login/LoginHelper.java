/*
 * Keeps the session state for the current user. Login state comes from the first stored UserBean
 * together with the cookie that matches its guest flag. loginSuccess saves the user and sets up
 * push, crash-report and analytics ids. logOut clears the cookie, the stored user and related
 * local data, then tries to fall back to a guest session through loginGuestBackground. The VIP
 * setters update the stored user in place and save it.
 */
package com.sina.anime.sharesdk.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import db.base.DataBaseHelper;

import com.bytedance.applog.AppLog;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.bean.svip.SvipInfo;
import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.control.VoucherControl;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.home.FollowCaceHelper;
import com.sina.anime.db.HistoryBean;
import com.sina.anime.db.ReadStatistics;
import com.sina.anime.rxbus.EventFollowDot;
import com.sina.anime.rxbus.EventMessageDot;
import com.sina.anime.ui.activity.LoginActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.utils.CurrentTime;
import com.sina.anime.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.GuestUserBean;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.SharedPrefs;

import sources.retrofit2.cookie.CookieHelper;

public class LoginHelper {
    /**
     * Binds only when a stored user has a non-empty push token; otherwise nothing happens.
     */
    public static void bindPushAlias(BaseActivity activity) {
        UserBean userBean = getUserData();
        if (userBean == null || TextUtils.isEmpty(userBean.user_push_token)) {
            return;
        }
        PushManager.getInstance().bindAlias(activity, userBean.user_push_token);
    }

    public static final String OPEN_SOURCE_MOBILE = "mobile";
    public static final String OPEN_SOURCE_GUEST = "guest";
    public static final String OPEN_SOURCE_WX = "wx";
    public static final String OPEN_SOURCE_QQ = "qq";
    public static final String OPEN_SOURCE_WB = "wb";

    /**
     * 应用目前的登录状态可以是游客登录状态，也可以是手机号登录状态
     */
    public static boolean isLogin() {
        return isTelLogin() || isGuestLogin();
    }

    /**
     * @return 游客登录是否
     */
    public static boolean isGuestLogin() {
        UserBean userBean = getUserData();
        // A user with an empty userId counts as logged out, even when a cookie is present.
        if (userBean == null || StringUtils.isEmpty(userBean.userId)) return false;
        // A guest session needs the guest flag and the guest cookie; isTelLogin below needs the
        // non-guest flag and the user cookie, so a stored user matches at most one of the two.
        return userBean.isGuest() && CookieHelper.getInstance().hasGuestCookie();
    }

    /**
     * @return 手机号登录
     */
    public static boolean isTelLogin() {
        UserBean userBean = getUserData();
        if (userBean == null || StringUtils.isEmpty(userBean.userId)) return false;
        return !userBean.isGuest() && CookieHelper.getInstance().hasUserCookie();
    }

    /**
     * Database exceptions are logged and swallowed, so callers get null just as when no user is
     * stored.
     */
    public static UserBean getUserData() {
        UserBean userBean = null;
        try {
            userBean = DataBaseHelper.first(UserBean.class);
        } catch (Exception e) {
            LogUtil.logError("getUserData()" + e.getMessage());
        }
        return userBean;
    }

    public static String getUserId() {
        UserBean userBean = getUserData();
        // Returns an empty string rather than null when there is no user, unlike the nickname and
        // avatar getters, which return null.
        return userBean != null && (userBean.userId != null) ? userBean.userId : "";
    }

    public static String getNickName() {
        UserBean userBean = getUserData();
        return userBean != null && (userBean.userNickname != null) ? userBean.userNickname : null;
    }

    public static long totalWalnut() {
        UserBean userBean = getUserData();
        if (userBean == null || userBean.userNickname == null) {
            return 0;
        }
        return userBean.userWalnutNumber;
    }

    public static String getUserAvatar() {
        UserBean userBean = getUserData();
        return userBean != null && (userBean.userAvatar != null) ? userBean.userAvatar : null;
    }

    public static boolean isSvip() {
        if (!isLogin())
            return false;
        UserBean userBean = getUserData();
        if (userBean != null && (userBean.isVip()))
            return true;
        return false;
    }

    /**
     * Stricter than isSvip: the stored user must be a normal VIP whose VIP is not overdue.
     */
    public static boolean isFormalSvip() {
        if (!isLogin()) {
            return false;
        }
        UserBean userBean = getUserData();
        if (userBean != null && (userBean.isNormalVip() && !userBean.isOverdueVip()))
            return true;
        return false;
    }

    public static boolean isPayUser() {
        return false;
    }

    public static void logOut(boolean isExceptionLogout) {
        // The guest flag is inferred from whether a guest cookie currently exists.
        logOut(isExceptionLogout, CookieHelper.getInstance().hasGuestCookie());
    }

    /**
     * Called when a cookie expires. With a stored user, it runs a full exceptional logout and then
     * returns to MainActivity if another activity is on top and MainActivity is still in the
     * stack. With no stored user, it only clears the cookie.
     */
    public static void logoutWithCookieExprie(boolean isGuest) {
        LogUtil.logDebug("code10退出登录: " + (isGuest ? "临时用户" : "手机号用户"));
        if (getUserData() != null) {
            logOut(true, isGuest);
            AppCompatActivity activity = AppManager.getAppManager().currentActivity();
            if (activity != null && !(activity instanceof MainActivity) && AppManager.getAppManager().hasMainActivity()) {
                MainActivity.start(activity);
            }
        } else {
            CookieHelper.getInstance().clearCookie(isGuest);
        }
    }

    public static void logOut(boolean isExceptionLogout, boolean isGuest) {
        // The cookie is always cleared. Stored data is removed only when the user's guest flag
        // matches isGuest; for example, logOut(true, true) with a phone user stored clears the
        // guest cookie but keeps the phone user.
        CookieHelper.getInstance().clearCookie(isGuest);
        UserBean userBean = getUserData();
        if (userBean == null || userBean.isGuest() != isGuest) {
            return;
        }
        LogUtil.logDebug("退出登录删除用户信息和其他相关操作");
        DataBaseHelper.deleteAll(UserBean.class);
        if (isGuest)//清除游客信息
            DataBaseHelper.deleteAll(GuestUserBean.class);
        clearDataWithLogout(userBean);
        // loginGuestBackground returns true only when a guest record and a guest cookie are still
        // present. Otherwise it starts a request and returns false, and only then does an
        // exceptional logout post event code 10004.
        boolean isLoginGuest = loginGuestBackground();
        LogUtil.logDebug("退出登录切换到本地游客账户 " + isLoginGuest);
        if (isExceptionLogout && !isLoginGuest) {
            LogUtil.logDebug("发送退出登录的通知");
            EventLogin eventLogin = new EventLogin();
            eventLogin.setData(10004, "");
            RxBus.post(eventLogin);
        }
    }

    /**
     * Wipes per-user local state: reading statistics, history, recent reads, vouchers, cached
     * follow data and the lock mode. It also refreshes both badge counts, unbinds the push alias,
     * replaces the push tags and resets the crash-report and analytics user ids.
     */
    public static void clearDataWithLogout(@NonNull UserBean userBean) {
        DataBaseHelper.deleteAll(ReadStatistics.class);
        DataBaseHelper.deleteAll(HistoryBean.class);
        RecentReadeManager.getManger().clear();
        VoucherControl.getInstance().clearVoucherData();
        SevevGifManager.getInstance().clearData();
        FollowCaceHelper.delFanCache();//关注数据清除
        ModeLockManager.getInstance().clearInstance();
        //刷新消息底标
        new EventMessageDot().sendRxBus();
        //刷新关注底标
        new EventFollowDot().sendRxBus();
        CrashReport.setUserId("脑洞漫画");

        if (!TextUtils.isEmpty(userBean.user_push_token)) {
            PushManager.getInstance().unBindAlias(WeiBoAnimeApplication.gContext, userBean.user_push_token, true);
        }
        SharedPrefs.getInstance().putBoolean("PUSH_CONFIG_COMIC", true);
        String pushTags[] = {""};
        // Builds one push Tag for each entry of pushTags and sends the whole array in a single
        // setTag call.
        Tag[] tagParam = new Tag[pushTags.length];
        int i = 0;
        for (String name : pushTags) {
            Tag tag = new Tag();
            tag.setName(name);
            tagParam[i++] = tag;
        }
        PushManager.getInstance().setTag(WeiBoAnimeApplication.gContext, tagParam, "push_tags_empty");
        SharedPrefs.getInstance().putString("push_tags", "");

        AppLog.setUserUniqueID("");

    }

    /**
     * 登录成功
     *
     * @param userBean
     */
    public static void loginSuccess(Context context, @NonNull final UserBean userBean, String openType) {
        // Guards against null even though the parameter is marked @NonNull.
        if (userBean == null) return;
        userBean.save();
        // Guest sessions are never written to the one-key login cache; every other open type is.
        if (!OPEN_SOURCE_GUEST.equals(openType)) {//游客不进行一键登录缓存
            OneKeyLoginHelper.write(userBean.userId, openType, userBean.userNickname, userBean.userAvatar, userBean.user_tel);
        }
        //延迟绑定推送别名
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(userBean.user_push_token)) {
                    PushManager.getInstance().bindAlias(WeiBoAnimeApplication.gContext, userBean.user_push_token);
                }
            }
        }, 5 * 1000);
        CrashReport.setUserId(userBean.userId);
        // Local reading history is discarded on every login, guest or phone.
        DataBaseHelper.deleteAll(HistoryBean.class);
        //阅读数据记录
        ReadStatistics.uploadLocal(true);

        // The analytics user id is set only for non-guest users.
        if (!userBean.isGuest()) {
            AppLog.setUserUniqueID(userBean.userId);
        }
        LogUtil.logDebug("登录成功: " + (userBean.isGuest() ? "临时用户" : "手机号用户"));
    }

    public static void loginGuest(Context context, String loginTag, LoginListener loginListenr) {
        loginGuest(context, loginTag, true, loginListenr);
    }

    public static void loginGuest(@Nullable Context context,@Nullable String loginTag, final boolean showLoading, LoginListener loginListenr) {
        LoginGuestHelper.loginGuest(context, loginTag, showLoading, loginListenr);
    }

    /**
     * 游客登录
     */
    public static boolean loginGuestBackground() {
        return LoginGuestHelper.loginGuestBackground();
    }


    /**
     * Any earlier listener is first detached from the application object. The new one is attached
     * only when a phone login is still needed, and is then left for the LoginActivity flow.
     */
    public static void loginTel(Context context, String authCode, LoginListener loginListenr) {
        if (null != WeiBoAnimeApplication.gContext) {
            WeiBoAnimeApplication.gContext.loginListenr = null;
        }
        if (isTelLogin()) {
            if (loginListenr != null) {
                loginListenr.onLoginSuccess();
            }
            return;
        }
        if (null != WeiBoAnimeApplication.gContext) {
            WeiBoAnimeApplication.gContext.loginListenr = loginListenr;
        }
        LoginActivity.start(context, authCode);
    }

    public static void setUserVipType(int vipType, long vip_end_time, long current_time) {
        UserBean userBean = getUserData();
        if (userBean != null) {
            // A non-positive end time or current time leaves the stored user unchanged; for
            // example, vip_end_time 0 skips the update entirely.
            if (vip_end_time <= 0 || current_time <= 0) return;
            userBean.vipType = vipType;
            userBean.vipEndTime = vip_end_time;
            CurrentTime.updateCurrentTime(current_time);
            userBean.save();
        }
    }

    public static void setUserVip(long vip_end_time) {
        UserBean userBean = getUserData();
        if (userBean != null) {
            // Fixes vipType at 2 and updates only the end time; the current time is not synced.
            userBean.vipType = 2;
            userBean.vipEndTime = vip_end_time;
            userBean.save();
        }
    }

    /**
     * Overwrites type, end time and level from svipInfo and syncs the server time; svipInfo must
     * not be null.
     */
    public static void setUserVip(SvipInfo svipInfo) {
        UserBean userBean = getUserData();
        if (userBean != null) {
            userBean.vipType = svipInfo.vip_type;
            userBean.vipEndTime = svipInfo.vip_end_time;
            userBean.vipLevel = svipInfo.vip_level;
            CurrentTime.updateCurrentTime(svipInfo.current_time);
            userBean.save();
        }
    }

}
