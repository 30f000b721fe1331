package com.sina.anime.rxbus;

/**
 * Posted when the stored user's data (walnuts, VIP fields) changed locally; subscribers redraw
 * from the stored user.
 */
public class EventUserDataChanged {
}
