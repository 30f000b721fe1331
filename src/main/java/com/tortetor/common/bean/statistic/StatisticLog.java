package com.tortetor.common.bean.statistic;

import android.os.Build;
import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.DeviceIdUtils;

import java.util.UUID;

public abstract class StatisticLog {

    public static final String SPLITE_STRING = "\u0001";

    public String user_id = "";
    public String attach_info = "";
    public static String session_id;
    public static String source_id = "", device_id = "", sys_version = "",
            device_model = "", app_version = "", platform = "";

    public StatisticLog() {
        session_id = getSessionId();
        UserBean user = DataBaseHelper.first(UserBean.class);
        if (user != null) {
            user_id = user.userId;
        }
    }

    public static String getSessionId() {
        if (session_id == null) {
            session_id = UUID.randomUUID().toString();
        }
        return session_id;
    }

    public static String getDeviceModel() {
        return (Build.BRAND + " " + Build.MODEL).trim();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return AppUtils.getVersionName() + "(20201218)";
    }

    public void upload() {
        if (TextUtils.isEmpty(source_id)) {
            source_id = AppUtils.getChannelName();
        }
        if (TextUtils.isEmpty(platform)) {
            platform = "Android";
        }
        if (TextUtils.isEmpty(device_id)) {
            device_id = DeviceIdUtils.getDeviceUuid();
        }
        if (TextUtils.isEmpty(sys_version)) {
            sys_version = getSysVersion();
        }
        if (TextUtils.isEmpty(device_model)) {
            device_model = getDeviceModel();
        }
        if (TextUtils.isEmpty(app_version)) {
            app_version = getAppVersion();
        }
    }

    abstract public String toDebugString();
}
