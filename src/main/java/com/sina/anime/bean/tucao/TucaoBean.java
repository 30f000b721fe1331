/*
 * Fills a reader overlay message from one tucao JSON row and its author's user row: the escaped
 * text, its x and y position as floats, and an avatar URL.
 */
package com.sina.anime.bean.tucao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.utils.StringHelper;
import com.sina.app.comicreader.tucao.TcMessage;
import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class TucaoBean extends TcMessage {

    public TucaoBean parse(@NonNull JSONObject result, @Nullable JSONObject userRow, String site_image) {
        if (result != null) {
            msg = StringHelper.setEscapedString(result.optString("tucao_content"));

            String x = result.optString("tucao_x");
            // Empty or absent coordinates become 0. A non-numeric string makes Float.parseFloat
            // throw NumberFormatException out to the caller.
            if (x != null && x.length() > 0) {
                this.x = Float.parseFloat(x);
            } else {
                this.x = 0;
            }

            String y = result.optString("tucao_y");
            if (y != null && y.length() > 0) {
                this.y = Float.parseFloat(y);
            } else {
                this.y = 0;
            }
        }
        if (userRow != null) {
            avatar = userRow.optString("user_avatar");
            avatar = ImageUrlUtils.prefixUrl(avatar, site_image);
            // Any avatar that does not start with "http" after prefixing is set to null.
            if (!avatar.startsWith("http")) {
                avatar = null;
            }
        }
        return this;
    }
}
