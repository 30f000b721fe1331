/*
 * Collects the profile data for a user from two sources. parseDbInfo copies the stored logged-in
 * user from LoginHelper, including VIP data. parseInfo reads profile fields from a JSON object and
 * prefixes the avatar URL. parseVipUserList fills mSvipInfo using the userId already set, so it
 * should run after one of the other two. setMedalIcons appends medal icon URLs.
 */
package com.sina.anime.bean.user;

import androidx.annotation.NonNull;

import com.sina.anime.bean.svip.SvipInfo;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.CurrentTime;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfoBean implements Serializable {

    public String userId = "";
    public String userNickName = "";
    public String userAvatar = "";
    public String userIntro = "";
    /**
     * Defaults of "0" here and empty strings elsewhere let a view bind the fields before any
     * parse.
     */
    public String userLevel = "0";

    public boolean isSvip = false;

    public String userSpecialDesc = "";//勋章名称

    public String userStarTotal = "";

    public int userSpecialStatus;

    public List<String> medalIcons = new ArrayList<>();//勋章数组

    public boolean isSubAuthor;

    public SvipInfo mSvipInfo = new SvipInfo();

    public void parseDbInfo() {
        // When no user is stored, nothing changes and the field defaults remain.
        UserBean userBean = LoginHelper.getUserData();
        if (userBean == null) {
            return;
        }
        userNickName = userBean.userNickname;
        userId = userBean.userId;
        userAvatar = userBean.userAvatar;
        mSvipInfo.vip_type = userBean.vipType;
        mSvipInfo.vip_end_time = userBean.vipEndTime;
        mSvipInfo.vip_level = userBean.vipLevel;
        // Takes its reference time from the value held in CurrentTime.current_time, not from the
        // device clock.
        mSvipInfo.current_time = CurrentTime.current_time;
    }

    public void parseInfo(@NonNull JSONObject jsonObject, @NonNull String imageUrlPrefix) {
        userId = jsonObject.optString("user_id");
        userNickName = jsonObject.optString("user_nickname");

        userAvatar = jsonObject.optString("user_avatar");
        // Replaces the raw avatar path with the prefixed form; imageUrlPrefix must be non-null.
        userAvatar = ImageUrlUtils.prefixUrl(userAvatar, imageUrlPrefix);

        userSpecialDesc = jsonObject.optString("user_special_desc");
        userSpecialStatus = jsonObject.optInt("user_special_status");
        // isSvip, userStarTotal, isSubAuthor, medalIcons and mSvipInfo are left untouched by this
        // method.
        userLevel = jsonObject.optString("user_level");
    }

    public void parseVipUserList(JSONObject jsonObject) {
        //这里解析vipBean信息
        mSvipInfo.parseVipUserList(jsonObject, userId);
    }

    public void setMedalIcons(@NonNull List<String> iconList) {
        // Appends rather than replaces, so two calls keep both sets of icons; iconList must be
        // non-null.
        medalIcons.addAll(iconList);
    }
}
