/*
 * Read coupon event with a refresh flag and an empty-count flag; the no-argument constructor
 * leaves both false, and setRefresh chains before sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventReadCoupon {

    public boolean isRefresh = false;//需要刷新吗
    public boolean isReadCouponEmpty; //是否阅读券数量为空

    public EventReadCoupon() {
    }

    public EventReadCoupon(boolean isShow) {
        this.isReadCouponEmpty = isShow;
    }

    public void sendRxBus() {

        RxBus.post(this);

    }

    public EventReadCoupon setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
        return this;
    }
}
