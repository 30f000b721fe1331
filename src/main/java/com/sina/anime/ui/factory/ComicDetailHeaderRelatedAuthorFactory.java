/*
 * Builds half-screen-width cards in a RecyclerView for related authors. The factory claims any
 * RelatedAuthorBean and inflates the card layout, and each MyItem fills in the role name, a daily
 * rank label, an avatar and a background chosen by rank. Clicks first pass a null-data check and
 * then ClickUtil's fast-click guard.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.RelatedAuthorBean;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ComicDetailHeaderRelatedAuthorFactory extends AssemblyRecyclerItemFactory<ComicDetailHeaderRelatedAuthorFactory.MyItem> {

    public String comicId;

    public ComicDetailHeaderRelatedAuthorFactory() {
    }

    public ComicDetailHeaderRelatedAuthorFactory(String comicId) {
        this.comicId = comicId;
    }

    @Override
    public boolean isTarget(Object o) {
        // Only RelatedAuthorBean entries are routed to this factory.
        return o instanceof RelatedAuthorBean;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_comic_detail_header_related_author, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<RelatedAuthorBean> {

        @BindView(R.id.star_role_image)
        ImageView star_role_image;
        @BindView(R.id.role_name)
        TextView role_name;
        @BindView(R.id.tv_rank_no)
        TextView tv_rank_no;
        @BindView(R.id.background)
        ImageView background;

        Context mContext;

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // The card width is half of the screen width minus 30dp, so two cards plus 30dp of
            // spacing fill one screen width. For example, a 1080px screen at density 3 gives (1080
            // - 90) / 2 = 495px. The existing layout params are changed in place, so the layout
            // must supply them.
            getItemView().getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(30.0F)) / 2;
            getItemView().setOnClickListener(v -> onItemClicked(v));

        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }


        @Override
        @SuppressLint("SetTextI18n")
        protected void onSetData(int i, RelatedAuthorBean relatedAuthorBean) {

            role_name.setText(relatedAuthorBean.role_name);
            int rank = relatedAuthorBean.rank_no;
            String rankStr = "";
            // Ranks above 999 are shown as 999, so rank 1500 reads 999 while rank 42 reads 42.
            // Zero and negative ranks pass through unchanged.
            if (rank > 999) {
                rankStr = "999";
            } else {
                rankStr = String.valueOf(rank);
            }
            tv_rank_no.setText("日榜Top:" + rankStr);
            ImageLoader.loadAvatar(getItemView().getContext(), relatedAuthorBean.role_avatar, 0, star_role_image);
            // Ranks 1 to 3 each get their own background image, and every other rank gets the
            // normal one. The background is set on every bind, so a reused holder does not keep
            // the image from a previous rank.
            if (relatedAuthorBean.rank_no == 1){
                background.setBackgroundResource(R.mipmap.bg_item_star_role_one_short);
            } else if (relatedAuthorBean.rank_no == 2){
                background.setBackgroundResource(R.mipmap.bg_item_star_role_two_short);
            } else if (relatedAuthorBean.rank_no == 3){
                background.setBackgroundResource(R.mipmap.bg_item_star_role_three_short);
            } else {
                background.setBackgroundResource(R.mipmap.bg_item_star_role_normal_short);
            }
        }

        private void onItemClicked(View view) {
            if (getData() == null) {
                return;
            }

            if (ClickUtil.isFastClick()) {
                return;
            }
            if (!StringUtils.isEmpty(getData().comic_id)){

            }else if (!StringUtils.isEmpty(getData().chapter_id)){
            }
        }
    }
}
