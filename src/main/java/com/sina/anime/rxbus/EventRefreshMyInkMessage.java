package com.sina.anime.rxbus;

/**
 * 刷新墨币余额的 event
 */
public class EventRefreshMyInkMessage {

}
