/*
 * Uploads statistics events for the comic module, each as parallel key and value arrays under a
 * fixed event code. Callers pass either raw strings, a PointBean or a PushBean. getLocation and
 * getAdLocation turn a push source or the current activity into a two-element [first location,
 * second location] pair. The ad, push and jump methods place that pair under fir_location and
 * sen_location. Each helper builds and uploads its event in one call, so no state is shared
 * between calls.
 */
package com.sina.anime.utils.tu;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.bean.config.PointBean;
import com.sina.anime.gt.PushBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.MineActivity;
import com.sina.anime.ui.activity.MoreActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.SearchActivity;
import com.sina.anime.ui.activity.SplashActivity;
import com.sina.anime.ui.activity.user.BrowsingActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.bean.statistic.PointLogBuilder;

/**
 * 漫画模块数据上报
 */
public class PointUtils {

    /**
     * 分享成功
     */
    public static void shareSucess(String type, String location, String comic_id) {
        // Values are matched to keys by position. "comic" goes under "type", the type parameter
        // goes under "location", and the location parameter goes under "to".
        PointLog.upload(new String[]{"type", "location", "to", "comic_id"},
                new String[]{"comic", type, location, comic_id},
                "11", "001", "013");
    }

    /**
     * 分享弹窗展示
     */
    public static void shareDialogShow(String type, String comic_id) {
        PointLog.upload(new String[]{"type", "location", "comic_id"},
                new String[]{"comic", type, comic_id},
                "11", "001", "012");
    }

    /**
     * 搜索结果页 -- 内容（为搜索结果第一项的名字）
     */
    public static void serchResult(String keyword) {
        PointLog.upload(new String[]{"content"},
                new String[]{keyword},
                "11", "001", "015");
    }

    /**
     * 登录、注册
     */
    public static void loginOrRegister(String origin, String type) {
        PointLog.upload(new String[]{"origin", "type"},
                new String[]{origin, type},
                "11", "001", "010");
    }

    /**
     * 七日签到弹窗关闭（签到、关闭）
     */
    public static void SevenGigDialogDismiss(boolean clickSign) {
        // A true flag logs the sign-in label, and false logs the close label.
        new PointLogBuilder("11002010").setKeys("action").setValues(clickSign ? "签到" : "关闭").upload();
    }

    /**
     * 弹窗关闭
     *
     * @param clickType 点击类型
     */
    public static void getHtaoDialogDismiss(String clickType) {
        new PointLogBuilder("11002007").setKeys("click_type").setValues(clickType).upload();
    }

    /**
     * 广告曝光
     */
    public static void adExpose(AppCompatActivity activity, String id) {
        // getAdLocation runs twice here, once for each array slot, so the activity is inspected
        // twice. adClick shares this layout and differs only in its event code, "007" instead of
        // "006".
        PointLog.upload(new String[]{"fir_location", "sen_location", "id"},
                new String[]{getAdLocation(activity)[0], getAdLocation(activity)[1], id},
                "11", "001", "006");
    }

    /**
     * 点击广告
     */
    public static void adClick(AppCompatActivity activity, String id) {
        PointLog.upload(new String[]{"fir_location", "sen_location", "id"},
                new String[]{getAdLocation(activity)[0], getAdLocation(activity)[1], id},
                "11", "001", "007");
    }

    public static void creatVipOrder(PointBean pointBean) {
        // pointBean is dereferenced without a null check, so it must be non-null. creatWalnutOrder
        // sends the same keys and differs only in its event code, "009" instead of "008".
        PointLog.upload(new String[]{"fir_location", "sen_location", "comic_id", "chapter_id", "url", "order_id"},
                new String[]{pointBean.fir_location, pointBean.sen_location, pointBean.comic_id, pointBean.chapter_id, pointBean.url, pointBean.order_id},
                "11", "001", "008");
    }

    public static void creatWalnutOrder(PointBean pointBean) {
        PointLog.upload(new String[]{"fir_location", "sen_location", "comic_id", "chapter_id", "url", "order_id"},
                new String[]{pointBean.fir_location, pointBean.sen_location, pointBean.comic_id, pointBean.chapter_id, pointBean.url, pointBean.order_id},
                "11", "001", "009");
    }


