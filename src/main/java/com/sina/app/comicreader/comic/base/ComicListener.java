package com.sina.app.comicreader.comic.base;

import com.sina.app.comicreader.comic.messages.Chapter;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.tucao.Tucao;

import java.util.List;

/**
 * Implemented by the Activity that hosts a reader fragment (the fragments take it in onAttach).
 * The reader asks it for chapters and edge views and tells it what is on screen.
 */
public interface ComicListener<C extends Chapter, S extends Section> {

    /** Header view above the first page, or null for the default one. */
    BaseHeader getCustomHeader();

    /** Footer view below the last page, or null for the default one. */
    BaseHeader getCustomFooter();

    /** The reader has its size: chapters can be added from now on. */
    void onLayoutInitialize();

    /** A chapter given with addChapter is laid out and shown. */
    void onDataInitialize();

    /** The reader wants the chapter before section; isScroll is true for a manual request. */
    void onLoadStart(S section, boolean isScroll);

    /** The reader wants the chapter after section; isScroll is true for a manual request. */
    void onLoadEnd(S section, boolean isScroll);

    /** The chapter before chapterId, or null when there is none. */
    C getPreChapter(String chapterId);

    /** The chapter after chapterId, or null when there is none. */
    C getNextChapter(String chapterId);

    /** The edge above section is in Pay state and was reached or tapped. */
    void onPayStart(S section);

    /** The edge below section is in Pay state and was reached or tapped. */
    void onPayEnd(S section);

    /** The current page changed; scrollState is one of the ReaderConstant scroll states. */
    void onSectionChanged(S section, int scrollState);

    /** Pages on screen after a scroll settled. The list is reused, copy it to keep it. */
    void onVisibleSectionChanged(List<S> sections);

    void onMenuShowChanged(Boolean isShow);

    /** Comments shown over the scroll reader's pages (see ReaderConstant.TUCAO_ENABLE). */
    Tucao getTucao();
}
