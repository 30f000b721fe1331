/*
 * Builds one entry in the list of followed authors. parse copies the follow record's id,
 * follow_uid and creation time, and copies the author's profile into a UserInfoBean the entry
 * owns. parseMedalIcons then turns the author's medal ids into icon URLs through a medal lookup
 * map. Image paths are joined with the response's site_image. The list parser calls parse first
 * and parseMedalIcons second, passing the userId that parse filled in.
 */
package com.sina.anime.bean.user;

import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FocusAuthorBean {
    public String id;
    public String follow_uid;
    public String create_time;
    public UserInfoBean userInfoBean;

    /**
     * userInfoBean is created here so that parse and setMedalIcons can write into it without null
     * checks.
     */
    public FocusAuthorBean() {
        userInfoBean = new UserInfoBean();
    }

    public FocusAuthorBean parse(JSONObject object, JSONObject userJson, String siteImage) {
        if (object != null) {
            this.id = object.optString("id");
            this.follow_uid = object.optString("follow_uid");
            this.create_time = object.optString("create_time");
        }
        if (userJson != null) {
            userInfoBean.userId = userJson.optString("user_id");
            userInfoBean.userNickName = userJson.optString("user_nickname");
            userInfoBean.userAvatar = ImageUrlUtils.prefixUrl(userJson.optString("user_avatar"), siteImage);
            userInfoBean.userIntro = userJson.optString("user_intro");
            userInfoBean.userSpecialStatus = userJson.optInt("user_special_status");
            userInfoBean.userSpecialDesc = userJson.optString("user_special_desc");
            userInfoBean.userLevel = userJson.optString("user_level");
        }
        return this;
    }

    /**
     * Adds to the existing list instead of replacing it, so calling it twice keeps the icons from
     * both calls.
     */
    public void setMedalIcons(List<String> medalIcons) {
        userInfoBean.medalIcons.addAll(medalIcons);
    }

    public String parseMedalIcon(JSONObject object, String siteImage) {
        if (null != object) {
            return ImageUrlUtils.prefixUrl(object.optString("medal_icon"), siteImage);
        }
        return null;
    }

    /**
     * For each array entry with a non-empty medal_id, looks up medalList[medal_id] and keeps its
     * prefixed icon if that is not empty. For example, ids [{"medal_id":"7"}] with medalList
     * {"7":{"medal_icon":"a.png"}} give one icon. If either input is missing or the array is
     * empty, the icon list is not changed.
     */
    public void parseMedalIcons(JSONObject medalList, JSONArray medalIdArray, String siteImage) {
        if (null != medalList && null != medalIdArray && medalIdArray.length() > 0) {
            List<String> medalIcons = new ArrayList<>();
            for (int i = 0; i < medalIdArray.length(); i++) {
                if (medalIdArray.optJSONObject(i) == null)
                    continue;
                JSONObject medalIdObj = medalIdArray.optJSONObject(i);
                String medalId = medalIdObj.optString("medal_id");
                if (!StringUtils.isEmpty(medalId)) {
                    String icon = parseMedalIcon(medalList.optJSONObject(medalId), siteImage);
                    if (!StringUtils.isEmpty(icon))
                        medalIcons.add(icon);
                }
            }
            if (!medalIcons.isEmpty()) {
                setMedalIcons(medalIcons);
            }
        }
    }
}
