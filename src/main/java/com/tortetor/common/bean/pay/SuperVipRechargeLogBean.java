/*
 * Parses one page of VIP recharge history. Paging counts come from the root, then each "data"
 * entry goes through SuperVipRechargeLog.parse. That method looks up ids in the
 * "vip_activity_list" and "vip_product_list" objects, which are keyed by id. Entries whose log_id
 * ends up empty are dropped.
 */
package com.tortetor.common.bean.pay;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SuperVipRechargeLogBean implements Parser<SuperVipRechargeLogBean> {

  public int pageNum;

  public int rowsNum;

  public int pageTotal;

  public int rowsTotal;

  /**
   * parse appends without clearing, so parsing twice into one instance accumulates entries.
   */
  public List<SuperVipRechargeLog> logList = new ArrayList<>();

  /**
   * A non-static inner class, so it can only be created through an outer instance, as the outer
   * parse does.
   */
  public class SuperVipRechargeLog {

    public String log_id = "";
    public String product_id = "";
    public String recharge_title = "";
    public String pay_type = "";
    public boolean isExchange = false;
    public long pay_price = 0;
    public int pay_vcoin_num = 0;
    public long pay_time = 0;
    public long vip_start_time = 0;
    public long vip_end_time = 0;
    public long next_autorenew_time = 0;
    public String product_name = "";
    public String activity_name = "";
    public String recharge_desc = "";
    public String activity_id;

    public SuperVipRechargeLog parse(JSONObject jsonObject, JSONObject vipProductJsonObject,
        JSONObject vipActivityJsonObject) {
      // A null entry returns all defaults, including log_id "", which the outer loop then drops.
      if (jsonObject != null) {
        log_id = jsonObject.optString("log_id");
        activity_id = jsonObject.optString("activity_id");
        recharge_title = jsonObject.optString("recharge_title");
        product_id = jsonObject.optString("product_id");
        recharge_desc = jsonObject.optString("recharge_desc");
        pay_price = jsonObject.optLong("pay_price", 0);
        pay_vcoin_num = jsonObject.optInt("pay_vcoin_num", 0);
        pay_time = jsonObject.optLong("pay_time", 0);
        vip_start_time = jsonObject.optLong("vip_start_time", 0);
        vip_end_time = jsonObject.optLong("vip_end_time", 0);
        next_autorenew_time = jsonObject.optLong("next_autorenew_time", 0);
        pay_type = jsonObject.optString("pay_type");
        // Codes 1 to 7 map to fixed display labels; any other or missing code becomes "", and only
        // code 7 sets isExchange.
        if ("1".equals(pay_type)) {
          pay_type = "支付宝";
        } else if ("2".equals(pay_type)) {
          pay_type = "微信";
        } else if ("3".equals(pay_type)) {
          pay_type = "Apple";
        } else if ("4".equals(pay_type)) {
          pay_type = "华为";
        } else if ("5".equals(pay_type)) {
          pay_type = "代币";
        } else if ("6".equals(pay_type)) {
          pay_type = "QQ";
        } else if ("7".equals(pay_type)) {
          pay_type = "兑换码";
          isExchange = true;
        } else {
          pay_type = "";
        }

        // The activity list is keyed by activity_id, so activity_id "12" reads the object under
        // key "12"; the name stays "" when nothing matches.
        if (vipActivityJsonObject != null && !TextUtils.isEmpty(activity_id)) {
          JSONObject activityJsonObject = vipActivityJsonObject.optJSONObject(activity_id);
          if (activityJsonObject != null) {
            activity_name = activityJsonObject.optString("activity_name");
          }
        }

        // The product list only gates the name: product_name is read from the log entry itself,
        // and only when product_id is a key in that list.
        if (vipProductJsonObject != null
            && !TextUtils.isEmpty(product_id)
            && vipProductJsonObject.optJSONObject(product_id) != null) {
          product_name = jsonObject.optString("product_name");
        }
      }
      return this;
    }
  }

  @Override public SuperVipRechargeLogBean parse(Object data, Object... args) throws Exception {

    if (data instanceof JSONObject) {
      JSONObject rootObject = (JSONObject) data;

      // optInt gives 0 for any missing paging field.
      pageNum = rootObject.optInt("page_num");
      rowsNum = rootObject.optInt("rows_num");
      pageTotal = rootObject.optInt("page_total");
      rowsTotal = rootObject.optInt("rows_total");

      JSONArray dataArray = rootObject.optJSONArray("data");
      JSONObject vipProductJsonObject = rootObject.optJSONObject("vip_product_list");
      JSONObject vipActivityJsonObject = rootObject.optJSONObject("vip_activity_list");
      if (dataArray != null) {
        for (int index = 0; index < dataArray.length(); index++) {
          // Non-object entries come back null and are parsed to defaults, then skipped.
          JSONObject object = dataArray.optJSONObject(index);
          SuperVipRechargeLog rechargeLog = new SuperVipRechargeLog().parse(object,
              vipProductJsonObject, vipActivityJsonObject);
          if (!TextUtils.isEmpty(rechargeLog.log_id)) {
            logList.add(rechargeLog);
          }
        }
      }
    }
    return this;
  }
}
