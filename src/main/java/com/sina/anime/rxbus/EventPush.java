/*
 * Push event holding a type code and an optional PushBean. The one-argument sendType leaves any
 * earlier bean in place; neither overload posts anything, and both return this.
 */
package com.sina.anime.rxbus;

import com.sina.anime.gt.PushBean;

public class EventPush {

    public static final int EVENT_BIND_ALIAS_PUSH = 1 ;

    private PushBean bean ;
    private int eventType;

    public int getEventType(){

        return eventType ;

    }

    public PushBean getEventValue(){

        return bean ;

    }

    public EventPush sendType(int type,PushBean data) {
        bean = data;
        eventType = type ;
        return this;
    }

    public EventPush sendType(int type) {

        eventType = type ;

        return this;

    }



}
