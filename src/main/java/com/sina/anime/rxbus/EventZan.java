/*
 * Like event built by chained setters: the object id, whether it is now liked, which of the three
 * object kinds it targets, and a sender tag. Receivers pass their own tag to shouldHandle to skip
 * events that carry it.
 */
package com.sina.anime.rxbus;

import android.text.TextUtils;

public class EventZan {

    public final static int OBJECT_PICTURE = 1 ;

    public final static int OBJECT_TOPIC_POST = 2;

    public final static int OBJECT_COMIC_CHAPTER = 3 ;

    private String objId;

    private boolean isZan;

    /**
     * -1 marks an unset type, outside the three OBJECT_ codes.
     */
    private int objType = -1 ;

    private String mTag;

    public String getObjId() {
        return objId;
    }

    public int getObjType(){
        return objType ;
    }

    public String getTag() {
        return mTag ;
    }

    public boolean isZan(){
        return isZan ;
    }

    public EventZan setIsZan (boolean zan) {
        isZan = zan ;
        return this ;
    }

    public EventZan setObjectId(String objId) {
        this.objId = objId;
        return this ;
    }

    public EventZan setObjectType(int type) {
        objType = type ;
        return this ;
    }

    public EventZan setTag(String tag){

        mTag = tag ;
        return this ;
    }

    /**
     * 是否应该处理这个event
     */
    public boolean shouldHandle(String fromTag) {

        // Two nulls compare equal here, so an untagged receiver rejects untagged events.
        return  !TextUtils.equals(fromTag,mTag);

    }
}
