/*
 * Both methods do nothing, so an instance can be passed where no callback is wanted, or subclassed
 * to override one method.
 */
package com.sina.anime.ui.listener;

public class ShareManagerListenerImpl implements ShareManagerListener {

    @Override
    public void shareSuccess() {

    }

    @Override
    public void postDeleted(String postId) {

    }
}
