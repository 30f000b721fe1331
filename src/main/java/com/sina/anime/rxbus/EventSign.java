/*
 * Sign event carrying a status code from its constructor, where SUCCESS names 1; sendRxBus posts
 * it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventSign implements Serializable{

    public final static int SUCCESS = 1;

    public int status = 0 ;




    public EventSign(int status) {
        this.status = status ;
    }


    public void sendRxBus() {

        RxBus.post(this);

    }

}
