/*
 * Event wrapping one selected MediaBean; getPhoto returns the same reference passed in, and
 * sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

import sources.selector.bean.MediaBean;

/**
 * rxbus 事件
 * 图片选择完成 通知
 */
public class EventPictureSelected {
    private MediaBean  photo;

    public EventPictureSelected (MediaBean  photo){
        this.photo = photo ;
    }

    public MediaBean  getPhoto(){
        return  photo ;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }
}
