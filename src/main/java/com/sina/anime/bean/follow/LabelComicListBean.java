/*
 * Parses a tag's comic list. Each data element becomes a LabelComicBean whose cover is prefixed
 * with the response's site_image host and whose index is its array position.
 */
package com.sina.anime.bean.follow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class LabelComicListBean implements Parser<LabelComicListBean>, Serializable {
	public List<LabelComicBean> beanList = new ArrayList<>();

	public LabelComicListBean() {
	}

	@Override
	public LabelComicListBean parse(Object object, Object... args) throws Exception {
		if (object != null && object instanceof JSONObject) {
			JSONObject response = (JSONObject) object;
			String imageHost = response.optString("site_image");
			JSONArray dataArray = response.optJSONArray("data");
			if (dataArray != null && dataArray.length() > 0) {
				int length = dataArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject item = dataArray.optJSONObject(i);
					// A null element is still added as an empty bean, because LabelComicBean.parse
					// ignores null, so indexes stay equal to array positions.
					LabelComicBean labelComicBean = new LabelComicBean();
					labelComicBean.parse(item, imageHost);
					labelComicBean.index=i;
					beanList.add(labelComicBean);
				}
			}

		}
		return this;
	}
}
