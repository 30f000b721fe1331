/*
 * Routes a PushBean to the screen named by its clickType. jumpActivity is the entry point: it
 * rejects an Application context, then jumps at once when a main activity exists, otherwise stores
 * the bean on a live SplashActivity or starts one carrying it. jump drops a null bean, and
 * pushTortetor switches on the code, checking the url or object id where needed. It tags analytics
 * for detail and reader opens with the page name from getSimpleName, and for several codes asks
 * for a guest login first.
 */
package com.sina.anime.control.jump;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.base.BaseActivity;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.gt.PushBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.AnimeAvatarActivity;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.GiftExchangeActivity;
import com.sina.anime.ui.activity.HeTaoMailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.MoreActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.SearchActivity;
import com.sina.anime.ui.activity.SplashActivity;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.sina.anime.ui.activity.home.rank.HomeRankActivity;
import com.sina.anime.ui.activity.msg.MyInkMessageActivity;
import com.sina.anime.ui.activity.user.BrowsingActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.sina.anime.ui.activity.user.RechargeHelpActivity;
import com.sina.anime.ui.fragment.NewFanFragment;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.IntentUtils;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.LogUtil;

public class PushTransferHelper {

    /**
     * Gives the page name of the activity behind the context, used as the source page in
     * analytics. For MainActivity it becomes a fragment class name instead: RecommendFragment when
     * position 0 is current, NewFanFragment for any other position. A context whose activity is
     * not a BaseActivity gives an empty string.
     */
    public static String getSimpleName(Context context) {
        String SimpleName = "";
        AppCompatActivity activity = AppUtils.getActivity(context);
        if (activity instanceof BaseActivity) {
            SimpleName = ((BaseActivity) activity).getPageName();
            if (activity instanceof MainActivity) {
                if (((MainActivity) activity).getCurrentPosition() == 0)
                    SimpleName = RecommendFragment.class.getSimpleName();
                else
                    SimpleName = NewFanFragment.class.getSimpleName();
            }
        }
        return SimpleName;
    }

    /**
     * The single guard before dispatch; a null bean is logged and dropped, so pushTortetor can
     * read fields without checking.
     */
    private static void jump(final Context context, final PushBean pushBean) {
        if (null == pushBean) {
            LogUtil.logErrorTagged("dong", "jump:  null == pushBean ");
            return;
        }
        pushTortetor(context, pushBean);
    }

    public static void jumpActivity(final Context context, PushBean mPushBean) {
        // Such a call is only logged; nothing is opened and the bean is not kept.
        if (context instanceof Application) {
            LogUtil.logError("PushTransferHelper context 不能是application");
            return;
        }
        if (AppManager.getAppManager().hasMainActivity()) {
            LogUtil.logErrorTagged("PushTransferHelper","1");
            //如果 有主页面 直接跳转过去
            PushTransferHelper.jump(context, mPushBean);
        } else {
            // With a splash screen already up, the bean is only stored in its mPushBean field and
            // no screen is opened from here.
            SplashActivity splashActivity = AppManager.getAppManager().getSplashActivity();
            if (splashActivity != null) {
                LogUtil.logErrorTagged("PushTransferHelper","2");
                //有启动界面 将数据保存
                splashActivity.mPushBean = mPushBean;
            } else {
                LogUtil.logErrorTagged("PushTransferHelper","3");
                //没有启动页
                SplashActivity.start(context, mPushBean);
            }
        }
    }

