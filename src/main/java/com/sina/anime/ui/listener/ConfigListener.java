/*
 * Two-method callback signalling success or error, with no result or error details passed.
 */
package com.sina.anime.ui.listener;

public interface ConfigListener {

    void onConfigSuccess();

    void onConfigError();

}
