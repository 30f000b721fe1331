/*
 * Parses a topic entry's topic id and its optional linked comic, upload and user ids. Missing keys
 * become empty strings through optString, and null input leaves all four fields null.
 */
package com.sina.anime.bean.home;

import org.json.JSONObject;

public class HomeTopicComicBean {
	public String topicId;//活动专题id
	public String comicId;//关联的comic id，可能为空
	public String uploadAid;//关联的upload aid，可能为空
	public String userId;//关联的user id，可能为空

	public HomeTopicComicBean() {
	}

	public HomeTopicComicBean parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.comicId = jsonObject.optString("comic_id");
			this.uploadAid = jsonObject.optString("upload_aid");
			this.topicId = jsonObject.optString("topic_id");
			this.userId = jsonObject.optString("user_id");
		}
		return this;
	}
}
