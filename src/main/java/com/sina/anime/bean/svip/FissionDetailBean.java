/*
 * Parses the VIP recall campaign response. Plan and popup texts come from vip_recall_plan, the
 * user's share record from vip_recall_share, and the VIP expiry time from vip_user_info. The VIP
 * data is read into a fresh SvipInfo using the response's current_time, and that SvipInfo is also
 * handed to LoginHelper to update the logged-in user's VIP state. Each block is optional, and a
 * missing block leaves its fields at their defaults.
 */
package com.sina.anime.bean.svip;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class FissionDetailBean implements Parser<FissionDetailBean>, Serializable {


    /**
     * plan_id : 1
     * plan_type : 1
     * tips_title : 您的vip已到期
     * tips : 临时会员可领取vip月卡，正式会员Vip可领取vip月卡
     * confirm_button_text : 立即领取
     * cancel_button_text : 取消
     * second_pop_status : 1
     * pop_tips : 首次弹窗：全新用户免费领取 二次弹窗：老用户VIP续期和首月会员到期的用户都可以领取了~ {{numberOfPeople}}人已领取
     */

    public String plan_id = "";                 //	activity id
    public int plan_type;                 //		《1.new user 2.old user}
    public long current_time;               //当前时间
    public String confirm_button_text = "";     //         确认按钮文案
    public String cancel_button_text = "";      //             取消按钮
    public int second_pop_status;         //			是否显示第二次弹窗
    public String pop_tips = "";                //              弹窗提示
    public String tips_title;            //			tips标题
    public String tips;                  //			内容提示
    public String share_code_cover = "";        //二维码
    public int user_join_num;              //分享活动 领取总次数

    public String share_id = "";                //分享id
    public String user_id = "";                 //分享人的userid
    public long update_time;                     //分享id更新时间
    public String share_link = "";              //分享链接

    public long vip_end_time;                    //vip到期日期

    /**
     * True only for plan_type 2. Every other value, including an unparsed 0, gives false.
     */
    public boolean isExpiredPlanType() {
        if (plan_type == 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public FissionDetailBean parse(Object json, Object... objects) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject jsonObject = ((JSONObject) json);
            // Not replaced by a local clock when missing. With 0 here, parseVipUserList skips
            // every field, so vip_end_time becomes 0.
            current_time = jsonObject.optLong("current_time");
            String site_img = jsonObject.optString("site_image");
            JSONObject activiyJson = jsonObject.optJSONObject("vip_recall_plan");
            if (activiyJson != null) {
                plan_id = activiyJson.optString("plan_id");
                plan_type = activiyJson.optInt("plan_type");
                tips_title = activiyJson.optString("tips_title");
                tips = activiyJson.optString("tips");
                confirm_button_text = activiyJson.optString("confirm_button_text");
                cancel_button_text = activiyJson.optString("cancel_button_text");
                second_pop_status = activiyJson.optInt("second_pop_status");
                pop_tips = activiyJson.optString("pop_tips");
                share_code_cover = activiyJson.optString("share_code_cover");
                // The stored cover value is passed through ImageUrlUtils.prefixUrl together with
                // site_image.
                share_code_cover = ImageUrlUtils.prefixUrl(share_code_cover, site_img);
                // Defaults to 1 when the key is absent.
                user_join_num = activiyJson.optInt("user_join_num", 1);
            }

            JSONObject activiyShareJson = jsonObject.optJSONObject("vip_recall_share");
            if (activiyShareJson != null) {
                share_id = activiyShareJson.optString("share_id");
                user_id = activiyShareJson.optString("user_id");
                update_time = activiyShareJson.optLong("update_time");
                share_link = activiyShareJson.optString("share_link");
            }
            JSONObject vip_user_info = jsonObject.optJSONObject("vip_user_info");
            SvipInfo info = new SvipInfo();
            info.parseVipUserList(vip_user_info, current_time);
            vip_end_time = info.vip_end_time;

            // LoginHelper receives this SvipInfo even when vip_user_info or current_time was
            // missing and it holds only defaults.
            LoginHelper.setUserVip(info);
        }
        return this;
    }
}
