/*
 * Favourite event built by chained setters: the event type says whether a favourite was added or
 * cancelled, the fav type says what kind of object, plus its id and a sender tag. Receivers pass
 * their own tag to shouldHandle to skip events that carry it.
 */
package com.sina.anime.rxbus;

import android.text.TextUtils;

public class EventFav {
    public final static int EVENT_FAV_SUCCESS = 1;
    public final static int EVENT_CANCEL_SUCCESS = 2;

    private int EventType;
    private int mFavType;
    private String mTag;
    private String objectId;

    public int getEventType() {
        return EventType;
    }

    /**
     * getFavState and isAdd give the same answer; any type other than 1, including the default 0,
     * reads as not favourited.
     */
    public boolean getFavState() {
        return EventType == EVENT_FAV_SUCCESS;
    }

    public int getFavType() {
        return mFavType;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getTag() {
        return mTag == null ? "" : mTag;
    }

    public boolean isAdd() {
        return EventType == EVENT_FAV_SUCCESS;
    }

    public boolean isComic() {
        return mFavType == 1;

    }

    public EventFav setEventType(int EventType) {
        this.EventType = EventType;
        return this;
    }

    public EventFav setFavType(int favType) {
        this.mFavType = favType;
        return this;
    }

    public EventFav setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public EventFav setTag(String mTag) {
        this.mTag = mTag;
        return this;
    }

    /**
     * 是否应该处理这个event
     */
    public boolean shouldHandle(String fromTag) {

        // True only when the tags differ; since two nulls compare equal, an untagged receiver
        // rejects untagged events.
        return  !TextUtils.equals(fromTag,mTag);

    }
}
