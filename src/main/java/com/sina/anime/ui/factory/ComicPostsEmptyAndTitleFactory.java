/*
 * Renders section headers and status rows of a post list, where each data item is a String key.
 * MyItem holds two title texts, a look-more row and an EmptyLayoutView. onSetData first hides all
 * four views. showState then turns on the one the key names, or puts the empty layout into
 * loading, empty or failed mode. The retry listener and emptyHint are read from the factory at
 * bind time, so they should be set before the error key is bound.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.utils.AppUtils;
import com.sina.anime.view.EmptyLayoutView;
import com.weibo.comic.lite.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ComicPostsEmptyAndTitleFactory extends AssemblyRecyclerItemFactory {


    /**
     * Handed to the empty layout only when the "newest_error" key is bound.
     */
    private EmptyLayoutView.OnReTryListener retryListener;
    /**
     * Text for the failed layout; if it is unset when "newest_error" is bound, failedLayout
     * receives null.
     */
    public String emptyHint;

    public void setOnReTryListener(EmptyLayoutView.OnReTryListener listener) {
        retryListener = listener;
    }

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup viewGroup) {
        return createItem(viewGroup);
    }

    @Override
    public boolean isTarget(Object o) {
        // Any String item matches, which is why the states travel through the data list as plain
        // string keys.
        return o instanceof String;
    }

    public ComicPostsEmptyAndTitleFactory.MyItem createItem(ViewGroup parent) {
        return new ComicPostsEmptyAndTitleFactory.MyItem(R.layout.c3, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<String> {
        @BindView(R.id.ga)
        EmptyLayoutView emptyLayout;
        @BindView(R.id.hw)
        TextView hotPost;
        @BindView(R.id.lm)
        TextView newPost;
        @BindView(R.id.lb)
        LinearLayout morePostLayout;

        Context mContext;

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // Starting hidden means a freshly created item shows nothing until onSetData picks a
            // state.
            hideAll();
            morePostLayout.setOnClickListener(this::onMoreClick);
        }

        final void onMoreClick(View view) {
            if (AppUtils.getActivity(mContext) != null) {
            }
        }


        @Override
        protected void onSetData(int position, String data) {
            // Items are recycled, so the previous state must be cleared first: an item bound as
            // "hottest_title" and rebound as "newest_title" would otherwise show both titles.
            hideAll();
            showState(data);
        }

        private void showState(String data) {
            // data must not be null, since equals is called on it; a key matching none of these
            // leaves every view hidden.
            if (data.equals("hottest_title")) {
                hotPost.setVisibility(View.VISIBLE);
            } else if (data.equals("newest_title")) {
                newPost.setVisibility(View.VISIBLE);
            } else if (data.equals("hottest_look_more")) {
                morePostLayout.setVisibility(View.VISIBLE);
            } else if (data.equals("newest_loading")) {
                emptyLayout.loadingLayout();
            } else if (data.equals("newest_empty")) {
                // The empty text comes from the shared common resources rather than this app's own
                // strings.
                emptyLayout.emptyLayout(5, (CharSequence) mContext.getString(com.tortetor.common.R.g.empty_post));
            } else if (data.equals("newest_error")) {
                emptyLayout.failedLayout(emptyHint);
                // The listener is attached each time the error state is shown, using whatever the
                // factory holds at that moment.
                emptyLayout.setOnReTryListener(retryListener);
            }
        }


        private void hideAll() {
            hotPost.setVisibility(View.GONE);
            newPost.setVisibility(View.GONE);
            morePostLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }


    }


}