    /**
     * 通用给弹窗添加自定义点位的接口。
     *
     * @param location 弹窗位置
     * @param name     弹窗类型
     * @param action   弹窗动作(展现、关闭等)
     */
    public static void dialogLog(String location, String name, String action) {
        new PointLogBuilder("11001021").setKeys("location", "name", "action").setValues(location, name, action).upload();
    }

    /**
     * 阅读器危险操作弹框
     * 读阅器危险操作弹框 -> Dialog关闭
     */
    public static void physicalDialog1Dismiss(String location, String comic_id, String chapter_id, String clickType) {
        // physicalDialog2Dismiss sends identical keys and values and differs only in its last
        // event code segment, "006" instead of "005".
        PointLog.upload(new String[]{"location", "comic_id", "chapter_id", "click_type"},
                new String[]{location, comic_id, chapter_id, clickType},
                "11", "002", "005");
    }

    /**
     * 阅读器危险操作弹框
     * 读阅器危险操作弹框 -> Dialog关闭
     */
    public static void physicalDialog2Dismiss(String location, String comic_id, String chapter_id, String clickType) {
        PointLog.upload(new String[]{"location", "comic_id", "chapter_id", "click_type"},
                new String[]{location, comic_id, chapter_id, clickType},
                "11", "002", "006");
    }

    /**
     * 阅读器解锁弹框
     */
    public static void lockDialogDismiss(String location, String comic_id, String chapter_id, String clickType) {
        PointLog.upload(new String[]{"location", "comic_id", "chapter_id", "click_type"},
                new String[]{location, comic_id, chapter_id, clickType},
                "11", "001", "011");
    }

    /**
     * 创建跳转传递所需的location信息
     */
    public static String[] getLocation(PushBean pushBean, String dialogListLog) {
        // Both slots start empty. A null pushBean, or a from value with no case, returns {"", ""}.
        String[] objCodeCN = new String[]{"", ""};
        if (pushBean != null) {
            // Each case sets a fixed first label. Cases 17 and 18 take the second label from
            // dialogListLog, and case 9 takes it from pushBean.location_cn, so either can make
            // that slot null. For example, from == 17 with dialogListLog "x" gives {big-dialog
            // label, "x"}.
            switch (pushBean.from) {
                case 12:
                    objCodeCN[0] = "搜索页";
                    objCodeCN[1] = "顶部推荐";
                    break;
                case 17:
                    objCodeCN[0] = "大弹窗";
                    objCodeCN[1] = dialogListLog;
                    break;
                case 2:
                    objCodeCN[0] = "Push";
                    objCodeCN[1] = "";
                    break;
                case 18:
                    objCodeCN[0] = "小浮层";
                    objCodeCN[1] = dialogListLog;
                    break;
                case 7:
                    objCodeCN[0] = "小喇叭";
                    objCodeCN[1] = "";
                    break;
                case 9: {
                    objCodeCN[0] = "推荐";
                    objCodeCN[1] = pushBean.location_cn;
                    break;
                }
                case 1:
                    objCodeCN[0] = "推荐";
                    objCodeCN[1] = "banner";
                    break;
                case 10:
                    objCodeCN[0] = "闪屏";
                    objCodeCN[1] = "";
                    break;
                case 15:
                    objCodeCN[0] = "收银台";
                    objCodeCN[1] = "";
                    break;
                case 13:
                    objCodeCN[0] = "充值核桃页";
                    objCodeCN[1] = "";
                    break;
                case 6:
                    objCodeCN[0] = "防止卸载彩蛋";
                    objCodeCN[1] = "";
                    break;
                case 19:
                    objCodeCN[0] = "核桃商店";
                    objCodeCN[1] = "";
                    break;
                case 20:
                    objCodeCN[0] = "我的";
                    objCodeCN[1] = "";
                    break;
                case 21:
                    objCodeCN[0] = "章末运营位";
                    objCodeCN[1] = "";
                    break;
                default:
                    break;
            }
        }
        return objCodeCN;
    }

    /**
     * 跳转方式
     * push跳转
     */
    public static void jump2ReaderByPushHelper(PushBean pushBean, String dialogListLog) {
        // getLocation tolerates a null pushBean, but the index and objId reads here do not, so
        // pushBean must be non-null. This shares event code "005" with jump2ReaderClick, so push
        // jumps and click jumps land in one event and differ only in where the locations come
        // from.
        PointLog.upload(new String[]{"fir_location", "sen_location", "index", "comic_id"},
                new String[]{getLocation(pushBean, dialogListLog)[0], getLocation(pushBean, dialogListLog)[1], pushBean.index, pushBean.objId},
                "11", "001", "005");
    }

