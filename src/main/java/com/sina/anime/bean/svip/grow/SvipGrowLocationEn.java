/*
 * Holds the location_en keys and static predicates that classify a section by its key, so that
 * display code can pick the layout, the title button and the subtitle. RECOMMEND_VIP_GROW_SPEED_UP
 * is the key SvipGrowBean assigns to the section it builds from vip_growth_config_list. The
 * key-comparing predicates call equals on the constant, so a null key yields false.
 */
package com.sina.anime.bean.svip.grow;

public class SvipGrowLocationEn {
    //等级说明
    public static final String RECOMMEND_VIP_GROW_LEVEL_DES = "recommend_vip_growth_system_vip_level_intro";
    //等级奖励
    public static final String VIP_GROWTH_LEVEL_REWARD = "vip_growth_level_reward";
    //成长值
    public static final String VIP_GROWTH_SYSTEM_SETTING = "vip_growth_system_setting";
    public static final String RECOMMEND_VIP_GROW_VALUE_DES = "recommend_vip_growth_system_growth_value_intro";
    public static final String RECOMMEND_VIP_GROW_SPEED_UP = "RECOMMEND_VIP_GROW_SPEED_UP";

    //是否是支持的类型
    public static boolean isValidLocation(String locationType) {
        // Returns true for any input, including null, so this check in SvipGrowLocationBean.parse
        // never rejects a section.
        boolean flag = true;
        return flag;
    }

    //是否是RecyclerView的数据布局
    public static boolean isRecyclerLocation(String locationType) {
        boolean flag = false;
        if (RECOMMEND_VIP_GROW_SPEED_UP.equals(locationType)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Covers the same two intro keys as showTitleBtn.
     */
    public static boolean isImageLocation(String locationType) {
        boolean flag = false;
        if (RECOMMEND_VIP_GROW_VALUE_DES.equals(locationType)) {
            flag = true;
        } else if (RECOMMEND_VIP_GROW_LEVEL_DES.equals(locationType)) {
            flag = true;
        }
        return flag;
    }

    public static boolean isRewardLocation(String locationType) {
        boolean flag = false;
        if (VIP_GROWTH_LEVEL_REWARD.equals(locationType)) {
            flag = true;
        }
        return flag;
    }


    public static boolean showTitleBtn(String locationType) {
        boolean flag = false;
        if (RECOMMEND_VIP_GROW_VALUE_DES.equals(locationType)) {
            flag = true;
        } else if (RECOMMEND_VIP_GROW_LEVEL_DES.equals(locationType)) {
            flag = true;
        }
        return flag;
    }

    public static boolean showSubTitle(String locationType) {
        boolean flag = false;
        // The speed-up section is the one whose location_remark carries the growth gap text.
        if (RECOMMEND_VIP_GROW_SPEED_UP.equals(locationType)) {
            flag = true;
        }
        return flag;
    }
}
