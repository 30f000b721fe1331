/*
 * Empty event type with no fields; only its class identity carries meaning.
 */
package com.sina.anime.rxbus;

public class ChangeGenderEvent {
}
