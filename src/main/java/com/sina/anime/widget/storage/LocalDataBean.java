package com.sina.anime.widget.storage;

import android.util.Base64;

/**
 * The key is stored Base64-encoded, so getKey returns the on-disk form that RNCacheManager passes
 * straight to the cache. For example, "ab" becomes "YWI=".
 */
public class LocalDataBean {

    private String key = "";
    private String value = "";

    public LocalDataBean() {
    }

    public LocalDataBean(String key, String value) {
        setKey(key);
        setValue(value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        // NO_WRAP keeps line breaks out of the encoded key, and URL_SAFE writes - and _ for + and /,
        // since the key is used as a cache file name. A null key throws here.
        this.key = Base64.encodeToString(key.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public void setValue(String value) {
        this.value = value;
    }

}
