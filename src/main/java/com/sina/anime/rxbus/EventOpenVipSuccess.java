/*
 * VIP purchase result event filled by chained setters: a red package bean, an order number, and
 * whether to play the next chapter together with the requesting tag. Nothing in this class posts
 * it; unset fields stay null or false.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.bean.pay.RedPackageBean;

import java.io.Serializable;

public class EventOpenVipSuccess implements Serializable {

    public RedPackageBean redPackageBean;

    public String order_no;

    public boolean playNextChapter;

    public String playNextFromTag;

    public EventOpenVipSuccess() {

    }


    public EventOpenVipSuccess setRedPackageBean(RedPackageBean bean) {

        redPackageBean = bean;

        return this;
    }

    public EventOpenVipSuccess setOrder_no(String no) {
        order_no = no ;
        return this;
    }

    public EventOpenVipSuccess setPlayNextChapter(boolean play, String tag) {
        playNextChapter = play;
        playNextFromTag = tag ;
        return this;
    }
}
