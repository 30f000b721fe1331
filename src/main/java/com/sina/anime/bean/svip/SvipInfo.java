/*
 * Holds one user's VIP type, expiry, level and growth, together with the server time used to judge
 * them. parseVipUserList fills it in one of two ways: from a single user's VIP object plus a time,
 * or from a response holding a vip_user_list map keyed by user id along with its own current_time.
 * The is* checks compare vip_end_time with the stored current_time, so their results reflect that
 * stored time, not the device clock.
 */
package com.sina.anime.bean.svip;

import java.io.Serializable;

import org.json.JSONObject;

public class SvipInfo implements Serializable {
    public int daily_growth_decline_num;
    public int vip_type;                  //用户VIP类型，1是体验，2是正式vip
    public long vip_end_time;                //vip过期时间
    public int vip_level;                 //vip等级
    public long current_time;               //当前时间
    public int vip_growth_num;            //vip成长值

    public SvipInfo() {
    }

    public SvipInfo(int vip_type, long vip_end_time, int vip_level, long current_time, int vip_growth_num) {
        this.vip_type = vip_type;
        this.vip_end_time = vip_end_time;
        this.vip_level = vip_level;
        this.current_time = current_time;
        this.vip_growth_num = vip_growth_num;
    }

    /**
     * 是否是至尊vip
     */
    public boolean isNormalVip() {
        // The comparison is strict, so when vip_end_time equals current_time the user is neither
        // active nor overdue.
        if (vip_type == 2 && vip_end_time > current_time) {
            return true;
        }
        return false;
    }


    /**
     * 是否是体验vip
     */
    public boolean isExperienceVip() {
        if (vip_type == 1 && vip_end_time > current_time) {
            return true;
        }
        return false;
    }

    /**
     * 是否是过期vip
     */
    public boolean isOverdueVip() {
        if ((vip_type == 2 || vip_type == 1) && vip_end_time < current_time) {
            return true;
        }
        return false;
    }

    /**
     * 是否是vip
     */
    public boolean isVip() {
        // Example: vip_type 1, vip_end_time 200 and current_time 100 gives true; with current_time
        // 300 it gives false.
        return (isNormalVip() || isExperienceVip()) && !isOverdueVip();
    }

    public SvipInfo parseVipUserList(JSONObject svipJsons, long current_time) {
        // A null object or a non-positive time leaves every field unchanged.
        if (svipJsons != null && current_time > 0) {
            vip_type = svipJsons.optInt("vip_type");
            vip_end_time = svipJsons.optLong("vip_end_time");
            vip_level = svipJsons.optInt("vip_level");
            this.current_time = current_time;
            vip_growth_num = svipJsons.optInt("vip_growth_num");
        }
        return this;
    }

    public SvipInfo parseVipUserList(JSONObject svipsInfo, String userId) {
        JSONObject userVipInfo = svipsInfo.optJSONObject("vip_user_list");
        if (userVipInfo != null && userId != null) {
            // A user id with no entry gives null, which leaves the fields unchanged.
            JSONObject vipJsons = userVipInfo.optJSONObject(userId);
            long current_time = svipsInfo.optLong("current_time");
            parseVipUserList(vipJsons, current_time);
        }
        return this;
    }
}
