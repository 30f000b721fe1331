/*
 * Parses a vote ranking response into two totals and a list of ranked users. The outer parse reads
 * the totals, then walks "rank_list" and hands each JSON object to a new inner SoapRankBean, which
 * copies its fields as strings. Entries are appended to the array field, so each parse call adds
 * to whatever the list already holds.
 */
package com.sina.anime.bean.vote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SoapRankListBean implements Parser<SoapRankListBean> {
    public int creditCount;
    public int voteCount;
    public ArrayList<SoapRankBean> array = new ArrayList<>();

    @Override
    public SoapRankListBean parse(Object result, Object... args) throws Exception {
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            // getInt throws a JSONException when either total is missing or not numeric, and parse
            // passes it on through its throws clause; the rank list is optional and is read with
            // opt instead.
            creditCount = jsonObject.getInt("vote_credit_num");
            voteCount = jsonObject.getInt("vote_user_num");
            Object jsonArray = jsonObject.opt("rank_list");
            if (jsonArray instanceof JSONArray) {
                JSONArray array = (JSONArray) jsonArray;
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are skipped and do not fail the parse.
                    JSONObject o = array.optJSONObject(i);
                    if (o != null) {
                        this.array.add((new SoapRankBean()).parse(o));
                    }
                }
            }

        }
        return this;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing list bean and is created
     * inside the outer parse.
     */
    public class SoapRankBean {
        public static final String HOUSE_MARK_EMPTY = "0";
        public static final String HOUSE_MARK_NAKED = "1152";//裸光的
        public static final String HOUSE_MARK_BRONZE = "1153";  // 青铜
        public static final String HOUSE_MARK_SILVER = "1154";  // 白银
        public static final String HOUSE_MARK_GOLD = "1155"; // 黄金
        public static final String HOUSE_MARK_DIAMOND = "1156";
        public static final String HOUSE_MARK_DEAD = "1157";

        public String userName;
        public String imageUrl;

        public String uid;
        public String markType;
        public String ticketCount;


        /**
         * optString yields an empty string for absent keys, so every field is non-null after a
         * JSONObject is parsed; any other input leaves them null.
         */
        public SoapRankBean parse(Object result) {
            if (result instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) result;
                this.userName = jsonObject.optString("sina_nickname");
                this.imageUrl = jsonObject.optString("avatar");
                this.uid = jsonObject.optString("sina_user_id");
                this.markType = jsonObject.optString("badge_issued_v3");
                this.ticketCount = jsonObject.optString("total_num");
            }
            return this;
        }
    }
}
