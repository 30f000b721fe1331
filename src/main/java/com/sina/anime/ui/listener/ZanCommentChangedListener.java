/*
 * Same four callbacks as ZanChangedListener, but each receives one ZanCommentListenerParams object
 * instead of separate from and position arguments; failure adds an error string.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.ui.helper.ZanCommentListenerParams;

public interface ZanCommentChangedListener {
    public void onZanSuccess(ZanCommentListenerParams params);

    public void onDelZan(ZanCommentListenerParams params);

    public void onZanFailed(ZanCommentListenerParams params, String error);

    public void onZanDouble(ZanCommentListenerParams params);
}
