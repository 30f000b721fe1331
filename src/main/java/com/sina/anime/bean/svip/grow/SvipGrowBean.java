/*
 * Parses the VIP growth page response into one object: the user's VIP info, the ordered growth
 * levels with their rewards, and the display sections in mList. parse fills mSvipInfo first,
 * because both the current-level match and each level's reward parsing read mSvipInfo.vip_level.
 * The levels are then scanned to record the user's position and threshold, and an empty level list
 * aborts the parse with JSONException. Three sections follow in order with location indices 0, 1
 * and 2 (growth-value intro, speed-up, level intro), each skipped on its own if its data is
 * missing or fails. The getters read the parsed level list and fall back to its last level.
 */
package com.sina.anime.bean.svip.grow;

import com.sina.anime.bean.recommend.common.BaseRecommendItemBean;
import com.sina.anime.bean.svip.SvipInfo;
import com.sina.anime.sharesdk.login.LoginHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SvipGrowBean implements Serializable, Parser<SvipGrowBean> {
    /**
     * Passed to LoginHelper.setUserVip during parse, so parsing also hands the freshly parsed VIP
     * state to the login helper.
     */
    public SvipInfo mSvipInfo = new SvipInfo();
    public long current_time;

    public List<SvipGrowthLevelBean> mLevlList = new ArrayList<>();

    public int vip_level_growth_num;
    /**
     * Stays -1 when no level's level_no equals the user's vip_level.
     */
    public int my_level_position = -1;// 我的等级在列表中的位置

    /**
     * Holds SvipGrowLocationBean sections in the order they are appended during parse.
     */
    public List<Object> mList = new ArrayList<>();

    @Override
    public SvipGrowBean parse(Object o, Object... args) throws Exception {
        JSONObject json = (JSONObject) o;
        current_time = json.optLong("current_time");
        String site_image = json.optString("site_image");

        //分析 VIP用户信息
        mSvipInfo.parseVipUserList(json.optJSONObject("vip_user_info"), current_time);
        LoginHelper.setUserVip(mSvipInfo);

        //解析奖励信息列表
        JSONObject vip_level_reward_list_json = json.optJSONObject("vip_level_reward_list");
        //解析已领取奖励信息列表
        JSONObject vip_level_reward_log_list = json.optJSONObject("vip_level_reward_log_list");

        // Unlike the optional keys above, getJSONArray throws if this key is missing, failing the
        // whole parse.
        JSONArray jsonArray = json.getJSONArray("vip_growth_level_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject level_json = jsonArray.getJSONObject(i);
            SvipGrowthLevelBean growthLevelBean = SvipGrowthLevelBean.parse(level_json);
            //解析到我的VIP数值，记录位置和成长值
            if (growthLevelBean.level_no == mSvipInfo.vip_level) {
                vip_level_growth_num = growthLevelBean.level_growth_num;
                my_level_position = i;
            }
            //解析奖励
            growthLevelBean.parseReward(site_image, mSvipInfo.vip_level, vip_level_reward_list_json, vip_level_reward_log_list);

            mLevlList.add(growthLevelBean);
        }

        if (mLevlList.isEmpty()) {
            throw new JSONException("数据异常");
        }

        //解析recommend_list
        JSONObject recommend_list = json.optJSONObject("recommend_list");

        //成长值说明
        try {
            // recommend_list comes from optJSONObject and may be null; the resulting exception is
            // caught and the section left out. Only the first item of the array is used.
            BaseRecommendItemBean bean = new BaseRecommendItemBean().parse(recommend_list.getJSONArray("recommend_vip_growth_system_growth_value_intro").getJSONObject(0), site_image);
            SvipGrowLocationBean growLoacationBean = new SvipGrowLocationBean();
            growLoacationBean.location_cn = bean.title;
            growLoacationBean.location_en = SvipGrowLocationEn.RECOMMEND_VIP_GROW_VALUE_DES;
            growLoacationBean.setLocation_index(0);
            growLoacationBean.location_remark = bean.remark;

            growLoacationBean.mList.add(bean);
            mList.add(growLoacationBean);
        } catch (Exception e) {

        }

        //加速升级
        JSONArray vipgrowSpeedUpDatas = json.optJSONArray("vip_growth_config_list");
        if (null != vipgrowSpeedUpDatas && vipgrowSpeedUpDatas.length() > 0) {
            SvipGrowLocationBean growLoacationBean = new SvipGrowLocationBean();
            growLoacationBean.location_cn = "加速升级";


            // The remark is skipped only when the user sits on the last level; a position of -1
            // also passes. The gap reads the level at list index vip_level: with vip_level 2, that
            // level needing 500 and a current 320, the gap is 180 and the remark reads
            // 还差180成长值升级为VIP3.
            if(my_level_position < mLevlList.size()-1){
                int gapabs = Math.abs(mLevlList.get(mSvipInfo.vip_level).level_growth_num - mSvipInfo.vip_growth_num);
                growLoacationBean.location_remark = "还差" + gapabs + "成长值升级为VIP" +(mSvipInfo.vip_level + 1);
            }
            growLoacationBean.location_en = SvipGrowLocationEn.RECOMMEND_VIP_GROW_SPEED_UP;
            growLoacationBean.setLocation_index(1);

            // Entries whose parse throws, such as unsupported product types, are dropped one by
            // one; the section is still added even if every entry was dropped.
            for (int i = 0; i < vipgrowSpeedUpDatas.length(); i++) {
                try {
                    SvipGrowSpeedUpBean bean = SvipGrowSpeedUpBean.parse(vipgrowSpeedUpDatas.getJSONObject(i), site_image);
                    growLoacationBean.mList.add(bean);
                } catch (Exception e) {

                }
            }

            mList.add(growLoacationBean);
        }

        //vip等级说明
        try {
            BaseRecommendItemBean bean = new BaseRecommendItemBean().parse(recommend_list.getJSONArray("recommend_vip_growth_system_vip_level_intro").getJSONObject(0), site_image);
            SvipGrowLocationBean growLoacationBean = new SvipGrowLocationBean();
            growLoacationBean.location_cn = bean.title;
            growLoacationBean.location_en = SvipGrowLocationEn.RECOMMEND_VIP_GROW_LEVEL_DES;
            growLoacationBean.setLocation_index(2);

            growLoacationBean.mList.add(bean);
            mList.add(growLoacationBean);
        } catch (Exception e) {

        }

        //解析svip 配置信息
        try {
            // If any key along this path is missing, daily_growth_decline_num keeps its prior
            // value.
            JSONObject syc_config_list = json.getJSONObject("syc_config_list");
            mSvipInfo.daily_growth_decline_num = syc_config_list
                    .getJSONObject("vip_growth_system_setting")
                    .getJSONObject("config_value").getInt("daily_growth_decline_num");
        } catch (Exception e) {

        }

        return this;
    }

    //获取当前成长值
    public int getCurrentGowthNum() {
        return mSvipInfo.vip_growth_num;
    }

    //获取对应VIP等级的成长值
    public int getGrowthNum(int vip_position) {
        int growth_num;
        try {
            // An out-of-range index, including -1, falls back to the last level; parse guarantees
            // that list is non-empty once it succeeds.
            growth_num = mLevlList.get(vip_position).level_growth_num;
        } catch (Exception e) {
            growth_num = mLevlList.get(mLevlList.size() - 1).level_growth_num;
        }
        return growth_num;
    }

    //获取对应位置的VIP等级
    public int getVipLevel(int position) {
        int level_no;
        try {
            // Same fallback as getGrowthNum: an out-of-range position returns the last level's
            // number.
            level_no = mLevlList.get(position).level_no;
        } catch (Exception e) {
            level_no = mLevlList.get(mLevlList.size() - 1).level_no;
        }
        return level_no;
    }
}
