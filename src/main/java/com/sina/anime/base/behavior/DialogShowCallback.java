/*
 * Callback contract a dialog uses to report showing, cancelling and a valid click.
 */
package com.sina.anime.base.behavior;

/**
 * 功能：dialog显示消失回调
 */
public interface DialogShowCallback {
    void show();
    void cancle();

    void validClick();
}
