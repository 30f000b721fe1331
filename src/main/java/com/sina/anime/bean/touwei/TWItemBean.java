/*
 * Describes one selectable feed item parsed from JSON, with its cover passed through
 * ImageUrlUtils.prefixUrl together with the response's site_image. The type predicates classify
 * feed_type, and isSelected is UI state that parse never touches.
 */
package com.sina.anime.bean.touwei;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TWItemBean implements Serializable {
    public String feed_id;
    public int feed_type;
    public String feed_name;
    public String feed_cover;
    public int feed_value;
    public int feed_vcoin_num;
    public int feed_credit_num;
    public int sort_num;
    public int credit_feed_num;
    public boolean isSelected = false;

    /**
     * The three predicates test feed_type against 2, 3 and 1 in that order; any other code,
     * including the 0 that optInt gives for an absent key, matches none of them.
     */
    public boolean isCatType() {
        return feed_type == 2;
    }

    public boolean isWelType() {
        return feed_type == 3;
    }

    public boolean isVcoinType() {
        return feed_type == 1;
    }

    public TWItemBean parse(JSONObject result, String site_image, int credit_feed_num) {

        // This is assigned before the null check, so it is kept even when result is null.
        this.credit_feed_num = credit_feed_num;

        if (result != null) {
            feed_id = result.optString("feed_id");
            feed_type = result.optInt("feed_type");
            feed_name = result.optString("feed_name");
            feed_cover = result.optString("feed_cover");
            feed_cover = ImageUrlUtils.prefixUrl(feed_cover, site_image);
            feed_value = result.optInt("feed_value");
            feed_vcoin_num = result.optInt("feed_vcoin_num");
            feed_credit_num = result.optInt("feed_credit_num");
            sort_num = result.optInt("sort_num");
        }
        return this;
    }
}
