/*
 * Combines base and activity credit allowances for each task. For every item, each activity config
 * in the array is parsed for that task's name, and its credit times limit_num is added to a sum.
 * The sum is recorded under the task name in activityAddCreditMap and added to the base amount to
 * set the item's creditSum.
 */
package com.sina.anime.bean.credit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditActivityConfigBean implements Serializable {
    public Map<String, Integer> activityAddCreditMap = new HashMap<>();


    public void parse(JSONArray jsonArray, List<CreditItemBean> listDatas) {
        if (listDatas == null || listDatas.isEmpty()) {
            return;
        }

        for (int i = 0; i < listDatas.size(); i++) {
            CreditItemBean creditItemBean = listDatas.get(i);

            String config_en_name = creditItemBean.config_en_name;
            int creditActivitySum = 0;
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject obj = jsonArray.optJSONObject(j);
                    if (obj != null) {
                        CreditActivityItemBean creditActivityItemBean = new CreditActivityItemBean();
                        creditActivityItemBean.parse(obj, config_en_name);
                        // Activities without a section for this task contribute 0, because
                        // CreditActivityItemBean keeps its zero defaults.
                        creditActivitySum += creditActivityItemBean.credit * creditActivityItemBean.limit_num;
                    }
                }
            }

            activityAddCreditMap.put(config_en_name, creditActivitySum);

            //积分总数=基础+活动
            creditItemBean.setCreditSum(creditItemBean.incr_credit_num * creditItemBean.incr_credit_limit + creditActivitySum);
        }

    }
}
