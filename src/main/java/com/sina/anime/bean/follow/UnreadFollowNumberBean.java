/*
 * Holds unread counts for comics, posts and pictures, read from the comic, post and picture keys
 * of a JSON object. All three counts start at 0.
 */
package com.sina.anime.bean.follow;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class UnreadFollowNumberBean implements Parser<UnreadFollowNumberBean>{
    @Override
    public String toString() {
        return "UnreadFollowNumberBean{" +
                "comicNum=" + comicNum +
                ", postNum=" + postNum +
                '}';
    }

    public int comicNum;
    public int postNum;
    public int pictureNum;

    public UnreadFollowNumberBean() {
        this.comicNum = 0;
        this.postNum = 0;
        pictureNum = 0;
    }

    @Override
    public UnreadFollowNumberBean parse(Object object, Object... args) throws Exception {
        // Non-JSONObject input keeps the zero counts, and a missing key also gives 0 through
        // optInt.
        if (object != null && object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            comicNum = jsonObject.optInt("comic");
            postNum = jsonObject.optInt("post");
            pictureNum = jsonObject.optInt("picture");
        }
        return this;
    }
}
