/*
 * Parses a picture detail response into one top item (the picture in "data") and a list of
 * recommended items (the "recommend" array). Top-level lookup maps for authors, users, followed
 * users and medals are keyed by id. Each PicItemBean is filled by calling parse, parseSite,
 * parseAuthor and then parseUser. parseSite must run before parseUser, because parseUser uses the
 * stored site_image. Only the top item also receives follow state and medal icons.
 */
package com.sina.anime.bean.pic;

import android.text.TextUtils;

import com.sina.anime.sharesdk.login.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PicDetailsBean implements Parser<PicDetailsBean> {

    /**
     * Created up front and filled in place, so it is never null even when parse receives no JSON.
     */
    public PicItemBean mPreviewTopBean = new PicItemBean();
    public List<PicItemBean> mPreviewBottomList = new ArrayList<>();

    //是否是被作者屏蔽的图片
    public boolean isAuthorShield;

    public String site_image;
    public String site_cover;

    @Override
    public PicDetailsBean parse(Object obj, Object... args) throws Exception {
        if (obj != null && obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;

            // The author and the user_id used for every lookup below come from this object.
            JSONObject preDataObj = jsonObject.optJSONObject("data");
            //判断是否是被作者屏蔽的图片 -- id为空
            isAuthorShield = TextUtils.isEmpty(preDataObj.optString("id"));
            //数组
            JSONArray dataArray = jsonObject.optJSONArray("recommend");
            //作者
            JSONObject authorHashMap = jsonObject.optJSONObject("author");
            //会员用户
            JSONObject user_list_map = jsonObject.optJSONObject("user_list");
            //作者ID
            String author_id = preDataObj.optString("author_id");
            //是否是关注作者
            JSONObject follow_user_list_map = jsonObject.optJSONObject("follow_user_list");
            // Maps a user id to an array of {"medal_id"} entries. The medal_list read on the next
            // line maps a medal id to the medal data that holds the icon.
            JSONObject medal_map_list_map = jsonObject.optJSONObject("medal_map_list");
            JSONObject medal_map_list = jsonObject.optJSONObject("medal_list");

            site_image = jsonObject.optString("site_image");
            site_cover = jsonObject.optString("site_cover");

            // Reused for the recommended items below. With no author map it stays null, and
            // parseAuthor(null) does nothing.
            JSONObject authorObj = null;
            if (authorHashMap != null) {
                //根据author_id 获取author对象
                authorObj = authorHashMap.optJSONObject(author_id);
            }

            // Copies the user list into a HashMap so that each item's user object can be fetched
            // with get.
            Map<String, JSONObject> user_map = null;
            if (user_list_map != null) {
                user_map = new HashMap<>();
                Iterator<String> iterator = user_list_map.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject userObj = user_list_map.optJSONObject(key);
                    user_map.put(key, userObj);
                }
            }

            // Login state is read once and applied to every item. While logged out, no item shows
            // as liked or as a followed author.
            boolean isLogin = LoginHelper.isLogin();
            // parse sets author_id from the data object first. parseAuthor then overwrites it with
            // the author object's own "author_id" when that object is found.
            mPreviewTopBean.parse(preDataObj, isLogin);
            mPreviewTopBean.parseSite(site_image, site_cover);
            mPreviewTopBean.parseAuthor(authorObj);
            mPreviewTopBean.setTopData(true);
            // The user id used as the lookup key comes from the "user_id" that parse just read.
            if (user_map != null && mPreviewTopBean != null && !TextUtils.isEmpty(mPreviewTopBean.userInfoBean.userId)) {
                mPreviewTopBean.parseUser(user_map.get(mPreviewTopBean.userInfoBean.userId));
            }

            if (follow_user_list_map != null && mPreviewTopBean != null && !TextUtils.isEmpty(mPreviewTopBean.userInfoBean.userId)) {
                mPreviewTopBean.parseIsFavAuthor(follow_user_list_map.optJSONObject(mPreviewTopBean.userInfoBean.userId), isLogin);
            }

            if (medal_map_list != null && medal_map_list_map != null && mPreviewTopBean != null && !TextUtils.isEmpty(mPreviewTopBean.userInfoBean.userId)) {
                // Medal icons are resolved only for the top item and are prefixed with site_image,
                // not site_cover.
                mPreviewTopBean.parseMedalIcons(medal_map_list, medal_map_list_map.optJSONArray(mPreviewTopBean.userInfoBean.userId), site_image);
            }

            if (dataArray != null && dataArray.length() > 0) {
                int dataSize = dataArray.length();
                for (int i = 0; i < dataSize; i++) {
                    JSONObject dataObj = dataArray.optJSONObject(i);

                    String authorId = dataObj.optString("author_id");
                    if (authorHashMap != null) {
                        //根据author_id 获取author对象
                        authorObj = authorHashMap.optJSONObject(authorId);
                    }

                    PicItemBean bean = new PicItemBean();
                    // Here the site values are set before parse. Either order works, as long as
                    // both come before parseUser.
                    bean.parseSite(site_image, site_cover);
                    bean.parse(dataObj, isLogin);
                    bean.parseAuthor(authorObj);

                    // Recommended items get user info but no follow state and no medals.
                    if (user_map != null && !TextUtils.isEmpty(bean.userInfoBean.userId)) {
                        bean.parseUser(user_map.get(bean.userInfoBean.userId));
                    }

                    mPreviewBottomList.add(bean);
                }
            }
        }
        return this;
    }
}
