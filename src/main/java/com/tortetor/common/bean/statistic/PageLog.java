/*
 * Records one page view as a statistics line. The constructor stamps the start time and may begin
 * a new session, and callers can then set the referrer page and attach info. upload() lets the
 * base class fill the device fields, stamps the end time and hands the delimited line to the
 * uploader's show request. A static end time shared by every instance links one page view to the
 * next: a page that starts more than 30 seconds after the last upload gets a fresh session id and
 * an empty referrer.
 */
package com.tortetor.common.bean.statistic;

import com.tortetor.common.utils.LogUtil;

import analytics.report.upload.StatisticUploader;

import java.util.UUID;

/**
 * 统计 - 页面
 *
 */
public class PageLog extends StatisticLog {

    private static final String TAG = "PageLog";

    /**
     * Field initializers run after the superclass constructor and before this constructor's body,
     * so the start time is already set when checkNewSession reads it.
     */
    public long start_time = System.currentTimeMillis();
    public long end_time;
    public String refer_page_name;
    String page_name;
    /**
     * End time of the most recent page upload by any instance. It stays 0 until the first upload,
     * which means no gap check is made before then.
     */
    private static long mEndTime;

    public PageLog(String pageName) {
        this.page_name = pageName;
        checkNewSession();
    }

    private void checkNewSession() {
        // The gap is measured from the last upload to this page's start. For example, with
        // mEndTime at 100000 and start_time at 131000, the gap of 31000 ms is over 30000, so a new
        // session begins. session_id is static, so point logs share the new id too.
        if (session_id == null || (mEndTime > 0 && (start_time > (mEndTime + 30000L)))) {
            session_id = UUID.randomUUID().toString();
            refer_page_name = "";
            LogUtil.logDebugTagged(TAG,"生成SesstionId: "+session_id);
        }
    }

    public void setAttachInfo(String attachInfo) {
        attach_info = attachInfo;
    }

    public void setReferPageName(String referPageName) {
        refer_page_name = referPageName;
    }

    @Override
    public String toDebugString() {
        final StringBuilder builder = new StringBuilder();
        // Labelled debug form of the fields, ending with a blank line.
        builder.append("user_id:")
                .append(user_id)
                .append("|start_time:")
                .append(start_time)
                .append("|end_time:")
                .append(end_time)
                .append("|page_name:")
                .append(page_name)
                .append("|refer_page_name:")
                .append(refer_page_name)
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
        // Thirteen fields joined by SPLITE_STRING in a fixed order. Null page and referrer names
        // become empty, while other null fields print as "null".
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
                .append(start_time)
                .append(SPLITE_STRING)
                .append(end_time)
                .append(SPLITE_STRING)
                .append(page_name == null ? "" : page_name)
                .append(SPLITE_STRING)
                .append(refer_page_name == null ? "" : refer_page_name)
                .append(SPLITE_STRING)
                .append(attach_info)
                .append(SPLITE_STRING)
                .append(session_id)
                .append(SPLITE_STRING)
                .append(source_id)
                .append(SPLITE_STRING)
                .append(platform);
        return builder.toString();
    }

    @Override
    public void upload() {
        super.upload();
        // The end time is taken after the base class fills its defaults, and it is stored in the
        // static field so the next page can check the session gap.
        mEndTime = end_time = System.currentTimeMillis();
        StatisticUploader.getInstance().requestShow(toString());
        LogUtil.logDebugTagged(TAG, page_name + " " + refer_page_name + " " + attach_info);
    }
}
