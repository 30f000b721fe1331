/*
 * Turns a feed-ranking response into a list of TWRankItemBean, one for each entry of
 * feed_user_rank_list, in array order. Each entry is parsed with the shared user_list and
 * site_image. Its SVIP info is then read from the whole response, keyed by the entry's user id.
 */
package com.sina.anime.bean.touwei;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class TwRankListBean implements Parser {
    public ArrayList<TWRankItemBean> tWRankItemBeans = new ArrayList<>();

    @Override
    public Object parse(Object createResultJson, Object... refs) throws Exception {

        if (createResultJson != null && createResultJson instanceof JSONObject) {
            JSONObject result = (JSONObject) createResultJson;
            String site_image = result.optString("site_image");

            JSONArray json_feed_user_rank_list = result.optJSONArray("feed_user_rank_list");
            JSONObject json_user_list = result.optJSONObject("user_list");
            result.optJSONObject("vip_user_list");
            if (json_feed_user_rank_list != null && json_feed_user_rank_list.length() > 0) {
                for (int i = 0; i < json_feed_user_rank_list.length(); i++) {
                    // The rank index is i + 1, so positions start at 1. A null array element still
                    // yields a bean, and its rank fields stay null.
                    TWRankItemBean twRankItemBean = new TWRankItemBean().parse(json_feed_user_rank_list.optJSONObject(i),

                            json_user_list, site_image, i + 1);
                    twRankItemBean.mSvipInfo.parseVipUserList(result, twRankItemBean.user_id);
                    tWRankItemBeans.add(twRankItemBean);
                }
            }
        }
        return this;
    }
}
