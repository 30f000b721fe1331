package com.sina.anime.rxbus;

/**
 * 闪屏图片加载成功 通知
 */
public class EventAdsImgSuccess {

}
