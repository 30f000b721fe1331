/*
 * Holds one level reward and, when the user has a claim record for it, the claim and shipping
 * details; from these it derives the button text. parse reads the reward, looks up reward_id in
 * the claim-record map, sets the state flags and then calls getBtnText. That call must come last,
 * because getBtnText only reads the flags. Virtual and physical rewards follow separate button
 * rules.
 */
package com.sina.anime.bean.svip.grow;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class SvipGrowRewardBean implements Serializable {
    public String reward_id;
    public String level_id;
    public String reward_title;
    public String reward_image;
    public int reward_num;

    public int reward_type;

    public String log_id;               //奖励领取记录ID
    public int ship_status;             //发货状态：2已发货
    public String recipient_name;       //收件人姓名
    public String recipient_tel;        //收货人联系方式
    public String recipient_address;    //收货人详细地址
    public int vip_level;               //用户VIP等级
    public int level_no;                //奖励对应的VIP等级

    public boolean isFictitiousReward;  //虚拟奖励已领取
    public boolean isFictitious;        //虚拟奖励
    public boolean isHasUpAddress;      //有收获地址，需要显示为修改收获地址
    public boolean isHasDeliver;         //已发货
    public boolean isOverLevel;         //达到等级

    //内部变量（按钮名称）
    public String btnText;              //领取，升级领取，已领取，已发货，修改地址

    /**
     * With a null json, only the level fields and isOverLevel are set and btnText stays null. With
     * a null record map, no claim flags are set and the button depends on level alone.
     */
    public SvipGrowRewardBean parse(JSONObject json, JSONObject rewrewardMap, int level_no, int vip_level, String site_image) {
        this.level_no = level_no;
        this.vip_level = vip_level;
        // For example, vip_level 3 with level_no 3 gives true; vip_level 2 with level_no 3 gives
        // false.
        isOverLevel = vip_level >= level_no;
        if (null != json) {
            this.reward_id = json.optString("reward_id");
            this.level_id = json.optString("level_id");
            this.reward_title = json.optString("reward_title");
            this.reward_image = json.optString("reward_image");
            this.reward_image = ImageUrlHelper.resolve(reward_image, site_image);
            this.reward_num = json.optInt("reward_num");
            this.reward_type = json.optInt("reward_type");
            // Any reward_type other than 6 is treated as virtual.
            this.isFictitious = (reward_type != 6);

            if (null != rewrewardMap) {
                JSONObject tempJosn = rewrewardMap.optJSONObject(reward_id);
                if (null != tempJosn) {
                    // For a physical reward, a record alone does not mark it claimed; the address
                    // and ship status decide its button.
                    if (isFictitious) {
                        this.isFictitiousReward = true;
                    }
                    this.log_id = tempJosn.optString("log_id");
                    this.ship_status = tempJosn.optInt("ship_status");
                    this.recipient_name = tempJosn.optString("recipient_name");
                    this.recipient_tel = tempJosn.optString("recipient_tel");
                    this.recipient_address = tempJosn.optString("recipient_address");
                    isHasUpAddress = !TextUtils.isEmpty(recipient_address);
                    isHasDeliver = (ship_status == 2);
                }else{
                    this.isFictitiousReward = false;
                }
            }

            getBtnText();

        }
        return this;
    }

    //虚拟奖励与实物奖励的按钮文案判断逻辑不同
    public void getBtnText() {
        // 虚拟类
        if (isFictitious) {
            //已领取
            if (isFictitiousReward) {
                // Virtual priority: claimed first, then level reached, otherwise upgrade-to-claim.
                btnText = "已领取";
                //可领取
            } else if (isOverLevel) {
                btnText = "领取";
                //未达到VIP等级
            } else {
                btnText = "升级领取";
            }
            //实物类
        } else {
            //已发货
            if (isHasDeliver) {
                // Physical priority: shipped, then an existing address, then level reached. For
                // example, a record with an address and ship_status 1 shows 修改地址, while
                // ship_status 2 shows 已发货.
                btnText = "已发货";
                //有地址，修改地址
            } else if (isHasUpAddress) {
                btnText = "修改地址";
                //等级可领取
            } else if (isOverLevel) {
                btnText = "领取";
                //未达到VIP等级
            } else {
                btnText = "升级领取";
            }
        }
    }


}
