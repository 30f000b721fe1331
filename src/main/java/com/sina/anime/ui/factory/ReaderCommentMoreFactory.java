/*
 * Supplies a footer row for a reader's comment list. It is matched by the string constant
 * DATA_STR, not by a bean type. The row inflates item_reader_comment_footer and finds textMore in
 * onFindViews; onConfigViews then sets a click listener on it, so onFindViews must have run first.
 * comicId and chapterId are stored and can be replaced through the setters.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.tortetor.common.utils.ClickUtil;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ReaderCommentMoreFactory extends AssemblyRecyclerItemFactory<ReaderCommentMoreFactory.ReaderCommentMoreItem> {

    /**
     * isTarget uses equals, so any String with this exact value matches, not only this constant
     * instance.
     */
    public static final String DATA_STR = "header";
    String comicId;
    String chapterId;

    public ReaderCommentMoreFactory(String comicId, String chapterId) {
        this.comicId = comicId;
        this.chapterId = chapterId;
    }

    @Override
    public boolean isTarget(Object data) {
        // equals is called on the constant, so a null data item simply does not match.
        return DATA_STR.equals(data);
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    @Override
    public ReaderCommentMoreItem createAssemblyItem(ViewGroup parent) {
        return new ReaderCommentMoreItem(R.layout.item_reader_comment_footer, parent);
    }

    protected class ReaderCommentMoreItem extends AssemblyRecyclerItem<String> {

        /**
         * 全部评论
         */
        View mTextMore;

        public ReaderCommentMoreItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            // mTextMore must already be set by onFindViews; if it is still null, this call throws.
            mTextMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to Tracker before the fast-click check, so quick
                    // repeat taps are still reported.
                    Tracker.onClick(v);
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                }
            });
        }

        @Override
        protected void onFindViews() {
            mTextMore = getItemView().findViewById(R.id.textMore);
        }

        /**
         * The footer shows no data, so nothing is bound.
         */
        @Override
        protected void onSetData(int i, String data) {

        }
    }
}
