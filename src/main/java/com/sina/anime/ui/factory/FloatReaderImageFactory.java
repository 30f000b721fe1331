/*
 * Renders each SectionBean as a page image in the floating reader list, using a
 * ReaderImageItemView built in code rather than inflated from a layout. Each row fills the screen
 * width, and its height comes from the section for that width. A fixed background and text style
 * are applied once when the item is configured.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.db.SectionBean;
import com.sina.app.comicreader.comic.listview.image.ReaderImageItemView;
import com.tortetor.common.utils.ScreenUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FloatReaderImageFactory extends AssemblyRecyclerItemFactory<FloatReaderImageFactory.ImageItem> {

    @Override
    public boolean isTarget(Object data) {
        // Any SectionBean is claimed by this factory.
        return data instanceof SectionBean;
    }

    @Override
    public ImageItem createAssemblyItem(ViewGroup parent) {
        return new ImageItem(new ReaderImageItemView<>(parent.getContext()));
    }

    public class ImageItem extends AssemblyRecyclerItem<SectionBean> {
        public ImageItem(View itemView) {
            super(itemView);
        }

        @Override
        protected void onSetData(int position, SectionBean data) {
            // Screen width is read once, so the view's content and the row height are computed
            // from the same value.
            int screenWidth = ScreenUtils.getScreenWidth();
            ((ReaderImageItemView) getItemView()).setSection(data, screenWidth);
            getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getData().getHeight(screenWidth)));
        }

        @Override
        protected void onConfigViews(Context context) {
            // Background and text color are fixed ARGB ints; the view's own text view is set to
            // 32dp.
            getItemView().setBackgroundColor(-657931);
            ((ReaderImageItemView) getItemView()).mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0F);
            ((ReaderImageItemView) getItemView()).mTextView.setTextColor(-3355444);
        }

    }
}
