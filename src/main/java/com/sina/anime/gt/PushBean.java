/*
 * Serializable carrier for a navigation target (clickType with title, message, objId, url and sid)
 * and its origin (from, one of the FROM_ constants). The constructor is private, so instances come
 * only from the static factories. parseIntent and parsePayLoad read the short push keys ct, nt,
 * nm, vt, id, url, sid and td. setValue, parseRecharge and parseCommon build from explicit
 * arguments, and for clickType 109 and 112 pull objId and sid from JSON strings. The bean travels
 * between components as an Intent extra.
 */
package com.sina.anime.gt;

import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推所有数据Bean
 */
public class PushBean implements Serializable {
    /**
     * Fixed, so serialized instances such as Intent extras still deserialize after the class is
     * recompiled, as long as the fields stay compatible.
     */
    public static final long serialVersionUID = 5563726561497133655L;
    /**
     * 跳转类型
     */
    public int clickType;
    /**
     * 跳转类型对应的参数列表中的标题
     */
    public String title;
    /**
     * 信息内容
     */
    public String message;
    /**
     * Filled from the vt key by the push parsers; the argument-based factories leave it null.
     */
    public String aggActivityTitle;
    /**
     * Holds an id or location key that depends on clickType; for 109 and 112 the factories take it
     * from belongTo or from JSON.
     */
    public String objId;
    /**
     * 外网跳转地址
     */
    public String url;
    /**
     * Paired with objId: for 109 it holds body or object_id, and for 112 it holds location_cn.
     */
    public String sid;
    /**
     * Set only through setMainRecommandLocCn, separately from sid.
     */
    public String location_cn;
    /**
     * Defaults to "0". parseIntent overwrites it with null when the td extra is absent, while
     * parsePayLoad falls back to "0".
     */
    public String pushId = "0";// 消息的唯一 ID

    //index用于标记是那个展位的banner
    public String index = "" ;

    /**
     * Origin codes stored in from; the push parsers set FROM_PUSH, and the other factories receive
     * the code as an argument.
     */
    public static final int FROM_BANNER = 1;
    /**
     * 推送消息
     */
    public static final int FROM_PUSH = 2;
    public static final int FROM_LINKEDME = 3;
    public static final int FROM_CUSTOM_SCHEME = 4;
    public static final int FROM_INK_LIST = 5;
    /**
     * 首页蛋
     */
    public static final int FROM_HOME_EGG = 6;
    /**
     * 漫画详情页投放
     */
    public static final int FROM_COMIC_DETAIL_SPREAD = 7;
    public static final int FROM_ACTIVE_MAIN = 8;
    /**
     * 首页推荐
     */
    public static final int FROM_MAIN_RECOMMAND = 9;
    /**
     * 开屏广告
     */
    public static final int FROM_SPLASH_ADVERTISING = 10;
    /**
     * 充值页面 横幅
     */
    public static final int FROM_MOBI_PAY_BANNNER = 11;
    /**
     * 搜索界面
     */
    public static final int FROM_SEARCH = 12;
    /**
     * 充值中心
     */
    public static final int FROM_RECHARGE = 13;
    /**
     * SVip用户续费推荐
     */
    public static final int FROM_SVIP_MINE_RECOMMENED = 14;
    /**
     * 开通SVip推荐
     */
    public static final int FROM_OPEN_SVIP_RECOMMENED = 15;
    public static final int FROM_H5 = 16;
    public static final int FROM_BIG_TANCENG = 17;
    public static final int FROM_SMALL_TANCENG = 18;
    public static final int FROM_HE_TAO_MAIL = 19;
    /**
     * 我的界面
     */
    public static final int FROM_MINE = 20;
    /**
     * 阅读器尾页图
     */
    public static final int FROM_READER_END = 21;

    /**
     * 分享链接的原始跳转来源
     */
    public int from;

    @Override
    public String toString() {
        // Leaves out pushId, location_cn and index.
        return "PushBean{" +
                "clickType=" + clickType +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", aggActivityTitle='" + aggActivityTitle + '\'' +
                ", objId='" + objId + '\'' +
                ", url='" + url + '\'' +
                ", sid='" + sid + '\'' +
                ", from=" + from +
                '}';
    }


    /**
     * Private, so every instance is created by one of the static factories below.
     */
    private PushBean() {
    }

    /**
     * 通知栏支持格式：{"ct":1,"nt":"xxxxx","nm":"xxxxxxxxxxxxxxxxxxx","vt":"xxxxxx","id":"xx","url":"","sid":""}
     *
     * @param intent
     * @return
     */
    public static PushBean parseIntent(Intent intent) {
        PushBean pushBean = null;
        try {
            pushBean = new PushBean();

            // Integer.valueOf throws NumberFormatException when ct is missing (null) or not
            // numeric. The catch then returns the bean with clickType 0, from 0 and all other
            // fields at their defaults, because parsing stops at this first line.
            pushBean.clickType = Integer.valueOf(intent.getStringExtra("ct"));
            pushBean.from = FROM_PUSH;
            pushBean.title = intent.getStringExtra("nt");
            pushBean.message = intent.getStringExtra("nm");
            pushBean.aggActivityTitle = intent.getStringExtra("vt");
            pushBean.objId = intent.getStringExtra("id");
            pushBean.url = intent.getStringExtra("url");
            pushBean.sid = intent.getStringExtra("sid");
            pushBean.pushId = intent.getStringExtra("td");
        } catch (Exception e) {
        }
        return pushBean;
    }

