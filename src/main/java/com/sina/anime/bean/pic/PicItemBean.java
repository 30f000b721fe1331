/*
 * Holds a single picture post with its images, author, user, counters and like/follow flags.
 * Several partial parsers each fill in part of the bean from a different JSON map. Callers such as
 * the detail and list parsers call parse first to get the ids, then parseSite, and then use those
 * ids as keys into the other maps. parseSite must come before parseUser and parseMedalIcons
 * because parseUser reads the stored site_image. Most methods only assign or append, so flags like
 * is_zan_pic and is_fav_author are set to true but never cleared.
 */
package com.sina.anime.bean.pic;

import android.text.TextUtils;

import com.sina.anime.bean.user.AuthorBean;
import com.sina.anime.bean.user.UserInfoBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicItemBean implements Serializable {
    public String author_des = "";
    public String author_id = "";
    public String author_name = "";
    public String create_time = "";
    public String id = "";
    public String weibo_content;
    public ArrayList<ImageBean> imgList = new ArrayList<>();
    /**
     * Reset to false by parse and parseAuthor. Nothing in this class sets it to true.
     */
    public boolean isRequest = false;//是否请求过
    public String weibo_id;
    public int weiboType = 0;

    public String pic_id;
    public long news_zan_num;
    public long news_comment_num;
    public long news_share_num;
    public boolean is_zan_pic;

    /**
     * Starts as an empty instance so that parse can write userId into it. setAuthorInfo can
     * replace it with another bean's instance.
     */
    public UserInfoBean userInfoBean = new UserInfoBean();

    // 是否关注作者状态
    public boolean is_fav_author;

    public String photo;

    public String verified;
    public String mbtype;

    /**
     * 是否是顶部数据
     */
    public boolean isTopData;
    /**
     * True when the author object's "is_fav" is the string "1". A number or any other value gives
     * false.
     */
    public boolean isSubAuthor;
    private String picCoverForMessage;
    // 站点
    private String site_cover;
    private String site_image;

    /**
     * Images are appended to imgList, not replacing it, so parsing twice duplicates them. A null
     * object leaves the bean as it was and still returns this.
     */
    public PicItemBean parse(JSONObject jsonObject, boolean isLogin) {
        if (jsonObject != null) {
            // 微博ID
            id = jsonObject.optString("id");
            // 用户ID
            userInfoBean.userId = jsonObject.optString("user_id");
            // 作者id
            author_id = jsonObject.optString("author_id");
            // 微博id
            weibo_id = jsonObject.optString("weibo_id");
            // 文字内容
            weibo_content = jsonObject.optString("weibo_content");
            JSONArray imgArray = jsonObject.optJSONArray("img_json");

            if (imgArray != null && imgArray.length() > 0) {
                for (int i = 0; i < imgArray.length(); i++) {
                    JSONObject itemJson = imgArray.optJSONObject(i);
                    ImageBean imageBean = new ImageBean();
                    imageBean.parse(itemJson);
                    imgList.add(imageBean);
                }
            }
            // 创建时间
            create_time = jsonObject.optString("create_time");
            weiboType = jsonObject.optInt("weibo_type");

            // Requires both a login and an "is_zan_pic" of exactly 1. A value of 2, or a missing
            // key (optInt gives 0), counts as not liked.
            is_zan_pic = isLogin && jsonObject.optInt("is_zan_pic") == 1;

            isRequest = false;
        }
        return this;
    }

    /**
     * Overwrites author_id with the author object's own value, even when that value is "" because
     * the key is missing.
     */
    public void parseAuthor(JSONObject jsonObject) {
        if (jsonObject != null) {
            author_id = jsonObject.optString("author_id");
            author_name = jsonObject.optString("author_name");
            author_des = jsonObject.optString("author_des");
            photo = jsonObject.optString("photo");
            verified = jsonObject.optString("verified");
            mbtype = jsonObject.optString("mbtype");
            isSubAuthor = "1".equals(jsonObject.optString("is_fav"));

            isRequest = false;
        }
    }

    /**
     * 解析作者,user_id
     */
    public void parseAuthor(JSONObject jsonObject, boolean isNeedUserId) {
        if (jsonObject != null) {
            parseAuthor(jsonObject);
            if (isNeedUserId) {
                userInfoBean.userId = jsonObject.optString("user_id");
            }
        }
    }

    public void setTopData(boolean topData) {
        this.isTopData = topData;
    }

    /**
     * Counts are clamped at zero. For example, a "news_zan_num" of -3 is stored as 0, and a
     * missing key gives 0.
     */
    public void parseNum(JSONObject jsonObject) {
        if (jsonObject != null) {
            pic_id = jsonObject.optString("pic_id");
            news_zan_num = Math.max(jsonObject.optLong("news_zan_num"), 0);
            news_comment_num = Math.max(jsonObject.optLong("news_comment_num"), 0);
            news_share_num = Math.max(jsonObject.optLong("news_share_num"), 0);
        }
    }

    /**
     * Must be called before parseUser, which passes site_image to UserInfoBean.parseInfo.
     */
    public void parseSite(String site_image, String site_cover) {
        this.site_image = site_image;
        this.site_cover = site_cover;
    }

    public void parseUser(JSONObject jsonObject) {
        if (jsonObject != null) {
            userInfoBean.parseInfo(jsonObject, site_image);

            // Falls back to the user id when no author id was found. An author_id that is already
            // non-empty is kept.
            author_id = TextUtils.isEmpty(author_id) ? userInfoBean.userId : author_id;
        }
    }

    /**
     * The mere presence of a like record marks the picture as liked. A null record leaves
     * is_zan_pic as it was.
     */
    public void parseIsZan(JSONObject jsonObject) {
        if (jsonObject != null) {
            is_zan_pic = true;
        }
    }

    public void parseIsFavAuthor(JSONObject jsonObject, boolean isUserLogin) {
        if (jsonObject != null && isUserLogin) {
            is_fav_author = true;
        }
    }

    /**
     * Never returns null. An unset value reads as "".
     */
    public String getPicCoverForMessage() {
        return picCoverForMessage != null ? picCoverForMessage : "";
    }

    public void setPicCoverForMessage(String picCoverForMessage) {
        this.picCoverForMessage = picCoverForMessage;
    }

    /**
     * A lighter version of parse for home-feed data. It skips author_id, weibo_id and the like
     * flag, and it does not reset isRequest.
     */
    public PicItemBean parseHome(JSONObject jsonObject) {
        if (jsonObject != null) {
            // 微博ID
            id = jsonObject.optString("id");
            // 用户ID
            userInfoBean.userId = jsonObject.optString("user_id");

            // 文字内容
            weibo_content = jsonObject.optString("weibo_content");
            JSONArray imgArray = jsonObject.optJSONArray("img_json");

            if (imgArray != null && imgArray.length() > 0) {
                for (int i = 0; i < imgArray.length(); i++) {
                    JSONObject itemJson = imgArray.optJSONObject(i);
                    ImageBean imageBean = new ImageBean();
                    imageBean.parse(itemJson);
                    imgList.add(imageBean);
                }
            }
            // 创建时间
            create_time = jsonObject.optString("create_time");
            weiboType = jsonObject.optInt("weibo_type");
        }
        return this;
    }

    /**
     * Copies post fields from beanData and counters from statsBean, clamping the counters at zero.
     * imgList receives the same ImageBean references, not copies.
     */
    public void setHomePic(PicItemBean beanData, PicItemBean statsBean, String userId) {
        if (beanData != null) {
            // 微博ID
            id = beanData.id;
            // 用户ID
            userInfoBean.userId = beanData.userInfoBean.userId;
            // 文字内容
            weibo_content = beanData.weibo_content;
            imgList.addAll(beanData.imgList);
            // 创建时间
            create_time = beanData.create_time;
            weiboType = beanData.weiboType;

            String localUserId = LoginHelper.getUserId();
            // is_zan_pic becomes true only when logged in and the given userId is non-empty and
            // equals LoginHelper.getUserId().
            is_zan_pic = (LoginHelper.isLogin() && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(localUserId) && userId.equals(localUserId));

            if (statsBean != null) {
                news_zan_num = Math.max(statsBean.news_zan_num, 0);
                news_comment_num = Math.max(statsBean.news_comment_num, 0);
                news_share_num = Math.max(statsBean.news_share_num, 0);
            }
        }
    }

    /**
     * 设置作者信息
     */
    public void setAuthorInfo(AuthorBean authorBean) {
        if (authorBean != null) {
            // Takes over the author's UserInfoBean instance, so later changes through either bean
            // affect both.
            userInfoBean = authorBean.userInfoBean;
        }
    }

    public void setMedalIcons(List<String> medalIcons) {
        // Appends to the existing icon list, so calling this repeatedly adds duplicates.
        userInfoBean.medalIcons.addAll(medalIcons);
    }

    /**
     * Resolves each medal id for the user into an icon URL. For example, ids [{"medal_id":"7"},{}]
     * with medal_list_map {"7":{"medal_icon":...}} add one icon, because the second entry has no
     * id. Entries whose id or icon is missing are skipped. Nothing is added when no icon resolves.
     */
    public void parseMedalIcons(JSONObject medal_list_map, JSONArray medalIds, String site_image) {
        if (medal_list_map == null || medalIds == null || medalIds.length() <= 0) {
            return;
        }

        List<String> iconList = new ArrayList<>();

        for (int i = 0; i < medalIds.length(); i++) {
            JSONObject medalIdJson = medalIds.optJSONObject(i);
            if (medalIdJson == null) {
                continue;
            }

            String medalId = medalIdJson.optString("medal_id");
            if (StringUtils.isEmpty(medalId)) {
                continue;
            }

            JSONObject medalIconJson = medal_list_map.optJSONObject(medalId);

            String medalIcon = parseMedalIcon(medalIconJson, site_image);
            if (StringUtils.isEmpty(medalIcon)) {
                continue;
            }

            iconList.add(medalIcon);
        }

        if (iconList != null && !iconList.isEmpty()) {
            setMedalIcons(iconList);
        }
    }

    /**
     * Returns null when the medal object is missing. parseMedalIcons checks the result with
     * StringUtils.isEmpty before adding it.
     */
    public String parseMedalIcon(JSONObject jsonObject, String siteCover) {
        if (jsonObject != null) {
            return ImageUrlHelper.withSiteCover(jsonObject.optString("medal_icon"), siteCover);
        }
        return null;
    }
}
