/*
 * Holds one VIP growth level: its id, number, growth threshold and rewards. parse reads only the
 * level fields; the rewards are added later by parseReward, which SvipGrowBean calls with the
 * reward and claim-log maps.
 */
package com.sina.anime.bean.svip.grow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SvipGrowthLevelBean implements Serializable {

    public String level_id;
    public int level_no;
    public int level_growth_num;
    public List<SvipGrowRewardBean> mList = new ArrayList<>();

    public static SvipGrowthLevelBean parse(JSONObject json) throws Exception {
        SvipGrowthLevelBean bean = new SvipGrowthLevelBean();
        bean.level_id = json.optString("level_id");
        bean.level_no = json.optInt("level_no");
        bean.level_growth_num = json.optInt("level_growth_num");
        return bean;
    }

    public void parseReward(String site_image, int vip_level, JSONObject vip_level_reward_list_json, JSONObject vip_level_reward_log_list) {
        if (null != vip_level_reward_list_json) {
            // Rewards are looked up by level_id; a missing map or key leaves the list empty. Each
            // call appends, so calling it twice duplicates rewards.
            JSONArray jsonArray = vip_level_reward_list_json.optJSONArray(level_id);
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    SvipGrowRewardBean rewarBean = new SvipGrowRewardBean();
                    // optJSONObject may give null for a non-object entry, which yields a reward
                    // holding only its level fields.
                    rewarBean.parse(jsonArray.optJSONObject(i), vip_level_reward_log_list, level_no, vip_level, site_image);
                    mList.add(rewarBean);
                }

            }
        }
    }
}