    /**
     * 通知栏支持格式：{"ct":1,"nt":"xxxxx","nm":"xxxxxxxxxxxxxxxxxxx","vt":"xxxxxx","id":"xx","url":"","sid":""}
     *
     * @param jsonObject
     * @return
     */
    public static PushBean parsePayLoad(JSONObject jsonObject) {
        // from is set before the null check, so a null object yields a bean with only from =
        // FROM_PUSH and defaults elsewhere.
        PushBean pushBean = new PushBean();
        pushBean.from = FROM_PUSH;
        if (jsonObject != null) {
            // The opt getters do not throw: a missing ct gives 0, a missing string key gives "",
            // and a missing td gives "0".
            pushBean.clickType = jsonObject.optInt("ct");
            pushBean.title = jsonObject.optString("nt");
            pushBean.message = jsonObject.optString("nm");
            pushBean.aggActivityTitle = jsonObject.optString("vt");
            pushBean.objId = jsonObject.optString("id");
            pushBean.url = jsonObject.optString("url");
            pushBean.sid = jsonObject.optString("sid");
            pushBean.pushId = jsonObject.optString("td","0");
        }
        return pushBean;
    }

    /**
     * body 值分别对应参数列表中的 标题，标识，链接，
     *
     * @param clickType       跳转类型
     * @param title           跳转类型对应的参数列表中的标题
     * @param body            信息内容
     * @param url             外网跳转地址
     * @param objId           通过 type 的不同定义不同的值。 专辑id、 漫画id或者活动小分类标识符组成的sid
     * @param belongTo        109 时为对象id，112 时为包含 location_en/location_cn 的json
     * @param action_location 上报上级来源
     * @param from            分享链接的原始跳转来源
     * @return
     */
    public static PushBean parseRecharge(int clickType, String title, String body, String url, String objId, String belongTo, String action_location, int from) {
        // setValue stores body in objId and leaves sid null; the branches below replace both for
        // 109 and 112.
        PushBean pushBean = setValue(clickType, title, body, url, null, from);
        // With 109, belongTo becomes objId and body moves into sid.
        if (clickType == 109) {
            //109 专辑详情和活动页
            pushBean.objId = belongTo;
            pushBean.sid = body;
        }
        // With 112, belongTo must be a JSON object: {"location_en":"a","location_cn":"b"} gives
        // objId a and sid b. On JSONException, objId stays as body and sid stays null.
        if (clickType == 112) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(belongTo);
                pushBean.objId = jsonObject.optString("location_en");
                pushBean.sid = jsonObject.optString("location_cn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return pushBean;
    }

    /**
     * body 值分别对应参数列表中的 标题，标识，链接，
     *
     * @param clickType       跳转类型
     * @param title           跳转类型对应的参数列表中的标题
     * @param body            信息内容
     * @param url             外网跳转地址
     * @param objId           通过 type 的不同定义不同的值。 专辑id、 漫画id或者活动小分类标识符组成的sid
     * @param belongTo        包含 location_en/location_cn 的json
     * @param action_location 上报上级来源
     * @param from            分享链接的原始跳转来源
     * @return
     */
    public static PushBean parseCommon(int clickType, String title, String body, String url, String objId, String belongTo, String action_location, int from) {
        // Three JSON sources are applied in order, so later ones win: objId, then belongTo, then
        // action_location. Any source that is empty or not JSON is skipped.
        PushBean pushBean = setValue(clickType, title, body, url, null, from);
        JSONObject jsonObject = getJSONObject(objId);
        if (jsonObject != null) {
            // With 109 and objId JSON, objId becomes its comic_id and sid becomes body.
            if (clickType == 109) {
                pushBean.objId = jsonObject.optString("comic_id");
                pushBean.sid = body;
            }
        }
        JSONObject bealongJsonObject = getJSONObject(belongTo);
        if (bealongJsonObject != null) {
            // With 112 and belongTo JSON, location_en and location_cn go into objId and sid.
            if (clickType == 112) {
                pushBean.objId = bealongJsonObject.optString("location_en");
                pushBean.sid = bealongJsonObject.optString("location_cn");
            }
        }

        // For any clickType, objId becomes object_id, or "" when that key is absent. Then for 109,
        // sid takes that value and objId becomes comic_id: {"object_id":"7","comic_id":"9"} ends
        // with sid 7 and objId 9. For 112 the location keys replace both.
        JSONObject From = getJSONObject(action_location);
        if (From != null) {
            pushBean.objId = From.optString("object_id");
            if (clickType == 109) {
                pushBean.sid = pushBean.objId;
                pushBean.objId = From.optString("comic_id");
            }
            if (clickType == 112) {
                pushBean.objId = From.optString("location_en");
                pushBean.sid = From.optString("location_cn");
            }
        }
        return pushBean;
    }

    /**
     * Returns null for a null or empty string or for text that is not a JSON object, so callers
     * only need a null check.
     */
    private static JSONObject getJSONObject(String objId) {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(objId)) {
                jsonObject = new JSONObject(objId);
            }
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    /**
     * body goes into objId and message is left null, so factories built on this have no message
     * text.
     */
    public static PushBean setValue(int clickType, String title, String body, String url, String sid, int from) {
        PushBean pushBean = new PushBean();
        pushBean.clickType = clickType;
        pushBean.title = title;
        pushBean.objId = body;
        pushBean.url = url;
        pushBean.from = from;
        pushBean.sid = sid;
        return pushBean;
    }

    /**
     * Returns this so it can be chained after a factory call.
     */
    public PushBean setFrom(int from) {
        this.from = from;
        return this;
    }

    public void setIndex(int index) {
        // Stores the int as decimal text, so 3 becomes "3".
        this.index = index + "";
    }

    public void setMainRecommandLocCn(String location_cn) {
        this.location_cn = location_cn;
    }
}
