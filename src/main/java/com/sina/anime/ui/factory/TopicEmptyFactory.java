/*
 * Shows one full-height status row in a topic list: loading, failed with retry, or one of two
 * empty variants. The factory holds shared state: status, errorText and the retry listener. Every
 * item it creates reads that state when it is bound, not when it is created. The Integer item in
 * the data list only selects this factory; its value is never read. To change what the row shows,
 * set status or errorText on the factory and then rebind the row.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.ui.listener.TopicRetryListener;
import com.sina.anime.utils.ScreenUtils;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.view.EmptyLayoutView;
import com.weibo.comic.lite.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class TopicEmptyFactory extends AssemblyRecyclerItemFactory {
    /**
     * Read in onSetData: 2 is loading, 3 is failed, 1 and 4 are the two empty layouts. Any other
     * value leaves the view as it was last bound.
     */
    public int status;
    private TopicRetryListener retryListener;
    public String errorText;

    public void setRetryListener(TopicRetryListener listener) {
        retryListener = listener;
    }

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup parent) {
        return createItem(parent);
    }

    @Override
    public boolean isTarget(Object data) {
        // Any Integer in the adapter data matches, whatever its value.
        return data instanceof Integer;
    }

    public TopicItem createItem(ViewGroup parent) {
        return new TopicItem(R.layout.ce, parent);
    }

    class TopicItem extends AssemblyRecyclerItem<Integer> {
        @BindView(R.id.ga)
        EmptyLayoutView mEmptyLayout;
        Context context;

        public TopicItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            this.context = context;
            int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            // Fill the screen area below the topic header
            int topicEmptyHeight = (int) (ScreenUtils.getScreenHeight() - ScreenUtils.getScreenHeight() / 2.25f) + statusBarHeight;
            // The cast requires the empty view's parent in this layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyLayout.getLayoutParams();
            layoutParams.height = topicEmptyHeight;
            mEmptyLayout.setLayoutParams(layoutParams);

            mEmptyLayout.setOnReTryListener(new EmptyLayoutView.OnReTryListener() {
                @Override
                public void onRetry() {
                    // The listener may be unset, so a retry tap without one does nothing.
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }

                @Override
                public void onMultiFunction(int currentFunction) {

                }
            });
        }

        @Override
        protected void onSetData(int position, Integer data) {
            // status is the factory's field and is read on each bind, so rows bound before a
            // status change keep the old state until they are bound again.
            if (status == 2) {
                mEmptyLayout.loadingLayout();
            } else if (status == 3) {
                // context is assigned in onConfigViews(Context); binding before that would dereference null. A
                // null or empty errorText falls back to the common string.
                mEmptyLayout.failedLayout(StringUtils.isEmpty(errorText) ? context.getString(com.tortetor.common.R.string.error_topic_post_list) : errorText);
            } else if (status == 1) {
                mEmptyLayout.emptyLayout(4, (CharSequence) context.getString(com.tortetor.common.R.string.empty_comment));
            } else if (status == 4) {
                mEmptyLayout.emptyLayout(5, (CharSequence) context.getString(com.tortetor.common.R.string.empty_comment));
            }
        }

    }
}
