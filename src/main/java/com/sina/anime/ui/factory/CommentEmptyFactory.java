/*
 * Shows a single status row in a comment list. Any Integer item is taken as a state code, and each
 * bind switches the EmptyLayoutView to loading, failed, empty or dismissed to match. The failure
 * message, the last bound state and the optional retry listener live on the factory and are shared
 * by every item it creates. errorMsg therefore has to be set before an error state is bound.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

/**
 *
 * 评论页面的状态管理
 * 0. 加载中
 * 1. 加载失败
 * 2. 内容为空
 * 3. 加载成功
 */
public class CommentEmptyFactory extends AssemblyRecyclerItemFactory<CommentEmptyFactory.Item> {
    /**
     * 评论页面加载中
     */
    public static final int COMMENT_EMPTY_LOADING = 0;
    /**
     * 评论页面加载网络失败
     */
    public static final int COMMENT_EMPTY_ERROR = 1;


    /**
     * 评论页面加载内容为空
     */
    public static final int COMMENT_EMPTY_EMPTY = 2;

    /**
     * 评论页面加载成功
     */
    public static final int COMMENT_EMPTY_SUCCESS = 3;

    /**
     * 加载失败时显示的信息
     */
    public String errorMsg = "";
    /**
     * 页面的加载状态
     */
    public int state = -1;

    /**
     * Optional. While it is null, binds leave whatever retry listener the view already has.
     */
    EmptyLayoutView.OnReTryListener onReTryListener;

    public void setOnReTryListener(EmptyLayoutView.OnReTryListener listener) {
        onReTryListener = listener;
    }

    @Override
    public boolean isTarget(Object o) {
        // Any Integer matches, including values outside 0 to 3.
        return o instanceof Integer;
    }

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.factory_comment_empty, parent);
    }


    public class Item extends AssemblyRecyclerItem<Integer> {

        @BindView(R.id.empty_layout)
        EmptyLayoutView mEmptyLayout;

        public Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            // A fresh holder starts in the loading look before its first state is bound.
            mEmptyLayout.loadingLayout();
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }


        @Override
        protected void onSetData(int position, Integer integer) {
            switch (integer) {
                case COMMENT_EMPTY_LOADING:
                    mEmptyLayout.loadingLayout();
                    break;
                case COMMENT_EMPTY_ERROR:
                    mEmptyLayout.failedLayout(errorMsg);
                    break;
                case COMMENT_EMPTY_EMPTY:
                    mEmptyLayout.emptyLayout(getItemView().getResources().getString(R.string.empty_comment));
                    break;
                case COMMENT_EMPTY_SUCCESS:
                    mEmptyLayout.dismissEmpty();
                    break;
                // Unknown codes leave the view as it was, but they are still recorded in state
                // below.
                default:
                    break;
            }
            // state holds the value from the latest bind of any item from this factory, and stays
            // -1 until the first bind.
            state = integer;
            if (onReTryListener !=  null){
                mEmptyLayout.setOnReTryListener(onReTryListener);
            }
        }
    }
}