    private static void pushTortetor(Context context, PushBean pushBean) {
        LogUtil.logErrorTagged("dong", "pushBean.clickType: " + pushBean.clickType);
        // Computed before the switch because the detail and reader branches pass it to analytics;
        // the other branches ignore it.
        String pageName = getSimpleName(context);
        switch (pushBean.clickType) {
            case JumpConstants.WEBVIEW:
                //推送打网页功能
                if (StringUtils.isUrl(pushBean.url)) {
                    WebViewActivity.launch(context, pushBean);
                }
                break;
            case JumpConstants.BROWSER:
                //打开浏览器
                if (StringUtils.isUrl(pushBean.url)) {
                    IntentUtils.jump2(context, pushBean.url);
                }
                break;
            case JumpConstants.COMIC_DETAIL:
                // An empty object id opens nothing and records no analytics.
                if (!StringUtils.isEmpty(pushBean.objId)) {
                    //打点
                    PointUtils.jump2ComicDetailByPushHelper(pushBean, pageName);
                    // getLocation is called twice on the same bean and page, and its first two
                    // elements become the comic's location values, together with the bean's index
                    // and id.
                    PointBean pointBean = new PointBean().setComicValue(PointUtils.getLocation(pushBean, pageName)[0], PointUtils.getLocation(pushBean, pageName)[1], pushBean.index, pushBean.objId);
                    ComicDetailActivity.launcher(context, pushBean.objId, pointBean);
                }
                break;
            case JumpConstants.COMIC_READER:
                if (!StringUtils.isEmpty(pushBean.objId)) {
                    // sid stays null unless the bean carries a non-empty one, so the reader gets
                    // null rather than an empty string.
                    String sid = null;
                    if (!StringUtils.isEmpty(pushBean.sid))
                        sid = pushBean.sid;
                    //打点
                    PointUtils.jump2ReaderByPushHelper(pushBean, pageName);
                    ReaderActivity.start(context, pushBean.objId, sid);
                }
                break;
            case JumpConstants.SEARCH:
                SearchActivity.start(context);
                break;
            case JumpConstants.COMIC_HISTORY:
                BrowsingActivity.start(context);
                break;
            case JumpConstants.MAIN_FOLLOW:
                MainActivity.start(context, 1, 0);
                break;
            case JumpConstants.MAIN_RECOMMEND:
                MainActivity.start(context, 0, 0);
                break;
            case JumpConstants.CATEGORY:
                //分类
                HomeCategoryActivity.launch(context, false, "");
                break;
            case JumpConstants.CATEGORY_END:
                //完结
                HomeCategoryActivity.launch(context, true, "");
                break;
            case JumpConstants.RANK:
                //榜单
                HomeRankActivity.launch(context, "");
                break;
            case JumpConstants.PAY_WALNUT:
                //充值--推送跳充值的界面
                int contentType = pushBean.from;
                // Example: from = 17 opens the recharge screen with content type 5, from = 18 with
                // 6, and 0 or any other value with 0.
                switch (contentType) {
                    case 17:
                        contentType = 5;
                        break;
                    case 18:
                        contentType = 6;
                        break;
                    case 0:
                    default:
                        contentType = 0;
                        break;
                }
                RechargeActivity.launch(context, contentType);
                break;
            case JumpConstants.MESSAGE:
                // A logged-in user opens messages at once; otherwise a guest login runs and the
                // screen opens only from its success callback.
                if (LoginHelper.isLogin()) {
                    MyInkMessageActivity.start(context);
                } else {
                    LoginHelper.loginGuest(context, PushTransferHelper.class.getName(), new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            MyInkMessageActivity.start(context);
                        }
                    });
                    // Leaves the method directly; since nothing follows the switch this ends the
                    // same way as the break.
                    return;
                }
                break;
            case JumpConstants.OPEN_VIP:
                //充值成为vip
                int vipContentType = pushBean.from;
                // Same mapping as the recharge case: 17 → 5, 18 → 6, any other value → 0, passed
                // to the VIP screen.
                switch (vipContentType) {
                    case 17:
                        vipContentType = 5;
                        break;
                    case 18:
                        vipContentType = 6;
                        break;
                    case 0:
                    default:
                        vipContentType = 0;
                        break;
                }
                OpenVIPActivity.launch(context, "", vipContentType, false);
                break;
            case JumpConstants.COMIC_LIST:
                //专题
                MoreActivity.launch(context, pushBean.sid, pushBean.objId, "");
                break;
            case JumpConstants.HELPER_CENTER:
                if (LoginHelper.isLogin()) {
                    RechargeHelpActivity.start(context, null, null);
                } else {
                    // Unlike the other login callbacks here, this one calls super.onLoginSuccess
                    // before opening the help screen.
                    LoginHelper.loginGuest(context, "rechargeHelp", new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            super.onLoginSuccess();
                            RechargeHelpActivity.start(context, null, null);
                        }
                    });
                }
                break;
            case JumpConstants.WALNUT_CAMERA: {
                //跳转到相机界面
                AnimeAvatarActivity.start(context);
                break;
            }
            case JumpConstants.WALNUT_SHOP:{
                //跳转到核桃铺--商城界面
                if(LoginHelper.isLogin()){
                    HeTaoMailActivity.start(context);
                }else{
                    LoginHelper.loginGuest(context, PushTransferHelper.class.getName(), new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            HeTaoMailActivity.start(context);
                        }
                    });
                }

                break;
            }
            case JumpConstants.GOOD_GIF_EXCHANGE:{
                //跳转到兑换界面
                GiftExchangeActivity.start(context);
                break;
            }
            //分享任务
            case JumpConstants.WALNUT_SHARE: {
                //跳转到分享任务页面
                if (StringUtils.isUrl(pushBean.url)) {
                    LoginHelper.loginGuest(context, PushTransferHelper.class.getName(), new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            WebViewActivity.launch(context, pushBean);
                        }
                    });
                }
                break;
            }
            case JumpConstants.FIRST_CHARGE_PULL: {
                //首充拉取
                if (StringUtils.isUrl(pushBean.url)) {
                    LoginHelper.loginGuest(context, PushTransferHelper.class.getName(), new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            WebViewActivity.launch(context, pushBean);
                        }
                    });
                }
                break;
            }
        }
    }
}
