/*
 * Parses a paged list of picture posts. Id-keyed maps for authors, counters, users and likes are
 * built first. Each "data" element is then parsed and enriched from those maps, in an order where
 * parseSite comes before parseUser. mPicAuthorBean and isSubAuthor summarise the author for the
 * page. When the list is empty, both are taken from the author map alone.
 */
package com.sina.anime.bean.pic;

import android.text.TextUtils;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PicListBean implements Parser<PicListBean> {

    public List<PicItemBean> picList = new ArrayList<>();

    /**
     * Derived by ListUtils.totalNum from "total_num" and rows_num, not taken directly from the
     * response.
     */
    public int total_num;
    public int page_num;
    public int rows_num;

    /**
     * The first parsed post, or, when "data" is empty, a bean built from an author that has user
     * info. It is null when neither exists.
     */
    public PicItemBean mPicAuthorBean;

    /**
     * Overwritten by every post whose author is found, so it reflects the last such author in the
     * list.
     */
    public boolean isSubAuthor;

    public String site_image;
    public String site_cover;

    @Override
    public PicListBean parse(Object obj, Object... args) throws Exception {
        if (obj != null && obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;

            page_num = jsonObject.optInt("page_num");
            rows_num = jsonObject.optInt("rows_num");
            total_num = ListUtils.totalNum(jsonObject.optInt("total_num"), rows_num);

            JSONArray dataArray = jsonObject.optJSONArray("data");

            JSONObject author_map = jsonObject.optJSONObject("author");
            JSONObject pic_num_map = jsonObject.optJSONObject("pic_num_list");
            JSONObject user_list_map = jsonObject.optJSONObject("user_list");
            JSONObject pic_zan_list_map = jsonObject.optJSONObject("pic_zan_list");
            JSONObject author_fav_list_map = jsonObject.optJSONObject("author_fav_list");
            JSONObject follow_user_list_map = jsonObject.optJSONObject("follow_user_list");

            site_image = jsonObject.optString("site_image");
            site_cover = jsonObject.optString("site_cover");

            // {作者ID: 作者信息}
            Map<String, JSONObject> authorMap = null;
            if (author_map != null) {
                authorMap = new HashMap<>();
                Iterator<String> iterator = author_map.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject authorObj = author_map.optJSONObject(key);
                    authorMap.put(key, authorObj);
                }
            }

            // {ID: 赞、评论、分享数}
            Map<String, JSONObject> pic_num_map_list = null;
            if (pic_num_map != null) {
                pic_num_map_list = new HashMap<>();
                Iterator<String> iterator = pic_num_map.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject jsonObject1 = pic_num_map.optJSONObject(key);
                    pic_num_map_list.put(key, jsonObject1);
                }
            }

            // {ID: 用户信息}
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

            // {ID: 点赞信息}
            Map<String, JSONObject> zan_map = null;
            if (pic_zan_list_map != null) {
                zan_map = new HashMap<>();
                Iterator<String> iterator = pic_zan_list_map.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject zanObj = pic_zan_list_map.optJSONObject(key);
                    zan_map.put(key, zanObj);
                }
            }

            if (author_fav_list_map != null) {
                Map<String, JSONObject> collect_map = new HashMap<>();
                Iterator<String> iterator = author_fav_list_map.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject collectObj = author_fav_list_map.optJSONObject(key);
                    collect_map.put(key, collectObj);
                }
            }

            boolean isLogin = LoginHelper.isLogin();

            if (dataArray != null && dataArray.length() > 0) {
                int dataLength = dataArray.length();
                for (int i = 0; i < dataLength; i++) {
                    JSONObject dataJSON = dataArray.optJSONObject(i);
                    // parse returns the bean itself, so parsePicObj is a fresh bean even when the
                    // element is not a JSON object.
                    PicItemBean parsePicObj = new PicItemBean().parse(dataJSON, isLogin);
                    if (parsePicObj != null) {
                        parsePicObj.parseSite(site_image, site_cover);
                    }

                    // The author lookup uses the author_id from the post. parseAuthor then
                    // replaces author_id with the value from the author object.
                    if (parsePicObj != null && !TextUtils.isEmpty(parsePicObj.author_id) && authorMap != null) {
                        JSONObject authorJson = authorMap.get(parsePicObj.author_id);
                        if (authorJson != null) {
                            isSubAuthor = "1".equals(authorJson.optString("is_fav"));
                        }

                        parsePicObj.parseAuthor(authorJson);
                    }

                    if (pic_num_map_list != null && parsePicObj != null && !TextUtils.isEmpty(parsePicObj.id)) {
                        // Counters are keyed by the post id, not the picture id.
                        parsePicObj.parseNum(pic_num_map_list.get(parsePicObj.id));
                    }

                    if (user_map != null && parsePicObj != null && !TextUtils.isEmpty(parsePicObj.userInfoBean.userId)) {
                        parsePicObj.parseUser(user_map.get(parsePicObj.userInfoBean.userId));
                    }

                    if (zan_map != null && parsePicObj != null && !TextUtils.isEmpty(parsePicObj.id)) {
                        parsePicObj.parseIsZan(zan_map.get(parsePicObj.id));
                    }

                    if (follow_user_list_map != null && parsePicObj != null && !TextUtils.isEmpty(parsePicObj.userInfoBean.userId)) {
                        parsePicObj.parseIsFavAuthor(follow_user_list_map.optJSONObject(parsePicObj.userInfoBean.userId), isLogin);
                    }

                    // Only the first item is kept. Later items do not replace it.
                    if (mPicAuthorBean == null) {
                        mPicAuthorBean = parsePicObj;
                    }

                    picList.add(parsePicObj);
                }
            } else {
                //beanList 为空的时候，需要获取author信息
                if (authorMap != null && !authorMap.isEmpty()) {
                    Set<String> keySet = authorMap.keySet();
                    PicItemBean parsePicObj = new PicItemBean();
                    parsePicObj.parseSite(site_image, site_cover);

                    Iterator<String> iterator = keySet.iterator();
                    if (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject authorJson = authorMap.get(key);
                        if (authorJson != null) {
                            isSubAuthor = "1".equals(authorJson.optString("is_fav"));
                        }
                        // true copies "user_id" from the author object, which provides the key for
                        // the user lookup below.
                        parsePicObj.parseAuthor(authorJson, true);

                        // The fallback bean is kept only when its user id is non-empty and a user
                        // map exists. If user_map.get returns null, parseUser does nothing, but
                        // the bean is still kept.
                        if (user_map != null && parsePicObj != null && !TextUtils.isEmpty(parsePicObj.userInfoBean.userId)) {
                            parsePicObj.parseUser(user_map.get(parsePicObj.userInfoBean.userId));

                            if (mPicAuthorBean == null) {
                                mPicAuthorBean = parsePicObj;
                            }
                        } else {
                            mPicAuthorBean = null;
                        }
                    }

                } else {
                    mPicAuthorBean = null;
                }
            }
        }
        return this;
    }
}
