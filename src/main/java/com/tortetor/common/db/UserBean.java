package com.tortetor.common.db;

import com.sina.anime.utils.CurrentTime;
import com.tortetor.common.utils.ImageUrlUtils;

import db.base.DataBaseHelper;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * The logged-in user (phone or guest), parsed from user/account/user_info and kept as the only row
 * of its table. VIP end times are in seconds; the VIP checks compare them with CurrentTime, the
 * server-anchored clock.
 */
public class UserBean extends DataBaseHelper implements Parser<UserBean>, Serializable {
    public String userId;
    public String userNickname;
    public String userAvatar;
    public String user_tel;
    public String user_push_token;
    /** Account number shown on the mine page, for guests and full accounts. */
    public String user_anon_no;
    /** 1 for a guest (anonymous) account. */
    public int user_anon_status;
    public String user_flag;
    /** Walnut balance. */
    public long userWalnutNumber;
    /** Walnuts that expire at expire_time (seconds). */
    public long vcoin_remain_num;
    public long expire_time;
    /** VIP type: 1 trial, 2 normal. */
    public int vipType;
    public long vipEndTime;
    public int vipLevel;
    /** Walnuts a nickname change costs once the free changes are used up. */
    public int edit_vcoin_num;
    public int user_edit_nickname_times;
    /** Free nickname changes (earned by watching an ad). */
    public int adv_edit_times;
    /** Title of the treasure-dig entry; empty hides it. */
    public String waBaoTitle;

    /**
     * Reads the user fields from the "user_row" object when there is one, else from the object
     * itself; VIP fields likewise from "vip_user_row". The avatar is completed with "site_image".
     */
    @Override
    public UserBean parse(Object object, Object... params) {
        if (!(object instanceof JSONObject)) {
            return this;
        }
        JSONObject json = (JSONObject) object;
        JSONObject user = json.optJSONObject("user_row") != null ? json.optJSONObject("user_row") : json;
        JSONObject vip = json.optJSONObject("vip_user_row") != null ? json.optJSONObject("vip_user_row") : user;
        userId = user.optString("user_id");
        userNickname = user.optString("user_nickname");
        userAvatar = ImageUrlUtils.prefixUrl(user.optString("user_avatar"),
                user.optString("site_image", json.optString("site_image")));
        user_tel = user.optString("user_tel");
        user_push_token = user.optString("user_push_token");
        user_anon_no = user.optString("user_anon_no");
        user_anon_status = user.optInt("user_anon_status");
        user_flag = user.optString("user_flag");
        userWalnutNumber = user.optLong("user_total_vcoin");
        vcoin_remain_num = user.optLong("vcoin_remain_num");
        expire_time = user.optLong("expire_time");
        edit_vcoin_num = user.optInt("edit_vcoin_num");
        user_edit_nickname_times = user.optInt("user_edit_nickname_times");
        adv_edit_times = user.optInt("adv_edit_times");
        waBaoTitle = json.optString("wabao_title");
        vipType = vip.optInt("vip_type");
        vipEndTime = vip.optLong("vip_end_time");
        vipLevel = vip.optInt("vip_level");
        return this;
    }

    /**
     * Only one user is stored: saving a user that has no row yet replaces the old row. A guest is
     * also kept as the GuestUserBean that LoginGuestHelper restores.
     */
    @Override
    public long save() {
        if (getId() == null) {
            deleteAll(UserBean.class);
        }
        long id = super.save();
        if (isGuest()) {
            GuestUserBean.store(this);
        }
        return id;
    }

    public boolean isGuest() {
        return user_anon_status == 1;
    }

    public long getVipEndTimeMillis() {
        return vipEndTime * 1000L;
    }

    public boolean isNormalVip() {
        return vipType == 2 && getVipEndTimeMillis() > CurrentTime.getCurrentTime();
    }

    public boolean isExperienceVip() {
        return vipType == 1 && getVipEndTimeMillis() > CurrentTime.getCurrentTime();
    }

    /**
     * A VIP of either type whose end time has passed.
     */
    public boolean isOverdueVip() {
        return (vipType == 1 || vipType == 2) && getVipEndTimeMillis() < CurrentTime.getCurrentTime();
    }

    public boolean isVip() {
        return isNormalVip() || isExperienceVip();
    }
}
