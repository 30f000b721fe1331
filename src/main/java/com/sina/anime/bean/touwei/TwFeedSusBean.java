/*
 * Parses the result of a feed action for a comic: the comic's rank value after the feed, the
 * previous rank row if there is one, and the item that was fed. The gap to the previous rank is
 * derived from the two rank values, and isFrist marks the case with no previous row.
 */
package com.sina.anime.bean.touwei;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class TwFeedSusBean implements Parser, Serializable {

    public int count = 1;
    public String feed_name;
    public long feed_value;
    /**
     * This stays "a" when the response has no feed_row. parse never changes count.
     */
    public String feed_cover = "a";
    public long last_value;
    public long comic_rank_value;
    public long last_rank_value;
    public int feed_type;
    public String feed_id;
    public boolean isFrist;

    @Override
    public Object parse(Object data, Object... objects) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;
            String site_image = result.optString("site_image");

            JSONObject feed_comic_rank_row = result.optJSONObject("feed_comic_rank_row");
            JSONObject last_comic_rank_row = result.optJSONObject("last_comic_rank_row");
            JSONObject feed_row = result.optJSONObject("feed_row");

            if (feed_comic_rank_row != null) {
                comic_rank_value = feed_comic_rank_row.optLong("rank_value");
            }
            if (last_comic_rank_row != null) {
                isFrist = false;
                last_rank_value = last_comic_rank_row.optLong("rank_value");
                // Relies on comic_rank_value having been read above. For example, a last value of
                // 500 and a current value of 320 give 180; a missing feed_comic_rank_row leaves
                // the current value at 0, so the gap equals last_rank_value.
                last_value = last_rank_value - comic_rank_value;
            } else {
                // last_value and last_rank_value are left as they were, which is 0 on a new bean.
                isFrist = true;
            }

            if (feed_row != null) {
                feed_id = feed_row.optString("feed_id");
                feed_name = feed_row.optString("feed_name");
                feed_cover = feed_row.optString("feed_cover");
                feed_cover = ImageUrlUtils.prefixUrl(feed_cover, site_image);
                feed_type = feed_row.optInt("feed_type");
                feed_value = feed_row.optLong("feed_value");
            }
        }
        return this;
    }
}
