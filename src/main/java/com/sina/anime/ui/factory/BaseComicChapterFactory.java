/*
 * Abstract base for chapter item factories that holds the state subclasses read when binding: a
 * click listener for ChapterBean items, an integer type that starts at 1, and the id of the
 * current chapter, which stays null until set.
 */
package com.sina.anime.ui.factory;

import com.sina.anime.base.BaseOnItemClickListener;
import com.sina.anime.bean.comic.ChapterBean;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public abstract class BaseComicChapterFactory<ITEM extends AssemblyRecyclerItem> extends AssemblyRecyclerItemFactory<ITEM> {

    protected BaseOnItemClickListener<ChapterBean> mListener;

    protected int mType = 1;
    protected String mCurrentChapterId;

    public void setType(int type){
        this.mType = type;
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.mCurrentChapterId = currentChapterId;
    }

    public void setListener(BaseOnItemClickListener<ChapterBean> listener) {
        this.mListener = listener;
    }
}
