/*
 * Keeps the last signed-in user's id, source, nickname, avatar and phone as a single JSON string
 * in SharedPrefs under "one_key_login". write replaces the whole record, the update methods change
 * one field of a stored record, and the getters read one field. isHasThirdHistory and
 * isHasPhoneHistory classify the stored source.
 */
package com.sina.anime.sharesdk.login;

import android.text.TextUtils;

import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.SharedPrefs;

import org.json.JSONObject;

public class OneKeyLoginHelper {
    private static final String Tag = "---- OneKeyLoginHelper ----";

    /**
     * Parses the whole stored record on every call. If userid, usernickname or source is empty,
     * every key returns "", so a stored phone is hidden when the nickname is blank. A parse
     * failure also yields "", including the "" default when nothing was ever written.
     */
    private static String getKey(String key) {
        String SP_KEY = "one_key_login";

        String content = SharedPrefs.getInstance().getStringWithDefault(SP_KEY, "");
        try {
            JSONObject jsonObject = new JSONObject(content);
            String userId = jsonObject.optString("userid");
            String usernickname = jsonObject.optString("usernickname");
            String useravator = jsonObject.optString("useravator");
            String source = jsonObject.optString("source");
            String phonenum = jsonObject.optString("phonenum");
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(usernickname) && !TextUtils.isEmpty(source)) {

            } else {
                return "";
            }
            return jsonObject.optString(key);
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Only changes a record that already exists. With nothing stored, the "" default fails to
     * parse and the write is skipped silently.
     */
    private static void writeKey(String key, String userId) {
        String SP_KEY = "one_key_login";

        String content = SharedPrefs.getInstance().getStringWithDefault(SP_KEY, "");
        try {
            JSONObject jsonObject = new JSONObject(content);
            jsonObject.put(key, userId);
            SharedPrefs.getInstance().putString(SP_KEY, jsonObject.toString());


            LogUtil.logDebugTagged(Tag, "修改用户信息：" + jsonObject.toString());
        } catch (Throwable e) {

        }
    }

    /**
     * Builds a new object, so any field held before is replaced. A null argument leaves that key
     * out, because org.json's put with a null value removes the name.
     */
    public static void write(String useerId, String source, String userNick, String userAva, String phoneNum) {
        String SP_KEY = "one_key_login";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", useerId);
            jsonObject.put("source", source);
            jsonObject.put("usernickname", userNick);
            jsonObject.put("useravator", userAva);
            jsonObject.put("phonenum", phoneNum);
            SharedPrefs.getInstance().putString(SP_KEY, jsonObject.toString());


            LogUtil.logDebugTagged(Tag, "写入用户信息：" + jsonObject.toString());
        } catch (Throwable e) {

        }
    }

    /**
     * 获取用户ID
     */
    private static String getUserId() {
        return getKey("userid");
    }

    /**
     * 获取用户来源
     */
    public static String getOpenSource() {
        return getKey("source");
    }

    /**
     * 获取用户昵称
     */
    public static String getUserNick() {
        return getKey("usernickname");
    }

    /**
     * 获取用户头像
     */
    public static String getUserAvatar() {
        return getKey("useravator");
    }

    /**
     * 获取用户手机
     */
    public static String getUserPhone() {
        return getKey("phonenum");
    }

    /**
     * True only for "qq", "wx" or "wb", the same source codes that LoginRequestHelper accepts for
     * third-party login.
     */
    public static boolean isHasThirdHistory() {
        String source = getOpenSource();
        if (TextUtils.isEmpty(source))
            return false;
        else if (source.equals("qq") ||
                source.equals("wx") ||
                source.equals("wb")) {
            return true;
        }
        return false;
    }

    /**
     * True only for "mobile", the source that phone login and phone registration report.
     */
    public static boolean isHasPhoneHistory() {
        String source = getOpenSource();
        if (TextUtils.isEmpty(source))
            return false;
        else if (source.equals("mobile")) {
            return true;
        }
        return false;
    }

    public static void updateUserNickName(String nickName) {
        writeKey("usernickname", nickName);
    }

    public static void updateUserAvatar(String avatar) {
        writeKey("useravator", avatar);
    }
}
