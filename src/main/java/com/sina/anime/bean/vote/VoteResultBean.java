/*
 * Reads a vote submission result. A "topic_vote_log" object in the response means the user had
 * already voted, and its option and vote ids are copied.
 */
package com.sina.anime.bean.vote;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class VoteResultBean implements Parser<VoteResultBean> {
    /**
     * Defaults to an empty string, so it stays non-null when no log comes back; vote_id stays null
     * in that case.
     */
    public String option_id = "";
    public String vote_id;
    public boolean isRepeat = false;

    @Override
    public VoteResultBean parse(Object result, Object... args) throws Exception {
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            JSONObject topicVoteLog = jsonObject.optJSONObject("topic_vote_log");
            if (topicVoteLog != null) {
                isRepeat = true;
                option_id = topicVoteLog.optString("option_id");
                vote_id =  topicVoteLog.optString("vote_id");
            } else {
                isRepeat = false;
            }

        }
        return this;
    }
}
