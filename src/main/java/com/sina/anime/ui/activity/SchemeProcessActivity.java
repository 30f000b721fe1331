/*
 * Parses the deep-link URI that launched the activity into a PushBean, uploads a statistics event
 * carrying every query parameter plus the link type and the full link, and forwards the bean to
 * PushTransferHelper.jumpActivity. Any exception during parsing, such as a missing data URI or an
 * absent or non-numeric click_type, is swallowed and gives null, and the activity then just
 * finishes.
 */
package com.sina.anime.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.utils.LogUtil;

import java.util.Set;

/**
 * 专们解析和处理scheme跳转
 */

public class SchemeProcessActivity extends AppCompatActivity {

    private PushBean parseScheme() {
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String clickTypeStr = uri.getQueryParameter("click_type");
            // A missing or non-numeric click_type throws here and is caught below, so no statistic
            // is uploaded.
            int clickType = Integer.valueOf(clickTypeStr);
            String title = uri.getQueryParameter("title");
            String objectId = "";
            String linkUrl = uri.getQueryParameter("link_url");
            String extId = "";
            LogUtil.logErrorTagged("trace","parseScheme: "+clickType);
            // The click type decides which query parameters fill objectId and extId; any other
            // type leaves both as empty strings.
            switch (clickType) {
                case 108:
                    objectId = uri.getQueryParameter("object_id");
                    break;
                case 109:
                    objectId = uri.getQueryParameter("object_id");
                    extId = uri.getQueryParameter("ext_id");
                    break;
                case 112:
                    objectId = uri.getQueryParameter("location_en");
                    extId = uri.getQueryParameter("location_cn");
                    break;
            }

            Set<String> set = uri.getQueryParameterNames();
            if(set != null){
                Object[] objects = set.toArray();
                int length = objects.length;
                // Two slots beyond the query names hold link_type and link; for example,
                // "?a=1&b=2" uploads the keys a, b, link_type and link.
                String[] keyNames = new String[length + 2];
                String[] values = new String[length + 2];
                for(int i = 0;i<objects.length;i++){
                    keyNames[i] = String.valueOf(objects[i]);
                    values[i] = uri.getQueryParameter(keyNames[i]);
                }
                keyNames[length] = "link_type";
                values[length] = "Deeplink";
                keyNames[length+1] = "link";
                values[length+1] = uri.toString();
                PointLog.upload(keyNames, values, "11", "001", "002");
            }

            // The statistic is uploaded before the bean is built, so a failed upload also ends in
            // null.
            return PushBean.setValue(clickType, title, objectId, linkUrl, extId, 4);
        } catch (Throwable ignored) {

        }
        return null;
    }

    private void transfer(PushBean pushBean){
        PushTransferHelper.jumpActivity(this,pushBean);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushBean pushBean = null;
        LogUtil.logErrorTagged("trace","SchemeProcessActivity: ");
        pushBean = parseScheme();
        if(pushBean != null){
            transfer(pushBean);
        }
        // Runs on every path, including when parsing returned null.
        finish();
    }
}
