/*
 * Event with one refresh flag taken from the constructor; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventDiscountCoupon {

    public boolean isRefresh;

    public EventDiscountCoupon(boolean isShow) {
        this.isRefresh = isShow;
    }

    public void sendRxBus() {

        RxBus.post(this);

    }
}
