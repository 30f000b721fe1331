package com.sina.anime.rxbus;

/**
 * 程序从后台进入前台
 */
public class EventAppResume {
}
