/*
 * Event carrying one position from its constructor; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventVoucherMobi {

    public int pos;

    public EventVoucherMobi(int pos) {
        this.pos = pos;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }
}
