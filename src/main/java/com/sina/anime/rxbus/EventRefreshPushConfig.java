/*
 * Stateless event; send() posts this instance through RxBus.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventRefreshPushConfig {

    public void send() {
        RxBus.post(this);
    }

}
