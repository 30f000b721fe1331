/*
 * Renders one RecommendBean inside a recommendation card's nested list: a cover image, a title and
 * a description line. HomeRecommendHelper supplies the config for each item's position and parent
 * location, which sets text visibility, item margins, cover size and corner radius. The
 * description prefers the extra bean's watching_focus, then a remark that is not a JSON array.
 * Tapping the item starts the bean's own jump logic.
 */
package com.sina.anime.ui.factory.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.HomeRecommendConfigBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.recommend.HomeRecommendHelper;
import com.sina.anime.utils.JavaUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.InkImageView;
import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class SuperRecommendSubFactory extends AssemblyRecyclerItemFactory<SuperRecommendSubFactory.MyItem> {
    @Override
    public boolean isTarget(Object data) {
        // Accepts every RecommendBean, since this factory only serves the nested adapters of
        // SuperRecommendFactory cards.
        return data instanceof RecommendBean;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_recommed_comic, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<RecommendBean> {
        @BindView(R.id.imgCover)
        InkImageView mImgCover;
        @BindView(R.id.textTitle)
        TextView mTextTitle;
        @BindView(R.id.textDes)
        TextView mTextDes;

        /**
         * Set in onConfigViews and used in onSetData for config lookup and image loading.
         */
        private Context mContext;

        public MyItem(View itemView) {
            super(itemView);
        }

        public MyItem(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        protected void onFindViews() {
            super.onFindViews();
            ButterKnife.bind(this, getItemView());
        }

        private void onComicClicked(Context context, View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Fast repeat taps are dropped; otherwise the bean handles the jump and receives the
            // fixed code 9 unchanged.
            getData().jumpToPush(context, 9);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(view -> onComicClicked(context, view));
        }

        @Override
        protected void onSetData(int i, RecommendBean recommendBean) {
            // The config depends on this item's position i as well as on its parent location, so
            // items in one card can differ.
            HomeRecommendConfigBean mHomeRecommendConfigBean = HomeRecommendHelper.getItemViewConfig(mContext, i, recommendBean.locationBean);
            mTextTitle.setVisibility(mHomeRecommendConfigBean.isShowName ? View.VISIBLE : View.GONE);
            mTextDes.setVisibility(mHomeRecommendConfigBean.isShowDes ? View.VISIBLE : View.GONE);
            // These are the params of the item's root inside the nested RecyclerView, so margins
            // here space the items apart.
            RecyclerView.LayoutParams mRootLayoutParams = (RecyclerView.LayoutParams) getItemView().getLayoutParams();
            mRootLayoutParams.leftMargin = mHomeRecommendConfigBean.inSideItemViewMargins[0];
            mRootLayoutParams.topMargin = mHomeRecommendConfigBean.inSideItemViewMargins[1];
            mRootLayoutParams.rightMargin = mHomeRecommendConfigBean.inSideItemViewMargins[2];
            mRootLayoutParams.bottomMargin = mHomeRecommendConfigBean.inSideItemViewMargins[3];
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) mImgCover.getLayoutParams();
            // The cover size is forced from the config on every bind, overriding the layout's own
            // size.
            mLayoutParams.width = mHomeRecommendConfigBean.imgWidth;
            mLayoutParams.height = mHomeRecommendConfigBean.imgHeight;
            mImgCover.setLayoutParams(mLayoutParams);

            // The comic name from the extra bean is preferred, and the bean's own title is the
            // fallback.
            mTextTitle.setText(JavaUtils.getNotNullString(recommendBean.mExtraBean.comic_name, recommendBean.title));
            // Picks the description. A non-empty watching_focus wins. Otherwise a remark such as
            // "new chapter" is shown, while a remark such as "[1,2]" leaves the text empty, and so
            // does an empty remark.
            String watching_focus = "";
            if (!TextUtils.isEmpty(recommendBean.mExtraBean.watching_focus)) {
                watching_focus = recommendBean.mExtraBean.watching_focus;
            } else if (!TextUtils.isEmpty(recommendBean.remark)) {
                // A remark that parses as a JSON array is not shown as text
                try {
                    new JSONArray(recommendBean.remark);
                } catch (JSONException e) {
                    watching_focus = recommendBean.remark;
                }
            }

            mTextDes.setText(watching_focus);
            // One radius from the config is applied to all four corners and also passed to the
            // loader, so the view and the image round alike.
            mImgCover.setCornerRadii(mHomeRecommendConfigBean.imgRoundRadiusDP, mHomeRecommendConfigBean.imgRoundRadiusDP, mHomeRecommendConfigBean.imgRoundRadiusDP, mHomeRecommendConfigBean.imgRoundRadiusDP);
            ImageLoader.loadRoundImage(mContext, recommendBean.displayImgUrl, mHomeRecommendConfigBean.imgRoundRadiusDP, 0, mImgCover);

        }
    }
}
