/*
 * Exchange result event; the only constructor overwrites the field initializer, so mResult always
 * equals the passed value.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventMobiExchange {
    public final static int RESULT_SUCCESS = 0x80000000;
    public final static int RESULT_FAILED = 0x7fffffff;

    public int mResult = RESULT_SUCCESS ;

    public EventMobiExchange(int type) {
        mResult = type ;
    }

    public void sendRxBus(){
        RxBus.post(this);
    }

}
