/*
 * Recharge event wrapping an order check result; the no-argument constructor leaves checkOrderBean
 * null, so readers must allow for null.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventMobiRecharge implements Serializable {
    public CheckOrderBean checkOrderBean;

    public EventMobiRecharge(CheckOrderBean checkOrderInfo) {
        checkOrderBean = checkOrderInfo ;
    }

    public EventMobiRecharge() {

    }

    public void sendRxBus(){
        RxBus.post(this);
    }
}
