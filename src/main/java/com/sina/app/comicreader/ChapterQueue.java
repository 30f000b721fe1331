package com.sina.app.comicreader;

import com.sina.app.comicreader.comic.messages.Chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of a comic in reading order, looked up by chapter id. pre/next give the
 * neighbours of a chapter; lookups of an unknown id or index return null.
 */
public class ChapterQueue<T extends Chapter> {
    private List<T> mChapters = new ArrayList<>();
    private Map<String, Integer> mIndexes = new HashMap<>();

    /**
     * Replaces the chapters. The list is copied, so the caller may keep changing its own.
     */
    public void setData(List<T> chapters) {
        List<T> copy = chapters == null ? new ArrayList<T>() : new ArrayList<>(chapters);
        mChapters = copy;
        mIndexes.clear();
        for (int i = 0; i < copy.size(); i++) {
            mIndexes.put(copy.get(i).chapter_id, i);
        }
    }

    /**
     * Takes a newer chapter list (for example after a refresh or a payment). An empty or null
     * list keeps the chapters already held.
     */
    public void updateData(List<T> chapters) {
        if (chapters == null || chapters.isEmpty()) {
            return;
        }
        setData(chapters);
    }

    public List<T> getData() {
        return mChapters;
    }

    public boolean isEmpty() {
        return mChapters.isEmpty();
    }

    public boolean contains(String chapterId) {
        return chapterId != null && mIndexes.containsKey(chapterId);
    }

    public T get(int index) {
        return index >= 0 && index < mChapters.size() ? mChapters.get(index) : null;
    }

    public T get(String chapterId) {
        return get(indexOf(chapterId));
    }

    public boolean isFirst(String chapterId) {
        return contains(chapterId) && indexOf(chapterId) == 0;
    }

    public boolean isLast(String chapterId) {
        return contains(chapterId) && indexOf(chapterId) == mChapters.size() - 1;
    }

    /** The chapter before chapterId, null for the first or an unknown one. */
    public T pre(String chapterId) {
        return contains(chapterId) ? get(indexOf(chapterId) - 1) : null;
    }

    /** The chapter after chapterId, null for the last or an unknown one. */
    public T next(String chapterId) {
        return contains(chapterId) ? get(indexOf(chapterId) + 1) : null;
    }

    private int indexOf(String chapterId) {
        Integer index = chapterId == null ? null : mIndexes.get(chapterId);
        return index == null ? -1 : index;
    }
}
