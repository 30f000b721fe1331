/*
 * Reads a popup's show_type and its optional comma-separated id list from a JSON string. An empty
 * list means the popup applies to every id, which NewRecommendList records under ALL.
 */
package com.sina.anime.bean.recommend;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class PopDialogBean implements Serializable {
    public static final String ALL = "all";

    public int show_type;
    //Id列表
    public ArrayList<String> popLimitIdList = new ArrayList<>();

    /**
     * Ids are appended, not replaced, so parsing twice duplicates them; "12,,34" gives "12", "",
     * "34". Malformed JSON is silently ignored.
     */
    public void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.show_type = jsonObject.optInt("show_type");
            String ids = jsonObject.optString("ids");
            if (!TextUtils.isEmpty(ids)) {
                String[] idArray = ids.split(",");
                if (idArray != null && idArray.length > 0) {
                    for (int i = 0; i < idArray.length; i++) {
                        this.popLimitIdList.add(idArray[i]);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
