/*
 * Payment result event: status is SUCCESS, CANCEL or ERROR, plus the object id and the sender's
 * tag. isSuccess checks the status and sendRxBus posts the instance.
 */
package com.sina.anime.rxbus;

import android.text.TextUtils;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventPay implements Serializable{

    public final static int SUCCESS = 1;

    public final static int CANCEL = 2;

    public final static int ERROR = 3;

    public int payStatus ;

    public String objectId;//objectID
    public String tag;

    public EventPay(String fromTag, String objectId, int payStatus) {

        tag = fromTag ;

        this.objectId = objectId;

        this.payStatus = payStatus ;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null tag matches a null whoseTag.
     */
    public boolean isCurrentPage(String whoseTag) {

        return TextUtils.equals(whoseTag, tag);

    }

    public boolean isSuccess() {
        return payStatus == SUCCESS ;
    }

    public void sendRxBus() {

        RxBus.post(this);

    }
}
