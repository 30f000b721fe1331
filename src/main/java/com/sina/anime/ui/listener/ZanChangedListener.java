/*
 * Success, removal, failure and double callbacks, each tagged with a from string and a position;
 * failure also carries an error string.
 */
package com.sina.anime.ui.listener;

public interface ZanChangedListener {
    public void onZanSuccess(String from, int position);

    public void onDelZan(String from, int position);

    public void onZanFailed(String from, String error, int position);

    public void onZanDouble(String from, int position);
}
