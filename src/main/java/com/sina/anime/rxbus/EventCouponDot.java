/*
 * Event carrying two coupon counts, read and discount; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventCouponDot implements Serializable{

    public long mReadCouponNum;

    public long mDiscountCouponNum;

    public EventCouponDot(long currentNum, long unUseableNum){
        mReadCouponNum = currentNum;
        mDiscountCouponNum = unUseableNum ;
    }

    /**
     * Adds both counts, so 3 read and 2 discount coupons give 5.
     */
    public long getAllNum() {
        return mReadCouponNum + mDiscountCouponNum;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }
}
