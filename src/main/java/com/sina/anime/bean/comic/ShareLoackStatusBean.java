/*
 * Reads the state of a share-to-unlock request: an existing unlock_row gives its id, expiry and
 * progress counts, and its absence sets isNeedCreat so that a new share has to be created.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ShareLoackStatusBean implements Parser<ShareLoackStatusBean>, Serializable {

    public String share_id;
    public String comic_id;
    public long expire_time;
    public int share_status;
    public int unlocked_num;
    public int unlock_need_num;

    public boolean isNeedCreat;
    public boolean isShareFinished;

    @Override
    public ShareLoackStatusBean parse(Object t, Object... args) throws Exception {

        // Input other than a JSONObject returns the bean untouched, with both flags false.
        if (t instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) t;
            JSONObject object = jsonObject.optJSONObject("unlock_row");
            if (object != null) {
                isNeedCreat = false;//不需要创建新的分享
                this.share_id = object.optString("share_id");
                this.comic_id = object.optString("comic_id");
                this.expire_time = object.optLong("expire_time");//分享失效时间
                this.share_status = object.optInt("share_status");

                this.unlocked_num = object.optInt("unlocked_num");//已解锁人数
                this.unlock_need_num = object.optInt("unlock_need_num");//解锁所需人数
                // Finished only when the counts are exactly equal; for example 3 of 3 is finished
                // and 2 of 3 is not.
                isShareFinished = unlocked_num == unlock_need_num;
            } else {
                isNeedCreat = true;//需要创建新的分享
            }
        }
        return this;
    }
}
