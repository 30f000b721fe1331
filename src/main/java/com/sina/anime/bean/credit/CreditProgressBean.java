/*
 * Sets each credit task's current progress by counting history records whose update_action equals
 * the task's config_en_name and whose config_type is 1, the base configuration. Activity records
 * are not counted.
 */
package com.sina.anime.bean.credit;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditProgressBean {

    public void parse(JSONArray arrayList, List<CreditItemBean> listDatas) {
        // Empty records or an empty task list return early, leaving every item's currentProgress
        // unchanged rather than reset to 0.
        if (arrayList == null || arrayList.length() <= 0 || listDatas == null || listDatas.isEmpty()) {
            return;
        }

        for (int i = 0; i < listDatas.size(); i++) {
            CreditItemBean creditItemBean = listDatas.get(i);
            String config_en_name = creditItemBean.config_en_name;
            int processNumber = 0;
            //如果目前没有任何的积分，默认为0
            for (int j = 0; j < arrayList.length(); j++) {
                JSONObject jsonObject = arrayList.optJSONObject(j);
                if (jsonObject != null && !TextUtils.isEmpty(config_en_name)) {
                    String update_action = jsonObject.optString("update_action");
                    int config_type = jsonObject.optInt("config_type");
                    // For example, three "read" records of type 1 and one of type 2 give the read
                    // task a progress of 3. Tasks with an empty name get 0.
                    if (config_en_name.equals(update_action) && config_type == 1) {
                        processNumber += 1;
                    }
                }
            }

            creditItemBean.setCurrentProgress(processNumber);
        }
    }
}
