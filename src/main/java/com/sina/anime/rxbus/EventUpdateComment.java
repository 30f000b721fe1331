/*
 * Comment refresh event filled by two chained setters: setType records the update kind with
 * comment and reply ids, and updateComment records a source code and whether to update. Nothing in
 * this class posts it.
 */
package com.sina.anime.rxbus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventUpdateComment {


    public final static int INDEX_COMMENT=1; //更新main列的回复

    public final static int REPLY_COMMENT=2;//更新子层级回复

    public boolean isUpdate = false ;

    /**
     * Stays 0, matching neither INDEX_COMMENT nor REPLY_COMMENT, until setType runs.
     */
    public int type = 0;

    public int mSource = 0;

    public String comment_id;

    public String reply_id;

    /**
     * @param resType 更新类型
     */
    public EventUpdateComment setType(int resType,@Nullable String comment_id,@NonNull String reply_id) {

        type = resType ;
        this.comment_id = comment_id;
        this.reply_id = reply_id ;

        return this ;
    }


    /**
     * @param isUpdate 是否要更新
     */
    public EventUpdateComment updateComment(int source,boolean isUpdate){

        mSource = source ;
        this.isUpdate = isUpdate ;

        return  this;
    }

}
