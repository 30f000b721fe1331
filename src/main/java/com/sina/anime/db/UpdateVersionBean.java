/*
 * Parses the remote update configuration and sets isNeedUpload when the remote release is newer
 * than the installed app by both version name and version code.
 */
package com.sina.anime.db;

import db.base.DataBaseHelper;

import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.StringUtils;

import java.io.Serializable;
import java.math.BigInteger;

import org.json.JSONObject;

public class UpdateVersionBean extends DataBaseHelper implements Serializable {
    private String version;
    private long versionCode;
    public String downloadUrl;
    public String uploadMessage;
    public boolean isForce;
    public boolean isNeedUpload;

    public String getVersion() {
        return version;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public UpdateVersionBean() {
    }

    /**
     * A null object leaves all fields unchanged. Missing keys read as empty text or 0, which fails
     * the check below, so isNeedUpload is not set.
     */
    public UpdateVersionBean parse(final JSONObject object) {
        if (object == null) return this;
        version = object.optString("cfg_val");
        this.versionCode = object.optLong("cfg_code");
        JSONObject mJsonData = object.optJSONObject("cfg");
        if (mJsonData != null) {
            downloadUrl = mJsonData.optString("app_download_url");
            uploadMessage = mJsonData.optString("app_update_message");
            // Only the exact text "yes" marks the update as forced.
            isForce = "yes".equals(mJsonData.optString("app_update_force"));
        }
        String mVersionName = AppUtils.getVersionName();
        long nVersionCode = AppUtils.getVersionCode();
        // All must hold: the remote version name is newer than the installed one (dot-separated
        // numeric parts compared as numbers, other parts as text ignoring case), a message and a
        // URL are present, and the remote code is greater.
        // For example, "3.1" against "3.0" with code 31 against 30 passes.
        if (!StringUtils.isEmpty(version) && compareVersionName(version, mVersionName) > 0
                && !StringUtils.isEmpty(uploadMessage) && !StringUtils.isEmpty(downloadUrl)
                && nVersionCode < versionCode) {
            isNeedUpload = true;
        }
        return this;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Walks both names part by part, padding the shorter with "0", so "3.0" equals "3". "3.10"
     * beats "3.9" because 10 and 9 are compared as numbers, and BigInteger handles digit runs too
     * long for a long. A mixed pair such as "2a" against "2b" is compared as text. Returns the
     * first non-zero result.
     */
    private static int compareVersionName(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareToIgnoreCase(y);
            if (c != 0) return c;
        }
        return 0;
    }
}
