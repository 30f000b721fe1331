/*
 * Turns a jump request from a web page into a PushBean and hands it to
 * PushTransferHelper.jumpActivity. The type string is parsed as an int jump code. The params
 * string is read as a JSON array of key/value objects. Its entries are then mapped to the bean's
 * title, url, object id and extra according to that code.
 */
package com.sina.anime.control.jump;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.anime.gt.PushBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5JumpHelper {

    public static void jump(Activity activity, String name, String jumpType, String jumpParams) {
        if (activity == null) {
            return;
        }
        try {
            // Integer.valueOf throws on a null or non-numeric type; the outer catch prints the
            // trace and nothing opens.
            int push_type = Integer.valueOf(jumpType);
            HashMap<String, String> jumpParamsMap = new HashMap<>();

            // A malformed params string is ignored, leaving the map empty so every lookup gives
            // null, and the jump still goes ahead with only the type. Example:
            // [{"key":"object_id","value":"42"}] yields object_id → "42"; entries that are not
            // objects or have an empty key are skipped, and a repeated key keeps its last value.
            try {
                JSONArray array = new JSONArray(jumpParams);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            String key = object.optString("key");
                            if (!TextUtils.isEmpty(key)) {
                                jumpParamsMap.put(key, object.optString("value"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            String push_text = jumpParamsMap.get("title");
            String push_object_id = "";
            String push_url = jumpParamsMap.get("url");
            String push_extra = "";

            // Only the list, reader and detail codes take an object id; any other code keeps the
            // empty id and extra set above.
            switch (push_type) {
                case JumpConstants.COMIC_LIST:
                    push_object_id = jumpParamsMap.get("location_en");
                    push_extra = jumpParamsMap.get("location_cn");
                    break;
                case JumpConstants.COMIC_READER:
                    push_object_id = jumpParamsMap.get("object_id");
                    push_extra = jumpParamsMap.get("ext_id");
                    break;
                case JumpConstants.COMIC_DETAIL:
                    push_object_id = jumpParamsMap.get("object_id");
                    push_extra = "";
                    break;
            }

            PushBean pushBean = PushBean.setValue(push_type, push_text, push_object_id, push_url, push_extra, 16);
            //核心跳转
            PushTransferHelper.jumpActivity(activity, pushBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
