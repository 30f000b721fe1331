/*
 * Event with one type code from its constructor; send() posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventSearch {

    public int type;

    public EventSearch(int eventType) {
        type = eventType;
    }

    public void send() {
        RxBus.post(this);
    }
}
