/*
 * Builds one entry of the recommendation wall from a grouped response. The group's object_id picks
 * a post in post_anli_list, and the post's comic_id and user_id then key into comic_list,
 * post_list, post_content_list and user_list of the same data object. Only the post_anli_list
 * lookup and post_id must succeed. Each later section is read in its own try block, so a missing
 * section leaves its fields null and parsing goes on. VIP details for the poster are read last,
 * into mSvipInfo.
 */
package com.sina.anime.bean.svip.specialarea;

import com.sina.anime.bean.svip.SvipInfo;
import com.sina.anime.bean.svip.mine.SvipMineLocationBean;
import com.tortetor.common.utils.ImageUrlHelper;

import org.json.JSONObject;

/**
 * 专区-安利墙里的信息
 */
public class SvipSpecialAnliWallBean {
	public String post_id;
	public String comic_id;
	public String comic_name;
	public double comic_score;
	/** 推荐理由 */
	public String post_content;
	/** 用户id */
	public String user_id;
	/**  用户昵称 */
	public String user_nickname;
	/** 用户头像 */
	public String user_avatar;

	public SvipInfo mSvipInfo = new SvipInfo();
	
	public SvipSpecialAnliWallBean parse(SvipMineLocationBean specialPositionBean, JSONObject groupJson, JSONObject dataJson, String mSiteImageUrl) throws Exception {
		// A site_image in the data object replaces the base URL passed in, and that base URL is
		// later used to complete the avatar URL.
		if(dataJson.has("site_image")) {
			mSiteImageUrl = dataJson.optString("site_image");
		}

		String objectId = groupJson.getString("object_id");
		JSONObject postAnliJson = dataJson.getJSONObject("post_anli_list").getJSONObject(objectId);
		post_id = postAnliJson.getString("post_id");
		comic_id = postAnliJson.optString("comic_id");
		comic_score = postAnliJson.optDouble("comic_score", 0);
		// The score is rounded up, so 7.2 becomes 8.0; a missing score stays 0.
		comic_score = Math.ceil(comic_score);
		
		try {
			JSONObject comicList = dataJson.getJSONObject("comic_list").optJSONObject(comic_id);
			// comic_id is overwritten with the id stored in comic_list. If that entry is absent,
			// optJSONObject gives null, the exception is swallowed and the post's own comic_id
			// remains.
			comic_id = comicList.optString("comic_id");
			comic_name = comicList.optString("comic_name");
		} catch(Exception e) {
		}
		
		
		try {
			user_id = dataJson.getJSONObject("post_list").getJSONObject(objectId).optString("user_id");
		} catch(Exception e) {
			
		}
		
		try {
			post_content = dataJson.getJSONObject("post_content_list").getJSONObject(objectId).optString("post_content");
		} catch(Exception e) {

		}
		
		try {
			// Depends on user_id from post_list. If that lookup failed, this yields no entry and
			// the nickname and avatar stay null.
			JSONObject userList = dataJson.getJSONObject("user_list").optJSONObject(user_id);
			user_nickname = userList.optString("user_nickname");
			user_avatar = userList.optString("user_avatar");
			user_avatar = ImageUrlHelper.buildImageUrl(user_avatar, mSiteImageUrl);
		} catch(Exception e) {
		}

		// Unlike the lookups above, this call is not wrapped, so any exception it throws reaches
		// the caller.
		mSvipInfo.parseVipUserList(dataJson, user_id);
		return this;
	}
}
