/*
 * Share result event: a status where only 1 is named as success, a share type, and an object id
 * set by chaining; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventShare implements Serializable {

    public static final int SUCCESS = 1;//分享成功

    public int status = 0;
    public String id ;
    public String shareType;

    public EventShare(String type,int eventStatus){
        status = eventStatus ;
        shareType = type ;
    }

    public void sendRxBus() {

        RxBus.post(this);
    }

    public EventShare setObjectId (String objectId){
        id  = objectId ;
        return this ;
    }
}
