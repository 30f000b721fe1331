/*
 * Parses one page of credit history. The paging counters are copied, and each object in the data
 * array becomes a CreditDetailItemBean whose action label is resolved against credit_config_list.
 * Items are appended to detailList, so parsing twice on the same instance accumulates entries.
 */
package com.sina.anime.bean.credit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CreditDetailListBean implements Parser<CreditDetailListBean> {

    public int page_num;
    public int rows_num;
    public int rows_total;
    public int page_total;

    public List<CreditDetailItemBean> detailList = new ArrayList<>();


    @Override
    public CreditDetailListBean parse(Object obj, Object... objects) throws Exception {
        // Anything other than a JSONObject leaves all counters at 0 and the list empty.
        if (null != obj && obj instanceof JSONObject) {
            JSONObject jo = (JSONObject) obj;
            if (jo != null) {
                page_num = jo.optInt("page_num");
                rows_num = jo.optInt("rows_num");
                rows_total = jo.optInt("rows_total");
                page_total = jo.optInt("page_total");
                JSONObject activity_config_list = jo.optJSONObject("activity_config_list");
                JSONObject creditRules = jo.optJSONObject("credit_config_list");

                //data
                JSONArray dataList = jo.optJSONArray("data");
                // Non-object entries in data are skipped, so detailList can be shorter than
                // rows_num.
                if (dataList != null && dataList.length() > 0) {
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject detailItem = dataList.optJSONObject(i);
                        if (detailItem != null) {
                            CreditDetailItemBean creditDetailBean = new CreditDetailItemBean();
                            creditDetailBean.parse(detailItem, creditRules);

                            detailList.add(creditDetailBean);
                        }
                    }
                }
            }
        }

        return this;
    }
}
