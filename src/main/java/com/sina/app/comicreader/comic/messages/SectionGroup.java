/*
 * Splits a chapter's sections into consecutive groups, so a reader can show part of a long chapter
 * at a time. parse sets each section's groupIndex and stores subList views of the input list, so
 * the groups share their elements with that list. The navigation methods address groups by that
 * group index. The two lookup methods find a group by comparing a page position with the positions
 * of the group's first and last sections. This assumes positions increase along the list.
 */
package com.sina.app.comicreader.comic.messages;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SectionGroup<S extends Section> {
    public String chapterId;
    public int mGroupCount;
    public List<List<S>> mSectionsArray = new ArrayList<>();

    public static <S extends Section> SectionGroup parse(@NonNull List<S> sections) {
        // An empty list is rejected because the chapter id is taken from its first section.
        if (sections != null && sections.isEmpty()) {
            throw new RuntimeException("数据不能为空");
        }
        SectionGroup<S> result = new SectionGroup<>();
        result.chapterId = sections.get(0).chapter_id;

        // Above 40 sections, the group count is the number of 20-section blocks, rounded up.
        // Sections are shared out evenly, and the remainder goes to the first groups: 45 sections
        // make 3 groups of 15, and 50 make groups of 17, 17 and 16.
        if (sections.size() > 40) {
            int count = sections.size() % 20 == 0
                    ? sections.size() / 20
                    : sections.size() / 20 + 1;
            result.mGroupCount = count;
            int amount = sections.size() / count;
            int modCount = sections.size() % count;
            int start = 0;
            for (int i = 0; i < count; i++) {
                int end = start + (i < modCount ? amount + 1 : amount);
                for (S section : sections.subList(start, end)) {
                    section.groupIndex = i;
                }
                // subList returns a view, so structural changes to the input list afterwards make
                // these groups unusable.
                result.mSectionsArray.add(sections.subList(start, end));
                start = end;
            }
        } else {
            result.mGroupCount = 1;
            result.mSectionsArray.add(sections);
        }

        return result;
    }

    public List<S> getFirst() {
        return mSectionsArray.get(0);
    }

    public List<S> getLast() {
        return mSectionsArray.get(mSectionsArray.size() - 1);
    }

    public List<S> getNext(int groupIndex) {
        return mSectionsArray.get(groupIndex + 1);
    }

    public List<S> getPrevious(int groupIndex) {
        return mSectionsArray.get(groupIndex - 1);
    }

    public boolean hasNext(int groupIndex) {
        return groupIndex < mGroupCount - 1;
    }

    public boolean hasPrevious(int groupIndex) {
        return groupIndex > 0;
    }

    public List<S> getSectionWithIndex(int index) {
        List<S> result = new ArrayList<>();
        if (mSectionsArray == null || mSectionsArray.isEmpty()) {
            return result;
        }
        for (int i = 0; i < mSectionsArray.size(); i++) {
            List<S> temp = mSectionsArray.get(i);
            // Compares section positions, not list indices.
            if (index >= temp.get(0).position &&
                    index <= temp.get(temp.size() - 1).position) {
                result.addAll(temp);
            }
        }
        // When no group covers the index, the first group is returned.
        if (result.isEmpty()) {
            result.addAll(mSectionsArray.get(0));
        }
        return result;
    }

    /**
     * With more than three groups, returns the group holding the index, plus a neighbour when the
     * index is within three positions of that group's edge. For groups covering 0-16 and 17-33,
     * index 18 gives both groups, index 25 gives only the second, and index 31 gives the second
     * and the next. With three or fewer groups, or no match, every group is returned.
     */
    public List<List<S>> getSectionsWithIndex(int index) {
        if (mGroupCount > 3) {
            for (int i = 0; i < mSectionsArray.size(); i++) {
                List<S> temp = mSectionsArray.get(i);
                if (index >= temp.get(0).position &&
                        index <= temp.get(temp.size() - 1).position) {
                    if (index - temp.get(0).position < 3 && i > 0) {
                        return mSectionsArray.subList(i - 1, i + 1);
                    } else if (temp.get(temp.size() - 1).position - index < 3
                            && i < mSectionsArray.size()) {
                        int end = i + 2;
                        // The last group has no next group, so only that group is returned.
                        if (i == mSectionsArray.size() - 1) {
                            end = i + 1;
                        }
                        return mSectionsArray.subList(i, end);
                    } else {
                        return mSectionsArray.subList(i, i + 1);
                    }
                }
            }
        }
        return mSectionsArray;
    }
}
