/*
 * Supplies a placeholder row for Integer items in a home list, holding an EmptyLayoutView inside a
 * frame. When the view is set up, the empty layout either wraps its content in full-screen mode or
 * gets a height equal to the screen height minus the screen width. At bind time it shows one of
 * two empty messages, chosen by login state, and only when mEmptyType is 1.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.utils.ScreenUtils;
import com.sina.anime.view.EmptyLayoutView;
import com.weibo.comic.lite.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeEmptyFactory extends AssemblyRecyclerItemFactory {
    /**
     * Read once in onConfigViews, so it must be set before items are created; changing it later
     * does not resize existing items.
     */
    public boolean mFullScreen;
    /**
     * Private and starting at 0, so onSetData leaves the empty layout's message untouched unless
     * this becomes 1.
     */
    private int mEmptyType = 0;
    /**
     * Read on each bind, so a change takes effect when items are bound again.
     */
    public boolean mLoggedIn = false;

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup viewGroup) {
        return createItem(viewGroup);
    }

    @Override
    public boolean isTarget(Object o) {
        // Any Integer matches; onSetData does not read the value itself.
        return o instanceof Integer;
    }

    public HomeEmptyFactory.TopicItem createItem(ViewGroup parent) {
        return new HomeEmptyFactory.TopicItem(R.layout.ce, parent);
    }

    class TopicItem extends AssemblyRecyclerItem<Integer> {
        @BindView(R.id.ga)
        EmptyLayoutView mEmptyLayout;
        @BindView(R.id.h9)
        FrameLayout fragmentEmpty;

        Context mContext;

        public TopicItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            if (mFullScreen) {
                mEmptyLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {//计算高度
                // For a 1080x1920 screen: 1920 - 1080 = 840 px, minus a padding of 0, gives an
                // empty layout 840 px tall.
                int bottomHeight = ScreenUtils.getScreenHeight()
                        - ScreenUtils.getScreenWidth() / 1;
                int heightPadding = 0;

                int showNetWorkNullHeight = bottomHeight - heightPadding;
                mEmptyLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, showNetWorkNullHeight));
            }
        }

        @Override
        protected void onSetData(int position, Integer data) {
            if (mEmptyType == 1) {
                // needsLogin returns false here, so the bk message is used unless a subclass
                // overrides needsLogin to require login while mLoggedIn is false.
                if (needsLogin() && !mLoggedIn) {
                    mEmptyLayout.emptyLayout(4, (CharSequence) mContext.getString(R.string.bl));
                } else {
                    mEmptyLayout.emptyLayout(4, (CharSequence) mContext.getString(R.string.bk));
                }
            }
        }

        public boolean needsLogin() {
            return false;
        }

    }
}
