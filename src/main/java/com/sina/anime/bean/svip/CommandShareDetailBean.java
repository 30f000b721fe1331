/*
 * Reads a share-code response: the fields of the "weixin_share_code" object fill the share fields,
 * with its cover completed against "site_image", and its user_id is then looked up in
 * "user_info_list" to fill the sharer's nickname and avatar. Fields left unread stay as empty
 * strings.
 */
package com.sina.anime.bean.svip;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CommandShareDetailBean implements Serializable, Parser<CommandShareDetailBean> {
    public String share_image = "";
    public String shareContent = "";
    public String shareUserAvatar = "";
    public String shareUserName = "";
    public String shareLink = "";
    public String share_action_name = "";
    public String share_id = "";//share record id
    public String share_code = "";

    @Override
    public CommandShareDetailBean parse(Object parserObject, Object... extras) throws Exception {
        if (parserObject instanceof JSONObject) {
            JSONObject result = (JSONObject) parserObject;
            String site_image = result.optString("site_image");
            JSONObject codeObj = result.optJSONObject("weixin_share_code");
            // Stays empty when weixin_share_code is absent, which skips the user lookup below.
            String userId = "";
            if (codeObj != null) {
                share_id = codeObj.optString("share_id");
                share_code = codeObj.optString("share_code");
                shareLink = codeObj.optString("share_link");
                share_image = ImageUrlHelper.testCompleteUrl(codeObj.optString("share_code_cover"), site_image);
                shareContent = codeObj.optString("share_code_intro");
                share_action_name = codeObj.optString("share_action_name");
                userId = codeObj.optString("user_id");
            }

            if (!TextUtils.isEmpty(userId)) {
                JSONObject userInfo = result.optJSONObject("user_info_list");
                if (userInfo != null) {
                    // user_info_list is keyed by user id, so the id from the share code selects
                    // the sharer's entry directly.
                    JSONObject uinfo = userInfo.optJSONObject(userId);
                    if (uinfo != null) {
                        shareUserName = uinfo.optString("user_nickname");
                        shareUserAvatar = ImageUrlHelper.testCompleteUrl(uinfo.optString("user_avatar"), site_image);
                    }
                }
            }


        }
        return this;
    }

}
