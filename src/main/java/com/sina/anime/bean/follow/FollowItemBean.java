/*
 * Serializable holder for the display fields of one follow-list item. The constructor gives
 * mTarget a new Object, and adIndex and pageIndex start at -1.
 */
package com.sina.anime.bean.follow;

import java.io.Serializable;

public class FollowItemBean implements Serializable {
    public Object mTarget;
    public String showTitle;//标题
    public String showCate;//二级标题
    public int lastChapterLikedNum;
    public boolean isLastChapterLiked;
    public String desc;
    public String image_url;
    public String image_ext_url;
    public int index;

    public String displayImgUrl;

    public boolean isRecommend;

    public int adIndex = -1;
    public int pageIndex=-1;

    public FollowItemBean() {
        mTarget = new Object();
    }
}
