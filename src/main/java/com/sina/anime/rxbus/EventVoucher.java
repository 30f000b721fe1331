/*
 * Event with one refresh flag from its constructor; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventVoucher {

    public boolean isRefresh = false;

    public EventVoucher(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void sendRxBus() {

        RxBus.post(this);

    }

}
