/*
 * Comment like event holding listener params and a sender tag, both set by chained setters and
 * returned as stored; sendRxBus posts the instance, and unset fields stay null.
 */
package com.sina.anime.rxbus;

import com.sina.anime.ui.helper.ZanCommentListenerParams;
import com.tortetor.common.rxbus.RxBus;

/**
 * 点赞 评论 成功
 */
public class EventZanComment {

    private ZanCommentListenerParams  mData ;
    private String mTag;

    public ZanCommentListenerParams getData() {
        return mData ;
    }

    public String getTag() {
        return mTag ;
    }

    public void sendRxBus (){
        RxBus.post(this) ;
    }

    public EventZanComment setData(ZanCommentListenerParams data) {
        mData = data ;
        return this ;
    }

    public EventZanComment setTag(String tag) {
        mTag = tag ;
        return this ;
    }
}
