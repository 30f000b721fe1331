/*
 * Success-only callback passing an untyped Object, so implementers must cast the data themselves.
 */
package com.sina.anime.ui.listener;

public interface OnDataCallback {
    void onSuccess(Object data);
}
