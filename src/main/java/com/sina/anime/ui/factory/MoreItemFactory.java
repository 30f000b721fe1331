/*
 * Builds recycler rows for RecommendBean items, each showing a cover image, a title, a
 * watching-focus line, a description and a flex layout of category chips. The adapter framework
 * calls isTarget to pick the data this factory handles and createAssemblyItem to inflate
 * item_more. Each MyItem binds its views in onFindViews, sets up the row click and a chip adapter
 * in onConfigViews, and fills everything in onSetData. Row clicks go to the listener set through
 * setOnSuperItemClickListener, if there is one.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.sina.anime.R;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.listener.OnSuperItemClickListener;
import com.sina.anime.utils.CateIconUtils;
import com.sina.anime.utils.JavaUtils;
import com.sina.anime.view.flexBox.FlexAdapter;
import com.sina.anime.view.flexBox.FlexLayoutView;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.statebutton.StateButton;
import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class MoreItemFactory extends AssemblyRecyclerItemFactory<MoreItemFactory.MyItem> {

    /**
     * Null until setOnSuperItemClickListener is called; while it is null, row clicks do nothing.
     */
    private OnSuperItemClickListener onSuperItemClickListener;

    @Override
    public boolean isTarget(Object data) {
        return data instanceof RecommendBean;
    }

    /**
     * Returns this factory so the call can be chained after construction.
     */
    public MoreItemFactory setOnSuperItemClickListener(OnSuperItemClickListener onItemClickListener) {
        this.onSuperItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_more, parent);
    }

    /**
     * An inner, non-static class, so the click handler reads the factory's listener at click time;
     * a listener set after rows exist still takes effect.
     */
    public class MyItem extends AssemblyRecyclerItem<RecommendBean> {

        @BindView(R.id.flexLayout)
        FlexLayoutView mFlexLayout;

        @BindView(R.id.img_bg)
        ImageView mImgBg;

        @BindView(R.id.text_title)
        TextView mTextTitle;

        @BindView(R.id.textWatchFocus)
        TextView mTextWatchFocus;

        @BindView(R.id.textDes)
        TextView mTextDes;

        /**
         * Created once per row in onConfigViews and reused for every item the row is bound to;
         * onSetData only replaces its data list.
         */
        private FlexAdapter<CateBean> cateAdapter;

        MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        /**
         * Drops the click when no listener is set, and also when ClickUtil.isFastClick reports it
         * as too quick, so a double tap fires only once. The listener receives the row's adapter
         * position and its current RecommendBean.
         */
        private void handleItemClick(View v) {
            if (onSuperItemClickListener != null) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                onSuperItemClickListener.onItemClicked(getAdapterPosition(), getData());
            }
        }


        /**
         * Makes a chip background: a fill colour looked up from the category name through
         * CateIconUtils, a corner radius of 50 pixels, and a stroke as wide as dimen_0_5dp in a
         * fixed translucent colour.
         */
        private Drawable getBgDrawable(String cateName) {
            int normalColor = getItemView().getContext().getResources().getColor(CateIconUtils.getCateBgColor(cateName));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(normalColor);
            gradientDrawable.setCornerRadius(50);
            gradientDrawable.setStroke(getItemView().getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_0_5dp), Color.parseColor("#66000000"));
            return gradientDrawable;
        }

        /**
         * Set in onConfigViews; the chip adapter uses it to create chip views and resolve their
         * colours.
         */
        private Context mContext;

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(this::handleItemClick);

            // Builds a new StateButton for each category it is asked for. Sizes are dp values
            // turned into pixels, so each chip is 16dp tall, with 6dp of inner and 3dp of outer
            // horizontal spacing.
            cateAdapter = new FlexAdapter<CateBean>() {
                @Override
                public View getItemView(int position, CateBean data) {
                    StateButton textView = new StateButton(mContext);
                    textView.setTextSize(10);
                    textView.setMaxLines(1);
                    textView.setPadding(ScreenUtils.dpToPxRounded(6), ScreenUtils.dpToPxRounded(0), ScreenUtils.dpToPxRounded(6), ScreenUtils.dpToPxRounded(0));
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPxRounded(16f));
                    layoutParams.setMargins(ScreenUtils.dpToPxRounded(3), ScreenUtils.dpToPxRounded(0), ScreenUtils.dpToPxRounded(3), ScreenUtils.dpToPxRounded(0));
                    textView.setLayoutParams(layoutParams);
                    textView.setGravity(Gravity.CENTER);

                    // Both colours come only from the category name, so the same name always gets
                    // the same colours. The same colour is passed for every state, so a pressed
                    // chip looks unchanged.
                    int colorNormal = ContextCompat.getColor(mContext, CateIconUtils.getCateBgColor(data.cate_cn_name));
                    int colorPress = ContextCompat.getColor(mContext, CateIconUtils.getCateTextColor(data.cate_cn_name));
                    textView.setStateBackgroundColor(colorNormal, colorNormal, colorNormal);
                    textView.setStateTextColor(colorPress, colorPress, colorPress);
                    textView.setRound(true);
                    textView.setText(data.cate_cn_name);

                    // Set after the state colours, so this stroked drawable is the background the
                    // chip ends up with.
                    textView.setBackground(getBgDrawable(data.cate_cn_name));
                    return textView;
                }
            };

        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, RecommendBean data) {

            // data.mExtraBean must be non-null, or this line throws. For cover and title, both the
            // mExtraBean value and the bean's own value are passed to JavaUtils.getNotNullString,
            // which picks the one shown.
            ImageLoader.loadImage(getItemView().getContext(), JavaUtils.getNotNullString(data.mExtraBean.comic_cover, data.image_url), 4, 0, mImgBg);

            mTextTitle.setText(JavaUtils.getNotNullString(data.mExtraBean.comic_name, data.title));
            mTextWatchFocus.setText(data.mExtraBean.watching_focus);
            mTextDes.setText(data.mExtraBean.description);
            // Reset and re-attached on every bind because rows are recycled, so the chips follow
            // this item's categories and not those of the item bound before.
            cateAdapter.setDataList(data.mCateBeans, 3);
            mFlexLayout.setAdapter(cateAdapter);

        }
    }
}
