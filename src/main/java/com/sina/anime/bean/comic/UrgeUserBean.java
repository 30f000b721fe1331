/*
 * Describes one recent urging user. parse stores the image base and reads the id and recent count.
 * parseUserList, called afterwards, fills the remaining user details from a separate object using
 * that base.
 */
package com.sina.anime.bean.comic;

import com.sina.anime.bean.user.UserInfoBean;

import org.json.JSONObject;

public class UrgeUserBean {
    public UserInfoBean userInfoBean = new UserInfoBean();
    public String recent_urge_update_num;        //最近的催更次数

    private String site_image;

    public UrgeUserBean parse(JSONObject jsonObject, String site_image){
        this.site_image = site_image;

        if(jsonObject != null) {
            userInfoBean.userId = jsonObject.optString("user_id");
            recent_urge_update_num = jsonObject.optString("recent_urge_update_num");
        }

        return this;
    }

    public void parseUserList(JSONObject input){
        if(input != null) {
            userInfoBean.parseInfo(input, site_image);
        }
    }

}
