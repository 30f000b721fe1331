/*
 * Parses a payment order response into the parameters needed to start a payment. res_data is read
 * with "amp;" removed, and the order number comes from "order_info". One parameter object fills
 * the payment and contract fields: "pay_params", or "contract_params" if that is missing. VIP end
 * time and site image come from the root, and the red package is parsed last with the order number
 * and site image.
 */
package com.tortetor.common.bean.pay;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PayOrderBean implements Parser<PayOrderBean> {

    public String packageStr;
    public String contract_code;
    public String contract_display_account;
    public String notify_url;
    public String return_app;
    public String order_no;
    public String res_data;
    public String appid;
    public String partner_id;
    public String prepay_id;
    public String noncestr;
    public String timestamp;
    public String sign;
    /**
     * These start as "" while the other strings start null; when a parameter object is found,
     * optString replaces them all, using "" for absent keys.
     */
    public String return_code = "";
    public String return_msg = "";
    public String retcode = "";
    public String retmsg = "";
    public String mch_id = "";
    public String nonce_str = "";
    public String result_code = "";
    public String trade_type = "";
    public int plan_id;
    public String request_serial;
    public String version;
    public long vip_end_time;

    public String site_image;
    public RedPackageBean redPackageBean = new RedPackageBean();

    @Override
    public PayOrderBean parse(Object data, Object... args) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            // optString returns "" for a missing key, so the contains check below never sees null.
            res_data = jsonObject.optString("res_data");
            // Strips "amp;" everywhere, so "a=1&amp;b=2" becomes "a=1&b=2".
            if (res_data.contains("amp;")) {
                res_data = res_data.replace("amp;","");
            }
            JSONObject orderObject = jsonObject.optJSONObject("order_info");
            if (orderObject != null) {
                // Stays null when order_info is absent, and that null is passed on to the red
                // package.
                order_no = orderObject.optString("order_no");
            }
            //支付参数在"pay_params"中，没有时取"contract_params"
            JSONObject jsonObjectPayParam = jsonObject.optJSONObject("pay_params");
            if (jsonObjectPayParam == null) {
                // The two objects are never merged: contract_params is read only when pay_params
                // is missing or not an object.
                jsonObjectPayParam = jsonObject.optJSONObject("contract_params");
            }
            if (jsonObjectPayParam != null) {
                appid = jsonObjectPayParam.optString("appid");
                partner_id = jsonObjectPayParam.optString("partner_id");
                prepay_id = jsonObjectPayParam.optString("prepay_id");
                packageStr = jsonObjectPayParam.optString("package");
                noncestr = jsonObjectPayParam.optString("noncestr");
                timestamp = jsonObjectPayParam.optString("timestamp");
                sign = jsonObjectPayParam.optString("sign");
                return_code = jsonObjectPayParam.optString("return_code");
                return_msg = jsonObjectPayParam.optString("return_msg");
                retcode = jsonObjectPayParam.optString("retcode");
                retmsg = jsonObjectPayParam.optString("retmsg");
                mch_id = jsonObjectPayParam.optString("mch_id");
                nonce_str = jsonObjectPayParam.optString("nonce_str");
                result_code = jsonObjectPayParam.optString("result_code");
                trade_type = jsonObjectPayParam.optString("trade_type");

                // optInt gives 0 when plan_id is absent.
                plan_id = jsonObjectPayParam.optInt("plan_id");
                contract_code = jsonObjectPayParam.optString("contract_code");
                request_serial = jsonObjectPayParam.optString("request_serial");
                contract_display_account = jsonObjectPayParam.optString("contract_display_account");
                notify_url = jsonObjectPayParam.optString("notify_url");
                version = jsonObjectPayParam.optString("version");
                return_app = jsonObjectPayParam.optString("return_app");
            }

            //vip过期时间
            vip_end_time = jsonObject.optLong("vip_end_time", 0);
            site_image = jsonObject.optString("site_image");
            JSONObject userPackageObject = jsonObject.optJSONObject("user_package_info");
            // With no user_package_info the package keeps null fields but still records the order
            // number.
            redPackageBean.parse(order_no, site_image, userPackageObject);
        }
        return this;
    }
}
