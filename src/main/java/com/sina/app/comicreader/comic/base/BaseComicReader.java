package com.sina.app.comicreader.comic.base;

import androidx.annotation.NonNull;

import com.sina.app.comicreader.comic.messages.Section;

import java.util.List;

/**
 * What a host can do with a reader (scroll or pager): feed it chapters as section lists, move
 * to a page, and drive the load state of its two edges and the menu.
 */
public interface BaseComicReader<S extends Section> {

    /** Replaces everything with this chapter and opens its first page. */
    void addChapter(@NonNull List<S> sections);

    /** Replaces everything with this chapter and opens the page at position index. */
    void addChapter(@NonNull List<S> sections, int index);

    /** Puts a chapter before the pages shown. */
    void addChapterToTop(@NonNull List<S> sections);

    /** Puts a chapter after the pages shown. */
    void addChapterToBottom(@NonNull List<S> sections);

    /** Re-checks whether an edge that is on screen should load now. */
    void checkLoad();

    boolean isEmpty();

    void scrollToSection(String chapterId, int sectionIndexInChapter);

    Status getLoadStartStatus();

    Status getLoadEndStatus();

    void setLoadStartStatus(Status status, String message);

    void setLoadEndStatus(Status status, String message);

    /** Sets both edges back to Ready. */
    void resetStartEndStatus();

    /** Asks the host for the chapter before the first page. */
    void startLoadStart();

    /** Asks the host for the chapter after the last page. */
    void startLoadEnd();

    boolean isMenuHideEnable();

    void setMenuHideEnable(boolean enable);

    void setMenuShow(boolean isShow, boolean animate);

    /** The reader's own menu change (a tap or a scroll), passed on to the host. */
    void onMenuShowChanged(boolean isShow);
}
