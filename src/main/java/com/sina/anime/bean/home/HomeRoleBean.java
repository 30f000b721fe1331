/*
 * Holds a ranked character. Profile fields come from a role object and rank_no from a separate
 * rank object; the three-argument parse, which UserAboutStarRoleListBean calls, fills both. Every
 * field starts as empty or 0.
 */
package com.sina.anime.bean.home;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class HomeRoleBean implements Parser<HomeRoleBean> {
    public int rank_no;
    public String role_id;
    public String role_name;
    public String role_avatar;
    public String role_desc;
    public String role_star_total;

    public HomeRoleBean() {
        rank_no = 0;
        role_id = "";
        role_name = "";
        role_avatar = "";
        role_desc = "";
        role_star_total = "";
    }

    public HomeRoleBean parse(JSONObject jsonObject, JSONObject jsonObjectRole, String siteImage) {
        // The role object is read only if its role_id is non-empty. Otherwise the defaults stay,
        // while rank_no can still be set from jsonObjectRole.
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("role_id"))) {
            this.role_id = jsonObject.optString("role_id");
            this.role_name = jsonObject.optString("role_name");
            this.role_desc = jsonObject.optString("role_desc");
            // The avatar becomes a full URL by prefixing it with siteImage through
            // ImageUrlUtils.prefixUrl.
            this.role_avatar = ImageUrlUtils.prefixUrl(jsonObject.optString("role_avatar"), siteImage);
            this.role_star_total = jsonObject.optString("role_star_total");
        }
        if (jsonObjectRole != null) {
            this.rank_no = jsonObjectRole.optInt("rank_no");
        }
        return this;
    }


    @Override
    public HomeRoleBean parse(Object object, Object... args) throws Exception {
        return null;
    }
}
