/*
 * Event carrying one flag from its constructor; send() posts this instance through RxBus.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventActiveStatus implements Serializable {
    public boolean showBtn; //活跃值是否达标

    public EventActiveStatus(boolean showBtnStatus) {
        this.showBtn = showBtnStatus;
    }

    public void send() {
        RxBus.post(this);
    }
}
