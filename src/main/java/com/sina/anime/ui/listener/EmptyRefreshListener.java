/*
 * Single no-argument callback invoked to request a refresh; implementers supply the reload.
 */
package com.sina.anime.ui.listener;

public interface EmptyRefreshListener {
    void onRefresh();
}
