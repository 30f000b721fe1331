/*
 * Parses a paid-user feedback response made of up to four optional parts: user_info with the user
 * id and coin balances, cpm_config_info with reward settings and popup texts, comic_vip_free with
 * a comic id and free chapter counts, and recommend_list with one recommendation entry. Each part
 * is read only when present, so a missing part leaves the defaults set in the constructor.
 */
package com.sina.anime.bean.user;

import com.sina.anime.bean.recommend.common.RecommendBean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * description：付费回馈用户信息实体
 */
public class UserPayInfoBean implements Parser<UserPayInfoBean>, Serializable {

    public String user_id;
    public int user_total_vcoin;
    public int user_ios_total_vcoin;

    /**
     * 奖励类型
     */
    public int reward_type;
    public int receive_times;
    public int receive_num;
    public int coupon_id;
    public int today_rewarded_times;

    public String pop_tip_intro;
    public String pop_btn_txt;
    /**
     * 漫画id
     */
    public int comic_id;
    /**
     * 免费章数
     */
    public int free_chapter_num;
    /**
     * 实际已送章数
     */
    public int actual_free_chapter_num;

    public RecommendBean mRecommendBean;


    /**
     * Sets strings to empty and counts to 0, and creates mRecommendBean, so the fields are usable
     * without parse; comic_id and the chapter counts keep Java's default 0.
     */
    public UserPayInfoBean() {
        user_id = "";
        user_total_vcoin = 0;
        user_ios_total_vcoin = 0;
        reward_type = 0;
        receive_times = 0;
        receive_num = 0;
        coupon_id = 0;
        today_rewarded_times = 0;
        pop_tip_intro = "";
        pop_btn_txt = "";
        mRecommendBean = new RecommendBean();
    }

    @Override
    public UserPayInfoBean parse(Object itemObj, Object... objects) throws Exception {

        // Any input other than a JSONObject, including null, returns this instance unchanged.
        if (itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;

            JSONObject userInfoObj = jsonObject.optJSONObject("user_info");
            if (userInfoObj != null) {
                user_id = userInfoObj.optString("user_id");
                user_total_vcoin = userInfoObj.optInt("user_total_vcoin");
                user_ios_total_vcoin = userInfoObj.optInt("user_ios_total_vcoin");
            }

            JSONObject actionInfoObj = jsonObject.optJSONObject("cpm_config_info");
            if (actionInfoObj != null) {
                reward_type = actionInfoObj.optInt("reward_type");
                receive_times = actionInfoObj.optInt("receive_times");
                receive_num = actionInfoObj.optInt("receive_num");
                coupon_id = actionInfoObj.optInt("coupon_id");
                today_rewarded_times = actionInfoObj.optInt("today_rewarded_times");
                pop_tip_intro = actionInfoObj.optString("pop_tip_intro");
                pop_btn_txt = actionInfoObj.optString("pop_btn_txt");
            }

            // Holds the granted free chapter count alongside the count actually given, which may
            // differ.
            JSONObject chapterInfoObj = jsonObject.optJSONObject("comic_vip_free");
            if (chapterInfoObj != null) {
                comic_id = chapterInfoObj.optInt("comic_id");
                free_chapter_num = chapterInfoObj.optInt("free_chapter_num");
                actual_free_chapter_num = chapterInfoObj.optInt("actual_free_chapter_num");
            }

            // Unlike the opt calls above, the get calls throw when recommend_list, the named array
            // or its first element is missing. The empty catch drops that, so the fields parsed
            // earlier are kept and parse still returns normally.
            try {
                JSONObject jsonRecommendList = jsonObject.getJSONObject("recommend_list");
                JSONArray jsonArray = jsonRecommendList.getJSONArray("app_recommend_other_comic_vip_free_trigger_entry_image");
                // Only the first element of the array is used.
                mRecommendBean.parse(jsonArray.getJSONObject(0));
            } catch (Exception e) {

            }

        }

        return this;
    }


}
