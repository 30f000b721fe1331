/*
 * Holds one push switch: its type string and an on/off flag, where only the string "1" counts as
 * on.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

public class PushSwitchBean {

    /**
     * 漫画更新提醒
     */
    public static final String COMIC_TYPE = "comic_update";

    public String switchType;
    public boolean switch_status;

    public boolean isComicUpdatePush() {
        // The constant comes first, so a null switchType returns false instead of throwing.
        return COMIC_TYPE.equals(switchType);
    }

    public PushSwitchBean parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            switchType = jsonObject.optString("switch_type");
            // A numeric 1 also counts as on, because optString converts it to "1"; "0", "true" or
            // a missing key give false.
            switch_status = "1".equals(jsonObject.optString("switch_status"));
        }
        return this;
    }

}
