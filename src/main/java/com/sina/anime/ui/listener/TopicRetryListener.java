package com.sina.anime.ui.listener;

/**
 * Retry request from an empty or failed topic list; the implementer reloads it.
 */
public interface TopicRetryListener {
    void onRetry();
}
