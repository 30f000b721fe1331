/*
 * Supplies a placeholder row for an empty list. It claims only the sentinel string DATA_BEAN_EMPTY
 * in the adapter data and shows an EmptyLayoutView with a fixed message from resources. Setters
 * return the factory so they can be chained. Multi-function events from the empty layout pass
 * through the item to the listener given in setOnReTryListener.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.view.EmptyLayoutView;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FocusComicsEmptyFactory extends AssemblyRecyclerItemFactory<FocusComicsEmptyFactory.Item> {

    public static String DATA_BEAN_EMPTY = "empty_item";
    private int sizeType = -1;

    @Override
    public boolean isTarget(Object data) {
        // The instanceof check comes first, so null and non-string data are rejected before equals
        // is called.
        return data instanceof String && data.equals(DATA_BEAN_EMPTY);
    }

    public FocusComicsEmptyFactory setButtonText(String buttonText, String emptyText) {
        this.emptyButtonText = buttonText;
        this.emptyText = emptyText;
        return this;
    }

    private String emptyButtonText;
    private String emptyText;
    private EmptyLayoutView.OnReTryListener mOnReTryListener;

    public FocusComicsEmptyFactory setOnReTryListener(EmptyLayoutView.OnReTryListener onReTryListener) {
        this.mOnReTryListener = onReTryListener;
        return this;
    }

    public FocusComicsEmptyFactory setSizeType(int sizeType) {
        this.sizeType = sizeType;
        return this;
    }

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.factory_sort_empty, parent);
    }

    /**
     * Listens to its own EmptyLayoutView and forwards only multi-function events outward.
     */
    public class Item extends AssemblyRecyclerItem<String> implements EmptyLayoutView.OnReTryListener {
        Context mContext;
        @BindView(R.id.fragmentEmpty)
        FrameLayout fragmentEmpty;
        @BindView(R.id.emptyLayout)
        EmptyLayoutView mEmptyLayout;

        public Item(View itemView) {
            super(itemView);
        }

        public Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int position, String data) {
            // Resets the container to full width and content height on each bind, replacing its
            // previous layout params; the bound string itself is never displayed.
            fragmentEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mEmptyLayout.emptyLayout(AppUtils.getString(R.string.empty_focus_works));
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            // Registered once when the item is configured, so every later bind keeps routing
            // events through this item.
            mEmptyLayout.setOnReTryListener(this);
        }

        @Override
        public void onRetry() {

        }

        @Override
        public void onMultiFunction(int type) {
            // When no listener was set, the event is dropped.
            if (mOnReTryListener != null) {
                mOnReTryListener.onMultiFunction(type);
            }
        }
    }
}
