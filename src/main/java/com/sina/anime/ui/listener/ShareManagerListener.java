/*
 * Two callbacks: a share succeeded, or a post with the given id was deleted.
 */
package com.sina.anime.ui.listener;

public interface ShareManagerListener {
    /**
     * 分享回调
     */
    void shareSuccess();

    /**
     * 删除回调
     */
    void postDeleted(String postId);
}
