/*
 * Parses the switch_list array of a push settings response into PushSwitchBean items, and reports
 * whether comic update reminders are on.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PushConfigBean implements Parser<PushConfigBean> {

    public List<PushSwitchBean> switchList = new ArrayList<>();

    /**
     * Scans in list order and returns the status of the first comic_update entry, ignoring later
     * duplicates; it returns false when no such entry exists or the list is empty.
     */
    public boolean isComicUpdateOpen() {
        for (PushSwitchBean switchBean : switchList) {
            if (switchBean.isComicUpdatePush()) {
                return switchBean.switch_status;
            }
        }

        return false;
    }

    @Override
    public PushConfigBean parse(Object itemObj, Object... objects) throws Exception {
        if (itemObj != null && itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;

            JSONArray jsonArray = jsonObject.optJSONArray("switch_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    // A non-object element gives null, which PushSwitchBean.parse turns into an
                    // entry with a null type that never matches comic_update.
                    switchList.add(new PushSwitchBean().parse(itemObject));
                }
            }
        }
        return this;
    }
}
