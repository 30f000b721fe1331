/*
 * Renders ComicItemBean search results as rows with a rounded cover, a title, progress text, a
 * description and category chips. The factory holds a click listener and a search word, both set
 * through chainable setters. Each MyItem builds its own FlexAdapter in onConfigViews and reuses it
 * on every bind, and onSetData refills the texts and the chip list. Clicking a row passes its
 * adapter position and bean to the listener.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.sina.anime.R;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.ui.listener.OnSuperItemClickListener;
import com.sina.anime.view.flexBox.FlexAdapter;
import com.sina.anime.view.flexBox.FlexLayoutView;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;
import com.tortetor.common.view.statebutton.StateButton;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SearchComicItemFactory extends AssemblyRecyclerItemFactory<SearchComicItemFactory.MyItem> {
    private String searchWord;
    /**
     * Read at click time by every row, so setting it after rows exist still takes effect; when it
     * is null, clicks are ignored.
     */
    private OnSuperItemClickListener onSuperItemClickListener;

    @Override
    public boolean isTarget(Object itemData) {
        return itemData instanceof ComicItemBean;
    }

    public SearchComicItemFactory setOnSuperItemClickListener(OnSuperItemClickListener o) {
        this.onSuperItemClickListener = o;
        return this;
    }

    public SearchComicItemFactory setSearchWord(String word) {
        this.searchWord = word;
        return this;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.item_search_comic, viewGroup);
    }

    public class MyItem extends AssemblyRecyclerItem<ComicItemBean> {
        @BindView(R.id.img_bg)
        InkImageView mImgBg;
        @BindView(R.id.text_title)
        TextView mTextTitle;
        @BindView(R.id.text_desc)
        TextView mTextDesc;
        @BindView(R.id.text_progress)
        TextView mTextProgress;
        @BindView(R.id.flexLayout)
        FlexLayoutView mFlexLayout;

        private Context mContext;
        private FlexAdapter<CateBean> cateAdapter;

        MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        private void onItemClick(View view) {
            if (onSuperItemClickListener != null) {
                // getAdapterPosition is read at click time, so it reflects any moves since the row
                // was bound; RecyclerView reports NO_POSITION (-1) for a row that is being
                // removed.
                onSuperItemClickListener.onItemClicked(getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            getItemView().setOnClickListener(v -> onItemClick(v));

            // Built once per row and kept, so each bind only swaps the data; getItemView is called
            // once per category to make one chip.
            cateAdapter = new FlexAdapter<CateBean>() {
                @Override
                public View getItemView(int position, CateBean data) {
                    // Chips have a fixed height of 16dp, 6dp side padding, 3dp side margins and
                    // one line of size-10 text, so long names cannot make a chip taller.
                    StateButton stateButton = new StateButton(mContext);
                    stateButton.setTextSize(10f);
                    stateButton.setMaxLines(1);
                    stateButton.setPadding(ScreenUtils.dpToPxRounded(6.0F), ScreenUtils.dpToPxRounded(0.0F),
                            ScreenUtils.dpToPxRounded(6.0F), ScreenUtils.dpToPxRounded(0.0F));
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dpToPxRounded(16.0F));
                    layoutParams.setMargins(ScreenUtils.dpToPxRounded(3.0F), ScreenUtils.dpToPxRounded(0.0F),
                            ScreenUtils.dpToPxRounded(3.0F), ScreenUtils.dpToPxRounded(0.0F));
                    stateButton.setLayoutParams(layoutParams);
                    stateButton.setGravity(Gravity.CENTER);

                    int color_white = ContextCompat.getColor(mContext, R.color.white);
                    int color_normal = ContextCompat.getColor(mContext, R.color.color_66000000);

                    // Text and background colors are the same in all three slots; only the third
                    // slot drops the stroke to zero width and color.
                    stateButton.setStateStrokeWidth(1, 1, 0);
                    stateButton.setStateStrokeColor(color_normal, color_normal, 0);
                    stateButton.setStateTextColor(color_white, color_white, color_white);
                    stateButton.setStateBackgroundColor(color_normal, color_normal, color_normal);

                    stateButton.setRound(true);

                    stateButton.setText(data.cate_cn_name);

                    return stateButton;
                }
            };
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, ComicItemBean data) {
            mImgBg.setCornerRadii(4.0F, 4.0F, 4.0F, 4.0F);
            ImageLoader.loadRoundImage(getItemView().getContext(), data.comic_cover, 4, 0, mImgBg);

            // Empty or null texts are written as empty strings rather than skipped, so a recycled
            // row never shows the previous comic's title, progress or description.
            if (!TextUtils.isEmpty(data.comic_name)) {
                mTextTitle.setText(data.comic_name);
            } else {
                mTextTitle.setText("");
            }
            if (!TextUtils.isEmpty(data.watching_focus)) {
                mTextProgress.setText(data.watching_focus);
            } else {
                mTextProgress.setText("");
            }
            if (!TextUtils.isEmpty(data.description)) {
                mTextDesc.setText(data.description);
            } else {
                mTextDesc.setText("");
            }

            // The shared adapter is refilled and then set on the layout again on every bind, so
            // the layout takes this comic's categories instead of the previous row's.
            cateAdapter.setDataList(data.mCateBeans, 3);
            mFlexLayout.setAdapter(cateAdapter);
        }
    }
}
