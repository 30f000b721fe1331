/*
 * Persists a recommendation copied from a RecommendBean, exposing its image, a click action built
 * as a PushBean, and a validity check against its time window.
 */
package com.sina.anime.db;

import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.gt.PushBean;
import com.sina.anime.utils.CurrentTime;

import java.io.Serializable;

public class GuideRecommendBean extends DataBaseHelper implements Serializable {
    public String info_id;
    public String title;
    public int click_type;
    public String link_url;
    public String image_url;
    public String object_id;
    public String remark;
    public String extra;
    public long start_time;
    public long end_time;

    /**
     * Copies every field across and returns this, so it can be chained after construction.
     */
    public GuideRecommendBean copyFromBaseRecommendItemBean(RecommendBean itemBean) {
        this.info_id = itemBean.info_id;
        this.title = itemBean.title;
        this.click_type = itemBean.click_type;
        this.link_url = itemBean.link_url;
        this.image_url = itemBean.image_url;
        this.object_id = itemBean.object_id;
        this.remark = itemBean.remark;
        this.extra = itemBean.extra;
        this.start_time = itemBean.start_time;
        this.end_time = itemBean.end_time;
        return this;
    }

    public String getImageUrl() {
        return image_url;
    }

    public PushBean getPushBean() {
        return PushBean.parseCommon(click_type, title, object_id, link_url, extra, remark, null, 10);
    }

    /**
     * Without checkTime only a non-empty image is required. With it, the current second must also
     * lie in start_time..end_time inclusive, where an end_time of 0 means no end: start 100, end
     * 0, now 150 is valid; start 100, end 120, now 150 is not.
     */
    public boolean isValid(boolean checkTime) {
        boolean valid;
        if (!checkTime) {
            valid = !TextUtils.isEmpty(image_url);
        } else {
            long currentTime = CurrentTime.getCurrentTimeSecond();
            valid = currentTime >= start_time
                    && (end_time == 0l || currentTime <= end_time)
                    && !TextUtils.isEmpty(image_url);
        }
        return valid;
    }
}
