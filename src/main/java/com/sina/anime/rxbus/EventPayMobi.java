/*
 * Payment status event using the same three status codes, tagged by its sender and posted through
 * sendRxBus.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventPayMobi implements Serializable{

    public final static int SUCCESS = 1;

    public final static int CANCEL = 2;

    public final static int ERROR = 3;

    public String mTag ;

    public int payStatus ;

    public EventPayMobi(int status, String tag) {

        payStatus = status ;

        mTag = tag ;

    }

    /**
     * Unlike TextUtils.equals, a null mTag never matches, not even a null tag; a null argument
     * against a non-null mTag also gives false.
     */
    public boolean isCurrentPage(String tag){

        if (mTag != null) {

            return mTag.equals(tag);

        } else {
            return false;
        }
    }

    public void sendRxBus() {

        RxBus.post(this);

    }
}
