/*
 * Fills a share record from a JSONObject: the title, the short share text taken from the "message"
 * key, a cover URL that ImageUrlUtils prefixes with the site image value, and a page link from
 * "wap_url".
 */
package com.sina.anime.sharesdk.share;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ShareBean implements Parser<ShareBean> {

    public String shareContent;
    public String shareTitle;
    public String shareImg;
    public String message;
    public String mysrc;

    @Override
    public ShareBean parse(Object proto, Object... params) throws Exception {
        // Any other input, including null, leaves every field unchanged.
        if (proto != null && proto instanceof JSONObject) {
            JSONObject object = (JSONObject) proto;
            this.shareTitle = object.optString("share_title");
            this.shareContent = object.optString("message"); //分享内容短
            this.shareImg = ImageUrlUtils.prefixUrl(object.optString("share_img"), object.optString("site_image"));
            this.mysrc = object.optString("wap_url");
        }
        return null;
    }
}
