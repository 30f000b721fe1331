/*
 * Acts as a pass-through screen for deep-link launches: it reads the link properties from the
 * launch intent, picks fields out of their control parameters according to click_type, uploads a
 * tracking event, then builds a PushBean and hands it to PushTransferHelper to open the real
 * destination. All of this sits in one try block, so a failure anywhere skips the jump, and the
 * activity finishes itself at the end without showing any UI.
 */
package com.sina.anime.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.utils.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MiddleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebugTagged("dong", "MiddleActivity: ");
        // Both extras are read, but only linkProperties is used below; when it is absent the
        // activity just finishes.
        LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject lmUniversalObject = getIntent().getParcelableExtra("lmUniversalObject");

        if (linkProperties != null) {
            try {
                HashMap<String, String> map = linkProperties.getControlParams();
                String click_type = map.get("click_type");
                LogUtil.logDebugTagged("dong", "MiddleActivity: " + click_type);
                String title = map.get("title");
                if (!TextUtils.isEmpty(title)) {
                    // The title arrives URL-encoded, e.g. "a%20b" decodes to "a b"; a null or
                    // empty title skips decoding and passes through as it is.
                    title = URLDecoder.decode(title, "utf-8");
                }
                String link_url = map.get("link_url");
                // A missing or non-numeric click_type makes this throw NumberFormatException,
                // which the catch below swallows, so no event is uploaded and no screen is opened.
                int clickType = Integer.valueOf(click_type);


                String object_id = "";
                String ext_id = "";
                // Only these three click types fill object_id and ext_id; any other value leaves
                // both as empty strings. Type 112 reads them from the location keys and
                // URL-decodes ext_id like the title.
                switch (clickType) {
                    case 108:
                        object_id = map.get("object_id");
                        break;
                    case 109:
                        object_id = map.get("object_id");
                        ext_id = map.get("ext_id");
                        break;
                    case 112:
                        object_id = map.get("location_en");
                        ext_id = map.get("location_cn");
                        if (!TextUtils.isEmpty(ext_id)) {
                            ext_id = URLDecoder.decode(ext_id, "utf-8");
                        }
                        break;
                }


                // Joins the tags with commas and no trailing separator, e.g. ["a","b","c"] gives
                // "a,b,c"; null or empty tags leave an empty string.
                String tag = "";
                ArrayList<String> tags = linkProperties.getTags();
                if (tags != null && !tags.isEmpty()) {
                    for (int i = 0; i < tags.size(); i++) {
                        tag += tags.get(i);
                        if (i != (tags.size() - 1)) {
                            tag += ",";
                        }
                    }
                }

                // Both branches upload the same fields; only the last code differs, and it is
                // chosen by the application's first-launch flag.
                if (WeiBoAnimeApplication.gContext.ifFirstLaunchApp) {
                    PointLog.upload(new String[]{"channel", "tag", "h5_url", "link", "link_type"}, new String[]{linkProperties.getChannel(), tag, linkProperties.getH5Url(), linkProperties.getLMLink(), "LinkedMe"}, "11", "001", "001");
                } else {
                    PointLog.upload(new String[]{"channel", "tag", "h5_url", "link", "link_type"}, new String[]{linkProperties.getChannel(), tag, linkProperties.getH5Url(), linkProperties.getLMLink(), "LinkedMe"}, "11", "001", "002");
                }

                PushBean pushBean = PushBean.setValue(Integer.parseInt(click_type), title, object_id, link_url, ext_id, 3);
                PushTransferHelper.jumpActivity(this, pushBean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every path, including missing link properties and caught exceptions, so this
        // screen never stays open.
        finish();
    }
}
