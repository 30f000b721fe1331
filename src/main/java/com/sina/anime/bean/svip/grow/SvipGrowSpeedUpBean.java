/*
 * Holds one option of the speed-up section. parse reads the fields, resolves the icon against
 * site_image, and throws for product types isOpenVipSpeedUp does not accept, so SvipGrowBean drops
 * that entry.
 */
package com.sina.anime.bean.svip.grow;

import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class SvipGrowSpeedUpBean implements Serializable {

    public String config_icon;
    public String config_cn_name;
    public int config_product_type;
    public String incr_growth_num;              //  增加的成长值（数字为字符串）
    public String config_intro;                 //服务介绍

    public String config_btn_txt;               //按钮文案

    public static SvipGrowSpeedUpBean parse(JSONObject json, String site_image) throws Exception {
        SvipGrowSpeedUpBean bean = new SvipGrowSpeedUpBean();

        bean.config_cn_name = json.optString("config_cn_name");
        bean.config_product_type = json.optInt("config_product_type");
        bean.config_icon = json.optString("config_icon");
        bean.config_icon = ImageUrlHelper.resolve(bean.config_icon, site_image);
        bean.config_intro = json.optString("config_intro");
        bean.config_btn_txt = json.optString("config_btn_txt");
        bean.incr_growth_num = json.optString("incr_growth_num");

        // The check runs after the fields are filled because it reads config_product_type.
        if (!bean.isOpenVipSpeedUp()) {
            throw new RuntimeException("不支持的类型");
        }

        return bean;
    }

    //开放尊贵类型数据
    public boolean isOpenVipSpeedUp() {
        boolean isOpen = false;
        // Only types 1, 2, 3, 4 and 6 pass; 5, a missing value (0) and any other value are
        // rejected.
        switch (config_product_type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                isOpen = true;
                break;
        }
        return isOpen;
    }

}
