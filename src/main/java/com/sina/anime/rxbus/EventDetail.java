/*
 * Stateless event; sendRxBus posts this instance through RxBus.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventDetail implements Serializable{
    public void sendRxBus() {
        RxBus.post(this);
    }
}
