/*
 * Event with no state; setPlayNextChapter only returns this for chaining, and sendRxBus posts the
 * instance.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventAfterOpenVip implements Serializable {




    public EventAfterOpenVip() {

    }


    public EventAfterOpenVip setPlayNextChapter() {



        return this;
    }


    public void sendRxBus() {
        RxBus.post(this);
    }
}
