/*
 * Builds search-result rows for SearchRoleItemBean items, each showing a role's avatar and its
 * name with the part matching the search word highlighted. The factory inflates item_search_role_h
 * for each row. Each MyItem attaches a click listener once when it is set up, and redraws the
 * avatar and name on every bind. The search word and the click listener are factory fields read at
 * bind time and click time, so they should be set through the chaining setters before rows are
 * bound or clicked.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.search.SearchRoleItemBean;
import com.sina.anime.ui.listener.OnSuperItemClickListener;
import com.sina.anime.utils.TextHighlightUtils;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

/**
 * function: 角色横向
 */
public class SearchRoleHFactory extends AssemblyRecyclerItemFactory<SearchRoleHFactory.MyItem> {
    private OnSuperItemClickListener onSuperItemClickListener;
    private String searchWord;

    @Override
    public boolean isTarget(Object data) {
        return data instanceof SearchRoleItemBean;
    }

    public SearchRoleHFactory setOnSuperItemClickListener(OnSuperItemClickListener onSuperItemClickListener) {
        this.onSuperItemClickListener = onSuperItemClickListener;
        return this;
    }

    public SearchRoleHFactory setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        return this;
    }

    /******************
     * my item
     **************************/
    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_search_role_h, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<SearchRoleItemBean> {

        @BindView(R.id.viewSquare)
        View mViewSquare;
        @BindView(R.id.imgPoster)
        ImageView mImgPoster;
        @BindView(R.id.textDes)
        TextView mTextDes;
        private Context mContext;

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        private void handleItemClick(View view) {
            if (onSuperItemClickListener != null) {
                // The position is taken when the click happens, not when the row was bound.
                onSuperItemClickListener.onItemClicked(getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(view -> handleItemClick(view));
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int pos, SearchRoleItemBean bean) {
            ImageLoader.loadImage(mContext, bean.role_avatar, 0, mImgPoster);
            // Highlights with the color_F75D79 resource. searchWord is whatever the factory holds
            // at bind time, so changing it only affects rows bound afterwards.
            TextHighlightUtils.setHighlightText(mTextDes, ContextCompat.getColor(mContext, R.color.color_F75D79), bean.role_name, searchWord);
        }

        /**
         * Second constructor that takes an existing view instead of a layout id and parent.
         */
        public MyItem(View view) {
            super(view);
        }
    }
}
