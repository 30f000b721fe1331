/*
 * Holds one CPM reward entry read from JSON. parse fills the configuration fields and, for ad-type
 * entries, asks AdCacheManager to preload the ad. The receive count is set separately through
 * setReceive_count and compared with the limit to decide whether the entry is shown. getToast
 * builds the award message from the award type and amount.
 */
package com.sina.anime.bean.cpm;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.anime.WeiBoAnimeApplication;
import com.tortetor.ad.AdCacheManager;

import java.io.Serializable;

import org.json.JSONObject;

public class CpmBean implements Serializable {

    public String cpm_id;
    public int cpm_type;
    public int receive_limit;
    public int award_type;
    public int award_num;
    public int cpm_adv_type;
    public int receive_count;
    public String android_adv_id;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality uses cpm_id alone, so entries with the same id but different limits or counts
        // compare equal.
        return obj instanceof CpmBean && TextUtils.equals(((CpmBean) obj).cpm_id, cpm_id);
    }

    public String getToast() {
        // Award types 1, 2 and 3 each get their own message with award_num prefixed; any other
        // type yields null.
        switch (award_type) {
            case 1:
                return award_num + "墨币已经领取到您的账户";
            case 2:
                return award_num + "张抵扣券已经领取到您的账户";
            case 3:
                return award_num + "张代金券已经领取到您的账户";
        }
        return null;
    }


    public CpmBean parse(JSONObject jo) throws Exception {
        cpm_id = jo.optString("cpm_id");
        // An empty or missing cpm_id aborts parsing with an exception. receive_count is not read
        // here and keeps its value until setReceive_count is called.
        if (TextUtils.isEmpty(cpm_id)) throw new NullPointerException("cpm_id is null");
        cpm_type = jo.optInt("cpm_type");
        cpm_adv_type = jo.optInt("cpm_adv_type");
        receive_limit = jo.optInt("receive_limit");
        award_type = jo.optInt("award_type");
        award_num = jo.optInt("award_num");
        android_adv_id = jo.optString("android_adv_id");
        // Only cpm_adv_type 1 triggers a preload, keyed by cpm_type and android_adv_id, using the
        // application-wide context.
        if(cpm_adv_type == 1) AdCacheManager.getInstance().preload(WeiBoAnimeApplication.gContext,cpm_type,android_adv_id);
        return this;
    }

    public void setReceive_count(int count) {
        receive_count = count;
    }

    public boolean shouldShowCpm() {
        // With the default receive_limit of 0 this is false; with limit 3, a count of 2 shows the
        // entry and a count of 3 hides it.
        return receive_count < receive_limit;
    }

}
