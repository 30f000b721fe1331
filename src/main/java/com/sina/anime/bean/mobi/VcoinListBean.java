/*
 * Parses a paged vcoin transaction log into counters and a list of VcoinItemBean rows, skipping
 * array entries that are not JSON objects. Each row keeps its values as strings and formats them
 * on demand. getCreateTime turns the stored timestamp into a minute-level date through DateUtils,
 * and getUpdateNumber adds a sign. DataSort is a separate, typed view of a log record with its own
 * parse and a toString; VcoinListBean.parse does not produce it.
 */
package com.sina.anime.bean.mobi;

import android.text.TextUtils;

import com.tortetor.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class VcoinListBean implements Parser<VcoinListBean> {
	public int page_num;
	public int rows_num;
	public int rows_total;
	public int page_total;
	public List<VcoinItemBean> dataList = new ArrayList<>();

	@Override
	public VcoinListBean parse(Object objc, Object... objs) throws Exception {
		if (objc instanceof JSONObject) {
			JSONObject result = (JSONObject) objc;
			page_num = result.optInt("page_num");
			rows_num = result.optInt("rows_num");
			rows_total = result.optInt("rows_total");
			page_total = result.optInt("page_total");
			JSONArray data_array = result.optJSONArray("data");
			if (data_array != null && data_array.length() > 0) {
				for (int i = 0; i < data_array.length(); i++) {
					JSONObject result_obj = data_array.optJSONObject(i);
					if(result_obj != null){
						// The constructor has no null check, so the non-null test above is what
						// keeps it from failing.
						VcoinItemBean item_obj = new VcoinItemBean(result_obj);
						dataList.add(item_obj);
					}
				}
			}

		}
		return this;
	}

	public class VcoinItemBean{
		public String user_id;
		public String update_type;
		public String update_action;
		public String update_action_name;
		public String update_map_id;
		public String update_vcoin_num;
		public String create_time;

		/**
		 * create_time must hold a decimal integer. An empty value (optString gives "" when the key
		 * is missing) or a non-numeric one makes Long.parseLong throw NumberFormatException.
		 */
		public String getCreateTime(){
			return DateUtils.formatDateMinute(Long.parseLong(create_time));
		}

		/**
		 * Only update_type "1" is shown with "+"; every other value, including "", gets "-". With
		 * update_vcoin_num "50", type "1" gives "+50" and type "2" gives "-50".
		 */
		public String getUpdateNumber(){
			String subString ="-"+update_vcoin_num;
			if(TextUtils.equals("1",update_type)){
				subString = "+"+update_vcoin_num;
			}
			return subString;
		}


		public VcoinItemBean(JSONObject result_obj){
			user_id = result_obj.optString("user_id");
			update_type = result_obj.optString("update_type");
			update_action = result_obj.optString("update_action");
			update_action_name = result_obj.optString("update_action_name");
			update_map_id = result_obj.optString("update_map_id");
			update_vcoin_num = result_obj.optString("update_vcoin_num");
			create_time = result_obj.optString("create_time");
		}
	}

	/**
	 * A non-static inner class that keeps numeric fields as int and long, unlike VcoinItemBean's
	 * strings.
	 */
	public class DataSort{
		public String log_id;
		public String user_id;
		public long create_time;
		public String update_map_id;
		public int update_type;
		public String update_action;
		public int update_vcoin_num;
		public int post_vcoin_num;


		/**
		 * A null object keeps the defaults; absent numeric keys read as 0 through optInt and
		 * optLong.
		 */
		public DataSort parse(JSONObject result_obj){
			if(result_obj != null){
				log_id = result_obj.optString("log_id");
				user_id = result_obj.optString("user_id");
				create_time = result_obj.optLong("create_time");
				update_map_id = result_obj.optString("update_map_id");
				update_type = result_obj.optInt("update_type");
				update_action = result_obj.optString("update_action");
				update_vcoin_num = result_obj.optInt("update_vcoin_num");
				post_vcoin_num = result_obj.optInt("post_vcoin_num");
			}
			return this;
		}

		@Override
		public String toString() {
			return "DataSort{" +
					"log_id='" + log_id + '\'' +
					", user_id='" + user_id + '\'' +
					", create_time=" + create_time +
					", update_map_id='" + update_map_id + '\'' +
					", update_type=" + update_type +
					", update_action='" + update_action + '\'' +
					", update_vcoin_num=" + update_vcoin_num +
					", post_vcoin_num=" + post_vcoin_num +
					'}';
		}
	}
}
