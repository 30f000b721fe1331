package com.sina.app.comicreader.comic.base;

/**
 * State of a reader edge (the header above the first page or the footer below the last one).
 * BaseHeader shows each state with its own view and only loads more in Ready or Error.
 */
public enum Status {
    /** 可加载 */
    Ready,
    /** 加载中 */
    Loading,
    /** 没有更多章节 */
    NoMore,
    /** 相邻章节需付费 */
    Pay,
    /** 加载失败，可重试 */
    Error
}
