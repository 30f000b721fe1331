/*
 * Applies the app configuration response to local storage and shared state instead of holding
 * fields. parse hands the same top-level object to each section parser in turn. The youth-mode
 * parser is the exception and gets the nested sys_config_info_list object. Update and ad-feed
 * settings are rewritten as database rows, while the site URL, shop, treasure and splash switches
 * go to SharedPrefs or DataHelper.
 */
package com.sina.anime.bean.config;

import android.text.TextUtils;

import com.orm.SugarRecord;

import com.sina.anime.bean.mine.MineVcoinActiveBean;
import com.sina.anime.control.DataHelper;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.db.AdFeedConfigBean;
import com.sina.anime.db.UpdateVersionBean;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.utils.SharedPrefs;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ConfigBean implements Parser<ConfigBean>{

    public ConfigBean(){

    }

    private void parseOtherInfo(JSONObject jsonObject) {
        String siteWapUrl = jsonObject.optString("site_wap");
        // Stored under the fixed preference key shown; a missing site_wap stores "".
        SharedPrefs.getInstance().putString("manhua.weibo.cn", siteWapUrl);
    }

    /**
     * 解析广告流配置
     *
     * @param jsonObject
     */
    public void parseAdFeedConfig(JSONObject jsonObject){
        // Previous rows are deleted first, so a response without this section leaves no ad-feed
        // configuration at all; jsonObject must be non-null.
        SugarRecord.deleteAll(AdFeedConfigBean.class);
        JSONObject adFeedJsonObject = jsonObject.optJSONObject("general_info_flow_ad_config_setting");
        if(adFeedJsonObject != null){
            for(AdFeedPage adFeedPage : AdFeedPage.values()){
                // Keys are built from the page name, e.g. a page named "x" reads x_times, x_num
                // and x_ad_id; pages without a _times key get no row.
                if(adFeedJsonObject.has(adFeedPage.getPageName() + "_times")){
                    AdFeedConfigBean adFeedConfigBean = new AdFeedConfigBean(
                            adFeedPage.getPageName(),adFeedJsonObject.optInt(adFeedPage.getPageName() + "_times")
                            , adFeedJsonObject.optInt(adFeedPage.getPageName() + "_num")
                            ,adFeedJsonObject.optString(adFeedPage.getPageName() + "_ad_id"));

                    // Rows where either count is 0 or negative are not saved, including counts
                    // from missing keys, which read as 0.
                    if(adFeedConfigBean.num > 0 && adFeedConfigBean.times > 0){
                        if(TextUtils.equals(adFeedConfigBean.pageName, AdFeedPage.Bookshelf.getPageName())){
                            // Bookshelf counts are tripled, e.g. a num of 2 is stored as 6.
                            adFeedConfigBean.num = adFeedConfigBean.num * 3;
                        }
                        adFeedConfigBean.save();
                    }
                }
            }
        }
    }

    public void parseAppUpdate(JSONObject jsonObject){
        // Uses the same clear-then-save order as the ad feed: an absent upgrade section removes
        // any stored update info, and a present one leaves exactly one row.
        SugarRecord.deleteAll(UpdateVersionBean.class);
        JSONObject upgradeJsonObject = jsonObject.optJSONObject("android_version_upgrade_config_setting");
        if(upgradeJsonObject != null){
            UpdateVersionBean updateVersionBean = new UpdateVersionBean().parse(upgradeJsonObject);
            updateVersionBean.save();
        }
    }


    /**
     * 解析桃源值的奖励数量
     *
     * @param jsonObject
     */
    private void parseMineHetaoInfo(JSONObject jsonObject) {
        if(jsonObject == null ) return;
        JSONObject realJson = jsonObject.optJSONObject("share_vcoin_active");
        // realJson is null when share_vcoin_active is absent, and it is still passed on to
        // MineVcoinActiveBean.parse.
        DataHelper.getInstance().setMineActive(new MineVcoinActiveBean().parse(realJson));
    }

    /**
     * 解析珍藏商城的入口开关
     *
     * @param jsonObject
     */
    private void parseShopSwitch(JSONObject jsonObject) {
        if(jsonObject == null ) return;
        // The switch is passed on as a raw string, "" when the key is missing.
        String data = jsonObject.optString("vcoin_shop_switch");
        DataHelper.getInstance().setShopSwitchData(data);
    }

    /**
     * 解析青少年保护模式的配置
     *
     * @param jsonObject
     */
    private void parseChildModeInfo(JSONObject jsonObject) {
        if(jsonObject == null ) return;
        JSONObject childModeInfo = jsonObject.optJSONObject("young_mode_setting");
        if(childModeInfo != null){
            // Reached only when young_mode_setting exists; its config_value object, possibly null,
            // goes to ModeLockManager.
            JSONObject result = childModeInfo.optJSONObject("config_value");
            ModeLockManager.getInstance().parseConfig(result);
        }

    }

    /**
     * 获取玩法的入口内容
     *
     * @param jsonObject
     */
    private void parseWaBaoInfo(JSONObject jsonObject) {
        if(jsonObject == null ) return;
        String data = jsonObject.optString("treasure_switch");
        DataHelper.getInstance().setWabaoSwitchData(data);
    }

    @Override
    public ConfigBean parse(Object input, Object... args) throws Exception {
        if(input != null && input instanceof JSONObject){
            JSONObject jsonObject = (JSONObject) input;
            // May be null; parseChildModeInfo returns early in that case.
            JSONObject allConfigJson = jsonObject.optJSONObject("sys_config_info_list");

            parseAppUpdate(jsonObject);     //应用升级弹层配置信息
            parseAdFeedConfig(jsonObject);      //广告流配置表
            parseOtherInfo(jsonObject);     //其他的
            parseMineHetaoInfo(jsonObject);     //get hetao data
            parseShopSwitch(jsonObject);    //珍藏商城的入口
            parseChildModeInfo(allConfigJson);      //获取青少年保护模式的配置
            parseWaBaoInfo(jsonObject);      //获取玩法的入口内容
            // Stored as true only when the value is exactly "on"; a missing key or any other
            // value, such as "ON", stores false.
            SharedPrefs.getInstance().putBoolean("SPLASH_AD_SWITCH", "on".equals(jsonObject.optString("splash_ad_switch")));
        }
        return this;
    }

}
