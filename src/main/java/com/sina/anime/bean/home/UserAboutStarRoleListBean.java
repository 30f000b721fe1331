/*
 * Parses a page of roles a user has starred by joining three parts of one response.
 * comic_role_map_list gives the role ids in order, role_list maps each id to the role's profile,
 * and role_rank_list maps it to its rank. Each id found in both maps becomes a HomeRoleBean, with
 * avatars prefixed by site_image.
 */
package com.sina.anime.bean.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class UserAboutStarRoleListBean implements Parser<UserAboutStarRoleListBean> {
    public int pageNum;
    public int rowsNum;
    public int pageTotal;
    public int rowsTotal;
    public List<HomeRoleBean> homeRoleBeans = new ArrayList<>();

    public UserAboutStarRoleListBean() {
    }

    @Override
    public UserAboutStarRoleListBean parse(Object object, Object... args) throws Exception {
        // instanceof is false for null, so null input returns this with zero counters and an empty
        // list.
        if (object instanceof JSONObject) {
            JSONObject response = (JSONObject) object;
            pageNum = response.optInt("page_num");
            rowsNum = response.optInt("rows_num");
            pageTotal = response.optInt("page_total");
            rowsTotal = response.optInt("rows_total");
            String imageHost = response.optString("site_image");

            JSONArray dataArray = response.optJSONArray("comic_role_map_list");
            JSONObject roleListJson = response.optJSONObject("role_list");
            JSONObject roleRankJson = response.optJSONObject("role_rank_list");
            // Without the id list or the role map nothing is added, although the paging counters
            // are already set.
            if (dataArray != null && roleListJson != null) {
                int length = dataArray.length();
                JSONObject dataJson, roleJson, roleRankJsonItem = null;
                HomeRoleBean bean;
                String roleId;
                for (int i = 0; i < length; i++) {
                    dataJson = dataArray.optJSONObject(i);
                    if (dataJson != null) {
                        roleId = dataJson.optString("role_id");
                        if (!TextUtils.isEmpty(roleId)) {
                            roleJson = roleListJson.optJSONObject(roleId);
                            // If role_rank_list is absent, roleRankJsonItem is never assigned and
                            // stays null, so the check below adds nothing.
                            if (roleRankJson != null) {
                                roleRankJsonItem = roleRankJson.optJSONObject(roleId);
                            }
                            // A role is listed only when both its profile and its rank entry
                            // exist. For example, an id present in role_list but missing from
                            // role_rank_list is skipped.
                            if (roleJson != null && roleRankJsonItem != null) {
                                bean = new HomeRoleBean().parse(roleJson, roleRankJsonItem, imageHost);
                                homeRoleBeans.add(bean);
                            }
                        }
                    }
                }
            }

        }
        return this;
    }
}
