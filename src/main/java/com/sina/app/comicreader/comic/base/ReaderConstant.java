package com.sina.app.comicreader.comic.base;

import android.widget.AbsListView;

/**
 * Shared values of the scroll and pager readers. The scroll states use the AbsListView values.
 */
public class ReaderConstant {
    public static final int SCROLL_STATE_IDLE = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    public static final int SCROLL_STATE_TOUCH_SCROLL = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    public static final int SCROLL_STATE_FLING = AbsListView.OnScrollListener.SCROLL_STATE_FLING;

    /**
     * 是否在滚动模式的图片上显示吐槽。开启时宿主Activity的ComicListener.getTucao()须返回Tucao；
     * set it before the scroll reader creates its cells.
     */
    public static boolean TUCAO_ENABLE = true;
}
