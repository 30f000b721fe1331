/*
 * Purchase event tagged with the sender's page; isCurrentPage lets a listener act only on events
 * whose tag matches its own.
 */
package com.sina.anime.rxbus;

import android.text.TextUtils;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventBuyPhysical implements Serializable{

    public String objectId;//objectID
    public String tag;

    public EventBuyPhysical(String tag) {
        this.tag = tag;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null tag matches a null whoseTag.
     */
    public boolean isCurrentPage(String whoseTag) {

        return TextUtils.equals(whoseTag, tag);

    }

    public void sendRxBus() {

        RxBus.post(this);

    }

}
