/*
 * Provides a header row for any String in the list. The row shows the string as its text, is sized
 * to sit below the title bar, and has a taller background behind it.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class MoreActivityHeaderFactory extends AssemblyRecyclerItemFactory<MoreActivityHeaderFactory.MyItem> {


    @Override
    public boolean isTarget(Object data) {
        // Every String item matches, so any other String rows in the same list would also become
        // headers.
        return data instanceof String;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_more_activity_header, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<String> {

        @BindView(R.id.textView)
        TextView mTextView;
        @BindView(R.id.bg_more)
        View mBgMore;

        MyItem(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            // Row height is the title bar height plus the text view's layout height; for example,
            // 80 px plus 120 px gives 200 px. The background then extends 55 dp beyond that. This
            // relies on onFindViews having bound both views first.
            getItemView().getLayoutParams().height = NotchUtils.getTitleBarHeight(WeiBoAnimeApplication.gContext) + mTextView.getLayoutParams().height;
            mBgMore.getLayoutParams().height = getItemView().getLayoutParams().height + ScreenUtils.dpToPxRounded(55.0F);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, String s) {
            mTextView.setText(s);
        }

    }
}
