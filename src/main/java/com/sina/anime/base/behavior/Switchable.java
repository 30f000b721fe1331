/*
 * Single-method contract a page implements to move to the given integer position.
 */
package com.sina.anime.base.behavior;

/**
 * 功能：页面切换
 */
public interface Switchable {

    void switchPosition(int position);
}
