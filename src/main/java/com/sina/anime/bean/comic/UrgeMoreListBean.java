/*
 * Parses the urge-update response: the total urge count, whether the current user has urged today,
 * the tip flag, and up to five recent urging users. Each user entry comes from
 * comic_urge_update_user_list. It is then completed from the user_list object, keyed by that
 * user's id, using the site_image read earlier.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 催更的列表
 */

public class UrgeMoreListBean implements Parser,Serializable{
    public long comic_urge_update_num;      //总催更次数
    /**
     * Filled from today_user_urge_update; together with comic_id it decides isUrgeMore.
     */
    public String user_id;                  //用户是否今日已经催更
    public String comic_id;                 //当前漫画的id
    public String site_image;               //图片域名
    public List<UrgeUserBean> mUserList = new ArrayList<>();       //人员列表
    public boolean isUrgeMore;              //今日是否已催更
    public boolean isShowTip;               //是否显示引导点击的提示语

    @Override
    public Object parse(Object input, Object... args) throws Exception {
        if(input != null && input instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) input;
            comic_urge_update_num = jsonObject.optLong("comic_urge_update_num");

            parseTodayUrge(jsonObject.optJSONObject("today_user_urge_update"));      //是否催更过

            // site_image must be read before the user loop, because each UrgeUserBean keeps it for
            // parseUserList.
            site_image = jsonObject.optString("site_image");
            // A missing no_tip reads as 0, so the tip shows unless the server sends exactly 1.
            isShowTip = jsonObject.optInt("no_tip") != 1;

            //用于获取最近的被催更数量
            JSONObject userListJson = jsonObject.optJSONObject("user_list");
            JSONArray sortJsonArray = jsonObject.optJSONArray("comic_urge_update_user_list");
            // Only the first five users are read. A shorter array is read in full.
            if(sortJsonArray != null) {

                //只解析前5个
                for(int i = 0;i < Math.min(5, sortJsonArray.length());i++){
                    // Entries that are not objects are skipped, not replaced, so fewer than five
                    // users can be kept even from a longer array.
                    JSONObject comicJson = sortJsonArray.optJSONObject(i);
                    if(comicJson != null){
                        UrgeUserBean comicBean =
                                new UrgeUserBean().parse(comicJson, site_image);
                        String userId = comicBean.userInfoBean.userId;
                        if(!TextUtils.isEmpty(userId)) {
                            // The detail lookup runs only for a non-empty user id; otherwise the
                            // bean is still added with just its urge count.
                            comicBean.parseUserList(userListJson.optJSONObject(userId));
                        }
                        mUserList.add(comicBean);
                    }
                }
            }

            // Both fields stay null when today_user_urge_update is absent, so isUrgeMore is false;
            // it is true only when that object gave a non-empty user_id and comic_id.
            isUrgeMore = !TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(comic_id);
        }
        return this;
    }

    private void parseTodayUrge(JSONObject jsonObject) {
        if(jsonObject != null){
            user_id = jsonObject.optString("user_id");       //是否催更过
            comic_id = jsonObject.optString("comic_id");        //催更的漫画id
        }
    }
}
