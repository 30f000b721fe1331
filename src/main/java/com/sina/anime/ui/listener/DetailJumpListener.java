/*
 * Callback pair: a no-argument dismiss notification and a jump carrying a ComicHeadBean and id.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.bean.comic.ComicHeadBean;

public interface DetailJumpListener {
    void onDimsislistener();
    void onJumplistener(ComicHeadBean bean, String id);
}