    /**
     * 跳转方式
     * push跳转
     */
    public static void jump2ComicDetailByPushHelper(PushBean pushBean, String dialogListLog) {
        // This uses event code "004", the same code jump2ComicDetailClick uses, so detail-page
        // jumps from push and from clicks are counted together.
        PointLog.upload(new String[]{"fir_location", "sen_location", "index", "comic_id"},
                new String[]{getLocation(pushBean, dialogListLog)[0], getLocation(pushBean, dialogListLog)[1], pushBean.index, pushBean.objId},
                "11", "001", "004");
    }

    /**
     * 跳转方式
     * 点击跳转到详情页
     */
    public static void jump2ComicDetailClick(PointBean pointBean) {
        // A null bean skips the upload entirely instead of sending empty values.
        if (pointBean == null) return;
        PointLog.upload(new String[]{"fir_location", "sen_location", "index", "comic_id"},
                new String[]{pointBean.fir_location, pointBean.sen_location, pointBean.index, pointBean.comic_id},
                "11", "001", "004");
    }

    public static void jump2ReaderClick(PointBean pointBean) {
        if (pointBean == null) return;
        PointLog.upload(new String[]{"fir_location", "sen_location", "index", "comic_id"},
                new String[]{pointBean.fir_location, pointBean.sen_location, pointBean.index, pointBean.comic_id},
                "11", "001", "005");
    }

    /**
     * 获取广告上报地址
     *
     * @return [fir_location, sen_location]
     */
    public static String[] getAdLocation(Context context) {
        // Unresolvable contexts, and activities that match no branch below, get {"", ""}.
        String[] objCodeCan = new String[]{"", ""};
        AppCompatActivity activity = AppUtils.getActivity(context);
        if (activity == null) return objCodeCan;
        // The first matching instanceof check decides the pair. Within MainActivity, page 0 maps
        // to the recommend label and every other page maps to the bookshelf label.
        if (activity instanceof MainActivity) {
            if (((MainActivity) activity).getCurrentPosition() == 0) {
                objCodeCan[0] = "推荐";
                objCodeCan[1] = "";
            } else {
                objCodeCan[0] = "书架";
                objCodeCan[1] = "";
            }
        } else if (activity instanceof BrowsingActivity) {//浏览历史
            objCodeCan[0] = "推荐";
            objCodeCan[1] = "历史";
        } else if (activity instanceof SearchActivity) {//搜索页
            objCodeCan[0] = "搜索页";
            objCodeCan[1] = "";
        } else if (activity instanceof ComicDetailActivity) {//漫画详情页
            ComicDetailActivity comicActivity = (ComicDetailActivity) activity;
            objCodeCan[0] = "漫画详情页";
            // The second slot carries the comic id itself rather than a label.
            objCodeCan[1] = comicActivity.getComicId();
        } else if (activity instanceof ReaderActivity) {//阅读器
            ReaderActivity readerActivity = (ReaderActivity) activity;
            objCodeCan[0] = "阅读器";
            // The comic id and current chapter id are joined with an underscore, for example comic
            // 123 and chapter 456 give "123_456".
            objCodeCan[1] = readerActivity.getComicId() + "_" + readerActivity.getCurChapterId();
        } else if (activity instanceof RechargeActivity) {//充值核桃页
            objCodeCan[0] = "充值核桃页";
            objCodeCan[1] = "";
        } else if (activity instanceof MoreActivity) {//更多
            MoreActivity moreActivity = (MoreActivity) activity;
            objCodeCan[0] = "推荐";
            // The activity's location_cn gets a detail-page suffix appended, so a null location_cn
            // becomes "null" followed by that suffix.
            objCodeCan[1] = moreActivity.location_cn + "_详情页";
        } else if (activity instanceof OpenVIPActivity) {//收银台
            objCodeCan[0] = "收银台";
            objCodeCan[1] = "";
        }else if (activity instanceof MineActivity) {//我的
            objCodeCan[0] = "我的";
            objCodeCan[1] = "";
        }else if (activity instanceof SplashActivity) {//开屏
            objCodeCan[0] = "开屏";
            objCodeCan[1] = "";
        }
        return objCodeCan;
    }

}
