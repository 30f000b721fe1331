/*
 * Empty event type with no fields; its class alone identifies it.
 */
package com.sina.anime.rxbus;

public class EventJs {
}
