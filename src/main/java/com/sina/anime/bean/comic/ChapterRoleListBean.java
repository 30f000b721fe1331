/*
 * Builds the list of roles linked to a comic's chapters from one response object. Two lookup maps
 * keyed by role id are built first, one of parsed role details and one of rank numbers, and each
 * comic_role_map entry is then parsed against both maps. Only entries with a role name and a
 * positive rank are kept.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 描述: 章节角色列表
 */

public class ChapterRoleListBean implements Parser<ChapterRoleListBean> {
    public List<RelatedAuthorBean> mRelatedList = new ArrayList<>();//剧集关联作者

    @Override
    public ChapterRoleListBean parse(Object obj, Object... paramVarArgs) throws Exception {
        // obj must be a JSONObject; anything else fails this cast, and the exception leaves parse.
        JSONObject jsonObject = (JSONObject) obj;
        String site_cover = jsonObject.optString("site_image");
        JSONArray dataArray = jsonObject.optJSONArray("comic_role_map");
        if (dataArray != null) {
            JSONObject roleListObj = jsonObject.optJSONObject("role_list");
            JSONObject roleRankObj = jsonObject.optJSONObject("role_rank_list");
            // Stays null when role_list is absent, and RelatedAuthorBean.parse then receives null
            // for it; the rank map behaves the same way.
            HashMap<String, RelatedRoleBean> roleMap = null;
            if (roleListObj != null) {
                Iterator iteratorRole = roleListObj.keys();
                roleMap = new HashMap<>();
                String role_id = "";
                JSONObject roleItemObj = null;
                while (iteratorRole.hasNext()) {
                    role_id = (String) iteratorRole.next();
                    roleItemObj = roleListObj.optJSONObject(role_id);
                    // Each role bean gets the site_image value read before the loops.
                    roleMap.put(role_id, new RelatedRoleBean().parse(roleItemObj, site_cover));
                }
            }
            HashMap<String, Integer> roleRankMap = null;
            if (roleRankObj != null) {
                Iterator iteratorRank = roleRankObj.keys();
                roleRankMap = new HashMap<>();
                String role_id = "";
                JSONObject rankObj = null;
                while (iteratorRank.hasNext()) {
                    role_id = (String) iteratorRank.next();
                    rankObj = roleRankObj.optJSONObject(role_id);
                    // Rank values that are not objects are skipped, and a missing rank_no is
                    // stored as 0.
                    if (rankObj != null) {
                        roleRankMap.put(role_id, rankObj.optInt("rank_no"));
                    }
                }
            }
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject objItem = dataArray.optJSONObject(i);
                if (objItem != null) {
                    RelatedAuthorBean roleBean = new RelatedAuthorBean().parse(objItem, roleMap, roleRankMap);
                    // Drops entries with no role name or with rank_no 0 or below, so a role ranked
                    // 0 never reaches mRelatedList.
                    if (roleBean != null && !TextUtils.isEmpty(roleBean.role_name) && roleBean.rank_no > 0) {
                        mRelatedList.add(roleBean);
                    }
                }
            }
        }
        return this;
    }
}
