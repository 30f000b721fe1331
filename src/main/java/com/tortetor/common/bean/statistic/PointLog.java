/*
 * Records one event point. The event id is the given parts joined together, and the attach info is
 * a JSON object built from parallel key and value arrays. The event time is captured when the
 * object is built. upload() sends nothing when there is no event id; otherwise it fills the device
 * fields through the base class and passes the delimited line to requestSync. The static upload
 * helpers build and send in a single call.
 */
package com.tortetor.common.bean.statistic;

import android.text.TextUtils;

import com.tortetor.common.utils.LogUtil;

import analytics.report.upload.StatisticUploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计 - 点
 *
 */
public class PointLog extends StatisticLog {

    private static final String TAG = "PointLog";

    /**
     * Stored as a string of the construction time, not the upload time.
     */
    String event_time = String.valueOf(System.currentTimeMillis());
    String event_id;

    public PointLog(String[] eventIds, Object[] attachInfoKeys, Object[] attachInfoValues) {
        getEventIds(eventIds);
        getAttachInfo(attachInfoKeys, attachInfoValues);
    }

    private void getAttachInfo(Object[] attachInfoKeys, Object[] attachInfoValues) {
        JSONObject jObj = new JSONObject();
        try {
            // The pairs are used only when both arrays are non-null and the same length; otherwise
            // attach_info becomes "{}". For example, keys ["a","b"] with values [1,null] give
            // {"a":"1","b":""}. A null key turns into the string "null" and is kept, and only
            // empty keys are skipped. With duplicate keys, the last value wins.
            if (attachInfoKeys != null && attachInfoValues != null && attachInfoKeys.length == attachInfoValues.length) {
                String key;
                String value;
                for (int i = 0; i < attachInfoKeys.length; i++) {
                    key = String.valueOf(attachInfoKeys[i]);
                    value = String.valueOf(attachInfoValues[i] == null ? "" : attachInfoValues[i]);
                    if (!TextUtils.isEmpty(key)) {
                        jObj.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
        }
        // Always assigned, even when the arrays were rejected or a put failed. In that case it
        // holds whatever pairs were added before the failure.
        attach_info = jObj.toString();
    }

    private void getEventIds(String[] eventIds) {
        if (eventIds != null && eventIds.length > 0) {
            // event_id stays null for a null or empty array, so upload() returns early. The parts
            // are joined with no separator: ["01","002","345"] gives "01002345". A null element
            // adds "null".
            event_id = "";
            for (int i = 0; i < eventIds.length; i++) {
                event_id += eventIds[i];
            }
        }
    }

    public static void upload(String... eventIds) {
        new PointLog(eventIds, null, null).upload();
    }

    @Override
    public String toDebugString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("user_id:")
                .append(user_id)
                .append("|event_id:")
                .append(event_id)
                .append("|attach_info:")
                .append(attach_info)
                .append("|session_id:")
                .append(session_id)
                .append("|")
                .append("\n\n");
        return builder.toString();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Eleven fields joined by SPLITE_STRING in a fixed order.
        builder.append(user_id)
                .append(SPLITE_STRING)
                .append(device_id)
                .append(SPLITE_STRING)
                .append(sys_version)
                .append(SPLITE_STRING)
                .append(device_model)
                .append(SPLITE_STRING)
                .append(app_version)
                .append(SPLITE_STRING)
                .append(event_id)
                .append(SPLITE_STRING)
                .append(attach_info)
                .append(SPLITE_STRING)
                .append(event_time)
                .append(SPLITE_STRING)
                .append(session_id)
                .append(SPLITE_STRING)
                .append(source_id)
                .append(SPLITE_STRING)
                .append(platform);
        return builder.toString();
    }

    public static void upload(Object[] attachInfoKeys, Object[] attachInfoValues, String... eventIds) {
        new PointLog(eventIds, attachInfoKeys, attachInfoValues).upload();
    }

    @Override
    public void upload() {
        // Returning here also skips the base upload, so no device fields are filled for a dropped
        // event.
        if (TextUtils.isEmpty(event_id)) return;
        super.upload();
        StatisticUploader.getInstance().requestSync(toString());
        LogUtil.logDebugTagged(TAG, event_id + " " + attach_info);
    }

    /**
     * Returns its varargs array unchanged, as a short way to build an event id array inline.
     */
    public static String[] array(String... eventIds) {
        return eventIds;
    }

}
