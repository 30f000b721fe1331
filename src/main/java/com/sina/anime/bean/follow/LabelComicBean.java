/*
 * Parses one comic of a tag into its id, name, description and horizontal cover; isChecked starts
 * true.
 */
package com.sina.anime.bean.follow;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class LabelComicBean {

	public String comic_id;//: 漫画id
	public String comic_name;//: 漫画名称
	public String comic_hcover;//: 漫画横版封面
	public String comic_desc;//: 漫画简介
	public boolean isChecked = true;//是否勾选
	public int index;

	public LabelComicBean() {
	}

	public void parse(JSONObject jsonObject, String imageUrl) {
		if (jsonObject != null) {
			this.comic_id = jsonObject.optString("comic_id");
			this.comic_name = jsonObject.optString("comic_name");
			this.comic_hcover = jsonObject.optString("comic_hcover");
			// The raw comic_hcover is replaced by ImageUrlUtils.prefixUrl applied to it and the
			// image host passed in by the caller.
			this.comic_hcover = ImageUrlUtils.prefixUrl(this.comic_hcover, imageUrl);
			this.comic_desc = jsonObject.optString("comic_desc");
		}
	}

}
