package com.sina.anime.bean.msg;

import com.sina.anime.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Parses the message list. "data" only holds references, and each notice body is looked up in the
 * "notice_list" map by its notice_id.
 */
public class InkListBean implements Parser<InkListBean>{
    public int rows_num;
    public int page_num;
    public int page_total;
    public int rows_total;

    public List<InkMssageBean> inkList = new ArrayList<>();
    @Override
    public InkListBean parse(Object json, Object... extra) throws Exception {
        // Anything other than a JSONObject returns this with zero counts and an empty list.
        if (!(json instanceof JSONObject)){
            return this;
        }

        JSONObject result = (JSONObject) json;
        rows_num = result.optInt("rows_num");
        page_num = result.optInt("page_num");
        page_total = result.optInt("page_total");
        rows_total = result.optInt("rows_total");

        String siteImage = result.optString("site_image");

        JSONArray jsonArray = result.optJSONArray("data");
        JSONObject noticeJsonObj = result.optJSONObject("notice_list");

        if (jsonArray != null && jsonArray.length() > 0){

            int size = jsonArray.length();
            for (int i = 0 ; i < size; i ++){
                JSONObject indexJsonObj = jsonArray.optJSONObject(i);
                String noticeId = indexJsonObj.optString("notice_id");
                String userId = indexJsonObj.optString("user_id");

                // Entries with an empty notice_id, or a response with no "notice_list", are
                // skipped.
                if (!StringUtils.isEmpty(noticeId) && noticeJsonObj != null){
                    InkMssageBean bean = new InkMssageBean();
                    // If notice_id has no entry in the map, parse gets null and a bean with only
                    // default fields is still added.
                    bean.parse(noticeJsonObj.optJSONObject(noticeId), userId, siteImage);
                    inkList.add(bean);
                }
            }
        }

        return this;
    }

    /**
     "notice_list": {
     "422": {
     "id": "422",
     "notice_type": "2",
     "notice_user_type": "1",
     "notice_click_type": "109",
     "notice_title": "官方更新",
     "notice_content": "《喵呜小说》这本漫画有更新啦！",
     "notice_cover": "upload_files/notice_420_cover_1.jpg",
     "create_time": "1491799291",
     "notice_extra_args": "upload_files/comic/comic_cover.jpg",
     "notice_click_args": {
     "obj_id": "22",
     "ext_id": "1747"
     }
     }
     },
     "data": [
     {
     "user_id": "1001",
     "notice_id": "422"
     }
     ]
     */

}
