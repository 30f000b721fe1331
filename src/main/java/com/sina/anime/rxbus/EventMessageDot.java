/*
 * Event carrying unread counts for notices, feedback and vouchers. Each constructor fills the
 * leading counts and leaves the rest at zero; setNoticeNum changes the notice count in a chain,
 * and sendRxBus posts the instance.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventMessageDot implements Serializable{

    public int mNoticeNum = 0;

    public int feedBackNum = 0;

    public int unread_voucher_num;


    public EventMessageDot(){

    }

    /**
     * Leaves unread_voucher_num at its default 0; only the three-argument form sets it.
     */
    public EventMessageDot(int unReadNum, int feedBackNum) {
        mNoticeNum = unReadNum;
        this.feedBackNum = feedBackNum ;
    }

    public EventMessageDot(int mNoticeNum, int feedBackNum, int unreadNum ) {
        this.mNoticeNum = mNoticeNum;
        this.feedBackNum = feedBackNum;
        unread_voucher_num = unreadNum ;
    }

    public int getFeedBackNum() {
        return feedBackNum;
    }

    public int getNoticeNum() {
        return mNoticeNum;
    }

    public int getUnread_voucher_num() {
        return unread_voucher_num;
    }

    public EventMessageDot setNoticeNum(int noticeNum) {
        mNoticeNum = noticeNum;
        return this;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }

}
