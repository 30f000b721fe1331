/*
 * Starts the background work of the splash screen: app config, user session refresh, preloading of
 * the recommend and follow caches, the turntable layer, the feed ad cache, the recommend list,
 * floating ads and avatar config. init fires each call in turn without waiting for any, so their
 * completions arrive later in no fixed order. Only the feed ad preload is deferred, by one second,
 * through the activity's root view. This class itself stores only the is_config_success flag and
 * the last refresh-login time.
 */
package com.sina.anime.control.splash;

import com.sina.anime.bean.config.ConfigBean;
import com.sina.anime.control.TurntableLayerManager;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.home.FollowCaceHelper;
import com.sina.anime.control.home.RecommendCaceHelper;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.SplashActivity;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.tortetor.common.AppConstants;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.SharedPrefs;

import app.api.AvatarApi;
import app.api.ConfigApi;
import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 启动页控制器
 */
public class SplashInit {

  SplashActivity mSplashActivity;
  ConfigApi mConfigService;

  public SplashInit(SplashActivity activity) {
    mSplashActivity = activity;
    mConfigService = new ConfigApi(null);
  }

  public void init() {
    // The timing started here is logged by logElapsed at the end of init, so it measures only how
    // long firing the calls takes, not their completion.
    LogUtil.startTiming();
    requestConfig();

    refreshUserInfo();

    RecommendCaceHelper.preLoadCache(mSplashActivity);

    FollowCaceHelper.preLoadCache(mSplashActivity);

    TurntableLayerManager.request(true);
    // Posted through the root view's handler with a 1000 ms delay, so mRootView must already exist
    // when init runs.
    mSplashActivity.mRootView.postDelayed(() -> AdFeedCache.getInstance().preLoad(), 1000);

    requestRecommend();

    displayAds();

    new AvatarApi(null).prefetchAvatarConfig();

    LogUtil.logElapsed("splash init2");
  }

  //刷新用户信息
  private void refreshUserInfo() {
    /*
     * 刷新登录
     * 手机号登录且需要刷新 token 时先刷新登录，否则直接刷新用户信息。
     */
    if (LoginHelper.isLogin()) {
      // A logged-out user or a missing network skips the refresh entirely.
      if (NetworkUtils2.isNetworkConnected()) {
        // Only phone-number logins that AppUtils.isRefreshToken flags go through refreshLogin
        // first; the user info refresh then runs whether refreshLogin succeeds or fails.
        if (LoginHelper.isTelLogin() && AppUtils.isRefreshToken()) {
          new UserApi(null).refreshLogin(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onSuccess(ObjectBean bean, CodeMsgBean msg) {
              //刷新成功，记录刷新刷新登录时间
              SharedPrefs.getInstance().putLong(AppConstants.lastRefreshLogin, DateUtils.currentMillis());
              //刷新用户信息
              UserInfoRequestUtil.requestRefreshUserInfo();
            }

            @Override
            protected void onError(ApiException ex) {
              UserInfoRequestUtil.requestRefreshUserInfo();
            }
          });
        } else {
          UserInfoRequestUtil.requestRefreshUserInfo();
        }
      }
    }
  }

  //请求配置
  private void requestConfig() {
    mConfigService.getAndroidConfig(new ApiSubscriber<ConfigBean>(null) {
      @Override
      protected void onSuccess(ConfigBean bean, CodeMsgBean msg) {
        // Only success writes the flag; on error it keeps whatever an earlier launch stored.
        SharedPrefs.getInstance().putBoolean("is_config_success", true);
      }

      @Override
      protected void onError(ApiException ex) {

      }

    });
  }

  //显示漫画详情悬浮广告
  private void displayAds() {
    FloatViewHelper.getInstance().requestAds();
  }

  /**
   * 请求推荐页接口
   */
  private void requestRecommend() {
    NewRecommendListHelper.getInstance().request(true);
  }
}
