/*
 * Base class for one cached ad load: subclasses begin the load and decide readiness and expiry.
 * This class records the start time and code id, the downloaded flag and a status text used in log
 * messages, and times out loads that never finish.
 */
package com.tortetor.ad.reward.cache;

import android.content.Context;
import android.os.SystemClock;

import com.tortetor.ad.AdCacheManager;

public abstract class AdCacheItem {

    private String adId;
    protected long loadStartTime;
    protected boolean loaded;
    protected String status = "加载中";

    public abstract void release();

    public String getStatus() {
        return status;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 300 * 1000 ms is five minutes since startLoad; a load still unfinished after that is
     * released and marked as timed out.
     */
    public boolean checkTimeout() {
        int max_load_timeout = 300 * 1000;
        if (!loaded && SystemClock.elapsedRealtime() - loadStartTime > max_load_timeout) {
            release();
            setStatus("加载超时");
            AdCacheManager.log(getAdName() + "加载超时 id-" + adId);
            return true;
        }
        return false;
    }

    public abstract String getAdName();

    public abstract boolean isReady();

    public abstract boolean isExpired();

    /**
     * Subclasses must call this first so that the timeout clock and id are set.
     */
    public void startLoad(Context context, String codeId) {
        loadStartTime = SystemClock.elapsedRealtime();
        adId = codeId;
    }

    public void onDownloadFinished(boolean success) {
        loaded = success;
        setStatus("已缓存");
        AdCacheManager.log(getAdName() + "缓存下载成功 id-" + adId);
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

}
