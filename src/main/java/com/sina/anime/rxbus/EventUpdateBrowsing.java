package com.sina.anime.rxbus;

/**
 * 更新 浏览设置
 */
public class EventUpdateBrowsing {
}
