/*
 * Event carrying one boolean: setEventType stores it despite its name, getEventState reads it, and
 * sendRxBus posts the instance.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventSevenSign {

    private boolean hasSevenSign  ;

    public boolean getEventState (){

        return hasSevenSign ;

    }

    public void sendRxBus() {

        RxBus.post(this);

    }


    public EventSevenSign setEventType(boolean isSus) {

        hasSevenSign = isSus ;

        return this ;

    }
}
