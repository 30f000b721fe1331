/*
 * Event carrying a comic count, zero when the no-argument constructor is used; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventFollowDot {
    private int comicNum;

    public EventFollowDot(){}
    public EventFollowDot(int num){
        comicNum = num ;
    }

    public int getComicNum() {
        return comicNum;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }
}
