/*
 * Event carrying a filter flag and the sender's tag from its constructor; sendRxBus posts it
 * through RxBus.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventHistoryFilter {

    public boolean isChecked ;

    public String tag ;

    public EventHistoryFilter(boolean shouldFilter, String fromTag) {
        this.isChecked = shouldFilter;
        tag = fromTag ;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }
}
