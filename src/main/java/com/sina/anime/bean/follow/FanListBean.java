/*
 * Builds the followed-comics list from a response whose fav_list items each hold comic,
 * new_chapter and last_read_chapter objects. These go to ComicItemBean.parseFan together with the
 * response-wide site_cover and site_image values. Afterwards the raw response is wrapped in an
 * envelope with code, message and data and saved through FollowCaceHelper.saveFanData.
 */
package com.sina.anime.bean.follow;

import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.control.home.FollowCaceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class FanListBean implements Parser<FanListBean>, Serializable{
	public List<ComicItemBean> favList = new ArrayList<>();

	public FanListBean() {
	}

	@Override
	public FanListBean parse(Object object, Object... args) throws Exception {
		if (object != null && object instanceof JSONObject) {
			JSONObject response = (JSONObject) object;
			String siteCover = response.optString("site_cover");
			String siteImage = response.optString("site_image");
			JSONArray dataArray = response.optJSONArray("fav_list");
			if (dataArray != null && dataArray.length() > 0) {
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject data = dataArray.optJSONObject(i);
					// Null or non-object entries are skipped, so favList can be shorter than
					// fav_list.
					if (data != null) {
						JSONObject comicJson = data.optJSONObject("comic");
						JSONObject newChapterJson = data.optJSONObject("new_chapter");
						JSONObject readChapterJson = data.optJSONObject("last_read_chapter");
						ComicItemBean comicItemBean = new ComicItemBean();
						comicItemBean.parseFan(comicJson, newChapterJson, readChapterJson, siteCover, siteImage);
						favList.add(comicItemBean);
					}
				}
			}

			//缓存响应数据
			try {
				// The cache is written even when fav_list is missing or empty. A JSONException
				// only prints a stack trace, and the parsed list is still returned.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("code", 1);
				jsonObject.put("message", "ok");
				jsonObject.put("data", object);
				FollowCaceHelper.saveFanData(jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

}
