/*
 * Parameter object for a like or unlike on a comment or reply. The type constant says whether it
 * is a comic or a post item and a comment or a reply, which decides which ids are filled.
 */
package com.sina.anime.ui.helper;

public class ZanCommentListenerParams {
    public static final int ZAN_COMMENT_TYPE_COMIC_COMMENT = 1;
    public static final int ZAN_COMMENT_TYPE_COMIC_REPLY = 2;
    public static final int ZAN_COMMENT_TYPE_POST_COMMENT = 3;
    public static final int ZAN_COMMENT_TYPE_POST_REPLY = 4;


    /**
     * Defaults to false, meaning unlike, until setIsAddZan is called.
     */
    public boolean isAddZan = false;//是否是赞，false是取消赞

    /**
     * 0 matches none of the four type constants, and -1 means no list position.
     */
    public int mType = 0;
    public int mPosition = -1;

    public String mComicId;
    public String mChapterId;

    public String mTopicId;
    public String mPostId;

    public String mCommentId;
    public String mReplyId;

    /**
     * Comic variant: fills the comic and chapter ids and leaves the post id null. Neither factory
     * sets mTopicId.
     */
    public static ZanCommentListenerParams create(int type, String comicId, String chapterId, String commentId, String replyId, int position){
        ZanCommentListenerParams params = new ZanCommentListenerParams();
        params.mType = type;
        params.mComicId = comicId;
        params.mChapterId = chapterId;
        params.mCommentId = commentId;
        params.mReplyId = replyId;
        params.mPosition = position;
        return params;
    }

    public static ZanCommentListenerParams create(int type, String postId, String commentId, String replyId, int position){
        ZanCommentListenerParams params = new ZanCommentListenerParams();
        params.mType = type;
        params.mPostId = postId;
        params.mCommentId = commentId;
        params.mReplyId = replyId;
        params.mPosition = position;
        return params;
    }

    /**
     * Returns the same object so it can be chained, for example create(...).setIsAddZan(true).
     */
    public ZanCommentListenerParams setIsAddZan(boolean isAddZan){
        this.isAddZan = isAddZan;
        return this;
    }

}
