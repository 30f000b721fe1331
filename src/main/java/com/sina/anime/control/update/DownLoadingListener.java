/*
 * Progress callback given the bytes written so far and the expected total.
 */
package com.sina.anime.control.update;

public interface DownLoadingListener {
    void onLoading(int curr, int total);
}
