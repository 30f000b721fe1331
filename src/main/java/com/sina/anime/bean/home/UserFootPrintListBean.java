/*
 * Builds a footprint list either from a full paged response or from a bare array plus a comic map,
 * keeping only items with a non-empty sentence. Both parse methods go through parseData. The array
 * overload keeps at most the first 10 entries and sets the paging counters itself.
 */
package com.sina.anime.bean.home;

import com.sina.anime.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 用户足迹列表
 */
public class UserFootPrintListBean implements Parser<UserFootPrintListBean> {
	public int pageNum;
	public int rowsNum;
	public int pageTotal;
	public int rowsTotal;

	public ArrayList<UserFootPrintItemBean> mUserFootPrintList;


	public UserFootPrintListBean() {
	}

	/**
	 * A null array leaves mUserFootPrintList as it was. Otherwise each call replaces it with a new
	 * list.
	 */
	private void parseData(JSONArray dataArray, JSONObject comicListJson, boolean isSetMaxData) {
		if (dataArray != null) {
			mUserFootPrintList = new ArrayList<>();
			JSONObject itemJson;
			UserFootPrintItemBean userFootPrintItemBean;
			int length = dataArray.length();
			for (int i = 0; i < length; i++) {
				// With isSetMaxData, only indexes 0 to 9 are parsed, so an array of 15 yields at
				// most 10 items.
				if (isSetMaxData) {
					if (i >= 10) {
						break;
					}
				}
				itemJson = dataArray.optJSONObject(i);
				userFootPrintItemBean = new UserFootPrintItemBean().parse(itemJson, comicListJson);
				// Items whose text is empty are dropped; this happens for unmatched log types and
				// for missing comic names.
				if (userFootPrintItemBean != null) {
					if(!StringUtils.isEmpty(userFootPrintItemBean.mContentStr)){
						mUserFootPrintList.add(userFootPrintItemBean);
					}
				}
			}
		}
	}


	@Override
	public UserFootPrintListBean parse(Object object, Object... args) throws Exception {
		if (object != null && object instanceof JSONObject) {
			JSONObject response = (JSONObject) object;

			pageNum = response.optInt("page_num");
			rowsNum = response.optInt("rows_num");
			pageTotal = response.optInt("page_total");
			rowsTotal = response.optInt("rows_total");

			JSONArray dataArray = response.optJSONArray("data");
			JSONObject comicListJson = response.optJSONObject("comic_list");
			parseData(dataArray, comicListJson, false);
		}
		return this;
	}

	/**
	 * 最多解析前10条记录
	 */
	public UserFootPrintListBean parse(JSONArray jsonArray, JSONObject partComicListJson) {
		boolean isSetMaxData = true;
		parseData(jsonArray, partComicListJson, isSetMaxData);
		pageNum = 1;
		rowsNum = 10;

		if (jsonArray != null) {
			int length = jsonArray.length();
			// More than 10 entries set pageTotal to Integer.MAX_VALUE and a fixed rowsTotal.
			// Otherwise there is one page whose total is the raw array length: 7 entries give
			// rowsTotal 7 even if some of them were dropped.
			if (length > 10) {
				pageTotal = Integer.MAX_VALUE;
				rowsTotal = 214748364;
			} else {
				pageTotal = 1;
				rowsTotal = jsonArray.length();
			}
		}
		return this;
	}

}
