/*
 * Parses an order status response into public fields. Order fields come from "order_row", or from
 * the root through vmallParse when that leaves order_no empty. The VIP end time comes from
 * "vip_user_row", and reward data comes from "act_reward_row" through the setters. The red package
 * is parsed last so it receives the final order number, and the full response text is kept in
 * originalDataJson.
 */
package com.tortetor.common.bean.pay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CheckOrderBean implements Parser<CheckOrderBean>, Serializable {
    public String order_no;
    public String pay_status;
    public boolean isPaySuccess;  //是否支付成功
    public String user_id;
    public int product_vcoin_num;//金币数
    public int activity_reward_credit_num;
    public int activity_reward_vcoin_num;
    public String product_type;
    public long vip_end_time;//vip过期时间
    private String reward_vcoin_num; //奖励金币数
    private String activity_id;
    private String log_id;
    public String site_image;
    /**
     * Created up front so it is never null, even when the response has no package info.
     */
    public RedPackageBean redPackageBean = new RedPackageBean();

    public String originalDataJson;

    public String getActivity_id() {
        return activity_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getReward_vcoin_num() {
        return reward_vcoin_num;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setReward_vcoin_num(String reward_vcoin_num) {
        this.reward_vcoin_num = reward_vcoin_num;
    }

    @Override
    public CheckOrderBean parse(Object data, Object... args) throws Exception {
        // Input that is not a JSONObject leaves every field at its default.
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            originalDataJson = jsonObject.toString();
            JSONObject orderRowObject = jsonObject.optJSONObject("order_row");
            site_image = jsonObject.optString("site_image");
            if (orderRowObject != null) {
                order_no = orderRowObject.optString("order_no");
                pay_status = orderRowObject.optString("pay_status");
                // Only the exact status string "2" counts as paid; a missing status reads as ""
                // and gives false.
                isPaySuccess = "2".equals(pay_status);
                user_id = orderRowObject.optString("user_id");
                product_type = orderRowObject.optString("product_type");
                // optInt yields 0 when the key is absent or not numeric.
                product_vcoin_num = orderRowObject.optInt("product_vcoin_num", 0);
                activity_reward_credit_num = orderRowObject.optInt("activity_reward_credit_num", 0);
                activity_reward_vcoin_num = orderRowObject.optInt("activity_reward_vcoin_num", 0);
            }

            JSONObject vmallUserObject = jsonObject.optJSONObject("vip_user_row");
            if (vmallUserObject != null) {
                vip_end_time = vmallUserObject.optLong("vip_end_time", 0);
            }

            JSONObject rewardRow = jsonObject.optJSONObject("act_reward_row");
            if (rewardRow != null) {
                setLog_id(rewardRow.optString("log_id"));
                setActivity_id(rewardRow.optString("activity_id"));
                setReward_vcoin_num(rewardRow.optString("reward_vcoin_num"));
            }

            //没有order_row时从根对象解析订单字段
            if (TextUtils.isEmpty(order_no)) {
                // Also runs when order_row exists but its order_no is empty, and then overwrites
                // the order fields read from it with root values.
                vmallParse(jsonObject);
            }
            JSONObject userPackageObject = jsonObject.optJSONObject("user_package_info");
            // Must follow the fallback above so the package gets the final order number.
            redPackageBean.parse(order_no, site_image, userPackageObject);
        }

        return this;
    }

    /**
     * product_type is not read here, so it keeps whatever order_row gave, or null.
     */
    private void vmallParse(@NonNull JSONObject jsonObject) {
        order_no = jsonObject.optString("order_no");
        pay_status = jsonObject.optString("pay_status");
        isPaySuccess = "2".equals(pay_status);
        user_id = jsonObject.optString("user_id");

        product_vcoin_num = jsonObject.optInt("product_vcoin_num", 0);
        activity_reward_credit_num = jsonObject.optInt("activity_reward_credit_num", 0);
        activity_reward_vcoin_num = jsonObject.optInt("activity_reward_vcoin_num", 0);
    }
}
