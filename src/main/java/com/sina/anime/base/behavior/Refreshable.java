/*
 * Single-method contract a page implements so callers can ask it to refresh if needed.
 */
package com.sina.anime.base.behavior;

/**
 * 功能：页面支持刷新
 */
public interface Refreshable {

    void refreshIfNeeded();
}
