/*
 * Empty event type; only its class identity carries meaning.
 */
package com.sina.anime.rxbus;

public class EventNewRecommend {
}
