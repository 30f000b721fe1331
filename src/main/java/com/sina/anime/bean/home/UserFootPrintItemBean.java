/*
 * Turns one user footprint log into a display sentence and a tag. parse reads the log fields, then
 * picks the sentence by object_type and log_type, looking up comic names by object_id in the
 * comic_list object. Each sentence starts with "我" when the logged-in user's id equals user_id,
 * and with "TA" otherwise.
 */
package com.sina.anime.bean.home;

import android.text.TextUtils;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.DateUtils;

import org.json.JSONObject;

/**
 * 个人足迹bean
 */
public class UserFootPrintItemBean {
	public String mContentStr;//足迹展示文案
	public String mTimeStr;//日志创建的时间

	/**
	 * mTag starts at TAG_ISSUE, so a log that matches no branch keeps that tag and has a null
	 * mContentStr.
	 */
	public static final int TAG_LOGIN = 111;//第一次登陆了
	public static final int TAG_ISSUE = 222;//发布了X部作品
	public static final int TAG_HOTER = 333;//漫画热度过亿

	public static final int TAG_FIRST_FOLLOW = 444;//关注
	public static final int TAG_FIRST_BUY = 555;//购买XXX漫画
	public static final int TAG_FIRST_COMMENT = 666;//产生了第一次互动/进行了一次评论

	public int mTag;

	private String log_id;
	private String user_id;
	private String object_id;
	private String object_type;
	private String log_type;
	private long create_time;
	private int object_extra;

	/**
	 * getMyCallName is prefixed to each template; %d takes object_extra and %s takes the comic
	 * name.
	 */
	private final String text1 = "第一次登录了脑洞漫画";
	private final String text2 = "在脑洞漫画发布了第%d部漫画《%s》";
	private final String text3 = "的漫画《%s》热度值过亿啦！";
	private final String text4 = "在脑洞漫画关注了第一部漫画《%s》~";
	private final String text5 = "第一次购买了漫画《%s》~";
	private final String text6 = "产生了第一次互动，进行了一次评论";

	public UserFootPrintItemBean() {
		mContentStr = null;
		mTag = TAG_ISSUE;
	}

	private String getContentStr(String content) {
		String str = getMyCallName() + content;
		return str;
	}

	private String getMyCallName() {
		String str = "TA";
		if (isMySelf()) {
			str = "我";
		}
		return str;
	}

	/**
	 * When nobody is logged in, the result is false and the subject is "TA".
	 */
	private boolean isMySelf() {
		return LoginHelper.isLogin() && TextUtils.equals(LoginHelper.getUserId(), user_id);
	}

	public UserFootPrintItemBean parse(JSONObject jsonObject, JSONObject comicListJson) {
		if (jsonObject != null) {
			this.log_id = jsonObject.optString("log_id");
			this.user_id = jsonObject.optString("user_id");
			this.object_id = jsonObject.optString("object_id");
			this.object_type = jsonObject.optString("object_type");
			this.log_type = jsonObject.optString("log_type");
			long createTime = jsonObject.optLong("create_time");
			// object_extra defaults to 2 when the key is missing or not numeric. It fills the
			// count in the publish sentence.
			this.object_extra = jsonObject.optInt("object_extra", 2);
			this.mTimeStr = DateUtils.formatChineseDate(createTime);

			// optString yields a non-null string, so these equals calls cannot throw on a missing
			// key.
			if (this.object_type.equals("1")) {
				//用户
				parseWhenObjTypeIsUser(this.log_type, this.object_id, comicListJson);
			} else if (this.object_type.equals("2")) {
				//漫画
				parseWhenObjTypeIsComic(this.log_type, this.object_id, comicListJson);
			}


			// Log types 4, 5 and 6 are checked after the object_type branch regardless of
			// object_type, and a match overwrites mTag. For types 4 and 5 a sentence is set only
			// if comic_list holds a non-empty comic_name for object_id.
			if (TextUtils.equals(this.log_type, "4")) {
				//类型为4时，表明关注了第一部漫画
				JSONObject comicObject;
				//整理关注第一部漫画的数据
				if (comicListJson != null) {
					comicObject = comicListJson.optJSONObject(object_id);
					if (comicObject != null) {
						String comicName = comicObject.optString("comic_name");
						if (!TextUtils.isEmpty(comicName)) {
							mContentStr = String.format(getContentStr(text4), comicName);
						}
					}
				}
				// mTag is set even when no name was found and mContentStr stays null;
				// UserFootPrintListBean then drops such items.
				mTag = TAG_FIRST_FOLLOW;
			} else if (TextUtils.equals(this.log_type, "5")) {
				//类型为5时，表明第一次购买了漫画
				JSONObject comicObject;
				//整理购买漫画的数据
				if (comicListJson != null) {
					comicObject = comicListJson.optJSONObject(object_id);
					if (comicObject != null) {
						String comicName = comicObject.optString("comic_name");
						if (!TextUtils.isEmpty(comicName)) {
							mContentStr = String.format(getContentStr(text5), comicName);
						}
					}
				}
				mTag = TAG_FIRST_BUY;
			} else if (TextUtils.equals(this.log_type, "6")) {
				//评论
				mContentStr = getContentStr(text6);
				mTag = TAG_FIRST_COMMENT;
			}

		}

		return this;
	}

	/**
	 * 当object_type为1时，即用户,只需要解析log_type字段
	 */
	private void parseWhenObjTypeIsUser(String logType, String objectId, JSONObject comicListJson) {
		// Only log_type "1" produces a sentence for user logs, and objectId and comicListJson are
		// not read.
		if (logType.equals("1")) {
			mContentStr = getContentStr(text1);
			mTag = TAG_LOGIN;
		}
	}


	/**
	 * 当object_type为2时，即漫画，需要解析log_type字段，然后解析下comic_list字段
	 */
	private void parseWhenObjTypeIsComic(String logType, String objectId, JSONObject comicListJson) {
		// Example: log_type "2", object_extra 3 and a comic named X give the publish sentence with
		// 3 and X filled in, tagged TAG_ISSUE. A missing comic or an empty name leaves mContentStr
		// unchanged.
		if (objectId != null && comicListJson != null) {
			JSONObject comicObject = comicListJson.optJSONObject(objectId);
			if (comicObject != null) {
				String comicName = comicObject.optString("comic_name");
				if (!StringUtils.isEmpty(comicName)) {
					if (logType.equals("2")) {
						//发布了第N部漫画
						mContentStr = String.format(getContentStr(text2), object_extra, comicName);
						mTag = TAG_ISSUE;
					} else if (logType.equals("3")) {
						mContentStr = String.format(getContentStr(text3), comicName);
						mTag = TAG_HOTER;
					}
				}
			}
		}
	}
}
