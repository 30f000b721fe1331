/*
 * Event with one int type, zero until setType sets it and returns this.
 */
package com.sina.anime.rxbus;

public class EventRefreshSvip {

    private int type;

    public int getType() {
        return type;
    }

    public EventRefreshSvip setType(int type) {
        this.type = type;
        return this;
    }

}
