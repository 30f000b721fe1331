/*
 * Builds recycler rows for RecommendBean items in search results: a rounded cover, a title, the
 * watching focus, a description and a row of category tags. The factory claims every RecommendBean
 * through isTarget and inflates item_search_comic for each new row. Each MyItem sets its click
 * listener and builds a tag adapter once when it is set up, then on every bind refills the texts
 * and hands the bean's categories to that adapter. Clicks go to the listener set with
 * setOnSuperItemClickListener, along with the row's current adapter position and data.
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
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.listener.OnSuperItemClickListener;
import com.sina.anime.view.flexBox.FlexAdapter;
import com.sina.anime.view.flexBox.FlexLayoutView;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;
import com.tortetor.common.view.statebutton.StateButton;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

/**
 * function: 推荐漫画
 */
public class SearchRecommendItemFactory extends AssemblyRecyclerItemFactory<SearchRecommendItemFactory.MyItem> {
    /**
     * Optional; when it is null, row clicks do nothing.
     */
    private OnSuperItemClickListener onSuperItemClickListener;
    private String searchWord;

    @Override
    public boolean isTarget(Object data) {
        return data instanceof RecommendBean;
    }


    /**
     * Returns the factory so setup calls can be chained. Rows that already exist also see a
     * listener set later, because each click reads this field.
     */
    public SearchRecommendItemFactory setOnSuperItemClickListener(OnSuperItemClickListener onSuperItemClickListener) {
        this.onSuperItemClickListener = onSuperItemClickListener;
        return this;
    }

    public SearchRecommendItemFactory setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        return this;
    }

    /******************
     * my item
     **************************/
    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_search_comic, parent);
    }

    /**
     * Row holder whose view fields are filled by the bind call in onFindViews; they must be ready
     * before onSetData touches them.
     */
    public class MyItem extends AssemblyRecyclerItem<RecommendBean> {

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
        /**
         * Created once per row in onConfigViews and reused across binds; onSetData depends on it
         * being non-null.
         */
        private FlexAdapter<CateBean> cateAdapter;
        private Context mContext;

        MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }


        private void handleItemClick(View view) {
            if (onSuperItemClickListener != null) {
                // The position is read when the click happens, so the listener gets the row's
                // current position even if items moved since the last bind.
                onSuperItemClickListener.onItemClicked(getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(view -> handleItemClick(view));

            // Creates one StateButton tag for each CateBean when the flex layout asks for a view.
            cateAdapter = new FlexAdapter<CateBean>() {
                @Override
                public View getItemView(int position, CateBean item) {
                    StateButton button = new StateButton(mContext);
                    button.setTextSize(10);
                    button.setMaxLines(1);
                    // The 6dp side padding keeps the label clear of the rounded ends.
                    button.setPadding(ScreenUtils.dpToPxRounded(6), ScreenUtils.dpToPxRounded(0),
                            ScreenUtils.dpToPxRounded(6), ScreenUtils.dpToPxRounded(0));
                    // Uses FlexboxLayout params so the flex container can place the tag: its width
                    // follows the text and its height is fixed at 16dp.
                    ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPxRounded(16));
                    // With 3dp margins on both sides, neighbouring tags end up 3 + 3 = 6dp apart.
                    layoutParams.setMargins(ScreenUtils.dpToPxRounded(3), ScreenUtils.dpToPxRounded(0),
                            ScreenUtils.dpToPxRounded(3), ScreenUtils.dpToPxRounded(0));
                    button.setLayoutParams(layoutParams);
                    button.setGravity(Gravity.CENTER);
                    int white = ContextCompat.getColor(mContext, R.color.white);
                    int black50 = ContextCompat.getColor(mContext, R.color.color_66000000);
                    // Stroke, text and background are set for three states at once. The text is
                    // white and the background is the color_66000000 resource in every state, and
                    // only the third state has no stroke.
                    button.setStateStrokeWidth(1, 1, 0);
                    button.setStateStrokeColor(black50, black50, 0);
                    button.setStateTextColor(white, white, white);
                    button.setStateBackgroundColor(black50, black50, black50);
                    button.setRound(true);
                    button.setText(item.cate_cn_name);
                    return button;
                }
            };
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int pos, RecommendBean bean) {
            // Radii are set on every bind and match the radius 4 that is passed to the loader
            // below.
            mImgBg.setCornerRadii(4, 4, 4, 4);
            // bean.mExtraBean is dereferenced with no check, so every bound RecommendBean must
            // carry one.
            ImageLoader.loadRoundImage(getItemView().getContext(), bean.mExtraBean.comic_cover, 4, 0, mImgBg);
            // Each text is reset to an empty string when the bean value is null or empty, so a
            // recycled row never keeps text from an earlier item.
            if (!TextUtils.isEmpty(bean.mExtraBean.comic_name)) {
                mTextTitle.setText(bean.mExtraBean.comic_name);
            } else {
                mTextTitle.setText("");
            }

            if (!TextUtils.isEmpty(bean.mExtraBean.watching_focus)) {
                mTextProgress.setText(bean.mExtraBean.watching_focus);
            } else {
                mTextProgress.setText("");
            }

            if (!TextUtils.isEmpty(bean.mExtraBean.description)) {
                mTextDesc.setText(bean.mExtraBean.description);
            } else {
                mTextDesc.setText("");
            }

            // The list is replaced and the adapter is set again on every bind, so the layout
            // receives this bean's categories rather than those of the row's previous item.
            cateAdapter.setDataList(bean.mCateBeans, 3);
            mFlexLayout.setAdapter(cateAdapter);
        }
    }
}
