/*
 * Renders role results in a search list for SearchRoleItemBean items. The factory holds a click
 * listener and the search keyword, set through chainable setters, and each MyItem reads them when
 * it is tapped or bound. A bind loads the role avatar, sets up the fav button for the bean's
 * user_id and sets its state, and shows name and description with the keyword highlighted. The
 * item's context is cast to BaseActivity, so items must be created under a BaseActivity or binding
 * throws ClassCastException.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.base.BaseActivity;
import com.sina.anime.bean.search.SearchRoleItemBean;
import com.sina.anime.ui.listener.OnItemClickListener;
import com.sina.anime.utils.TextHighlightUtils;
import com.sina.anime.view.FavView;
import com.weibo.comic.lite.R;

import app.api.ComicApi;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

import image.loader.ImageLoader;

public class SearchRoleItemFactory extends AssemblyRecyclerItemFactory {
    private OnItemClickListener mItemListener;
    /**
     * Read on every bind, so a new keyword affects only items bound after it is set.
     */
    private String mKeyword;

    /**
     * Returns the factory so the setters can be chained while building the adapter.
     */
    public SearchRoleItemFactory setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
        return this;
    }

    public SearchRoleItemFactory setKeyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup viewGroup) {
        return createItem(viewGroup);
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof SearchRoleItemBean;
    }

    public SearchRoleItemFactory.MyItem createItem(ViewGroup parent) {
        return new SearchRoleItemFactory.MyItem(R.layout.eo, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<SearchRoleItemBean> {

        private Context mContext;

        @BindView(R.id.k4)
        ConstraintLayout mLeftText;

        @BindView(R.id.jf)
        ImageView mImgBg;

        @BindView(R.id.gs)
        FavView mFavView;

        @BindView(R.id.tq)
        TextView mTextTitle;

        @BindView(R.id.sm)
        TextView mTextHint;


        MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }


        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // A touch-feedback background is set because the whole row is clickable.
            getItemView().setBackgroundResource(com.tortetor.common.R.c.touch_transparent_bg);
            getItemView().setOnClickListener(this::onItemClick);
        }

        /**
         * Reports the holder's current adapter position and bound bean, and the position can be -1
         * while the item is being removed. With no listener set, the tap is ignored.
         */
        final void onItemClick(View view) {
            if (mItemListener != null) {
                mItemListener.onItemClick(getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onSetData(int position, SearchRoleItemBean data) {
            ImageLoader.loadAvatar(getItemView().getContext(), data.role_avatar,
                    R.mipmap.a7, mImgBg);
            // A new ComicApi is made from the activity on each bind, and the fav button is tied to
            // the activity's request scope and the bean's user_id.
            mFavView.initFavConfiguration(
                    new ComicApi((BaseActivity) mContext),
                    ((BaseActivity) mContext).getRequestScope(), 2, data.user_id, "favSolid", "authorpage");
            // setState follows the configuration so the button shows the bean's isFav value for
            // this bind.
            mFavView.setState(data.isFav);

            // Both name and description highlight mKeyword in color c2, marking what the user
            // searched for.
            TextHighlightUtils.setHighlightText(mTextTitle, ContextCompat.getColor(mContext, R.color.c2),
                    data.role_name, mKeyword);
            TextHighlightUtils.setHighlightText(mTextHint, ContextCompat.getColor(mContext, R.color.c2),
                    data.role_desc, mKeyword);
        }

    }
}
