/*
 * Caches server-supplied display texts in SharedPrefs and reads them back by location key. parse
 * stores each entry's text. getDocument and getVipDocument look texts up and return a default when
 * nothing was stored.
 */
package com.sina.anime.control;

import android.text.TextUtils;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.SharedPrefs;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 文案列表
 */

public class DocumentListHelper {

    /**
     * 购买VIP
     */
    public static final String LOCATION_VIP_NO_OPEN = "vip_no_open";

    /**
     * vip过期
     */
    public static final String LOCATION_VIP_EXPIRE = "vip_expire";

    /**
     * 已经是vip
     */
    public static final String LOCATION_VIP_YES_OPEN = "vip_yes_open";

    /**
     * 完善用户生日
     */
    public static final String LOCATION_COMPLETE_USER_BIRTH = "complete_user_birth";

    /**
     * 绑定手机号
     */
    public static final String LOCATION_BINDING_USER_TEL = "binding_user_tel";

    /**
     * 增加收货地址
     */
    public static final String LOCATION_ADD_USER_ADDRESS = "add_user_address";

    public static String getDocument(String location) {
        return getDocument(location, "");
    }

    public static String getVipDocument() {
        UserBean userBean = LoginHelper.getUserData();
        // With no user it returns a fixed login prompt. A VIP gets the yes_open text, an
        // experience VIP gets the expire text, and anyone else gets the no_open text; each is ""
        // if it was never cached.
        return userBean != null ? (userBean.isVip() ? getDocument(LOCATION_VIP_YES_OPEN) : (userBean.isExperienceVip() ? getDocument(LOCATION_VIP_EXPIRE) : getDocument(LOCATION_VIP_NO_OPEN))) : "登录享优惠！";
    }

    public static void parse(JSONObject object) {

        if (object != null) {
            // The outer keys only reach each entry; the text is stored under the entry's own
            // "location" value.
            for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                String location = iterator.next();
                JSONObject mObject = object.optJSONObject(location);
                String jsonLocation = mObject.optString("location");
                String jsonDocument = mObject.optString("document");

                // Entries missing either field are skipped, so any earlier cached text for that
                // location is kept.
                if (!TextUtils.isEmpty(jsonLocation) && !TextUtils.isEmpty(jsonDocument)) {
                    SharedPrefs.getInstance().putString(jsonLocation, jsonDocument);
                }
            }
        }
    }

    public static String getDocument(String location, String defaultValue) {
        return SharedPrefs.getInstance().getStringWithDefault(location, defaultValue);
    }
}
