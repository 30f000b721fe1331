package com.sina.anime.rxbus;

/**
 * Posted to ask subscribers to refresh the user info from the server.
 */
public class EventUserInfoRefresh {
}
