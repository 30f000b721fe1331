/*
 * Builds the rows of a home ranking list from RecommendBean data. Each row shows the comic's
 * cover, title, author and latest chapter, a medal icon for indices 0 to 2, and up to three
 * category chips. A click records an analytics point labelled with the constructor's tab name,
 * then opens the comic's detail page. Rows are recycled, so each bind resets the medal visibility
 * and rebuilds the chip group.
 */
package com.sina.anime.ui.factory.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.CateIconUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;
import image.loader.ImageLoader;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeRankItemFactory extends AssemblyRecyclerItemFactory<HomeRankItemFactory.HomeRankItem> {

    /**
     * Appended to 榜单_ to form the location reported on click; for example, tab X gives 榜单_X.
     */
    private String tabName;
    private String locationName;

    public HomeRankItemFactory(String tabName, String locationName) {
        this.tabName = tabName;
        this.locationName = locationName;
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof RecommendBean;
    }

    @Override
    public HomeRankItem createAssemblyItem(ViewGroup parent) {
        return new HomeRankItem(R.layout.item_home_rank_comic, parent);
    }

    class HomeRankItem extends AssemblyRecyclerItem<RecommendBean> {
        @BindView(R.id.image_comic)
        ImageView image_comic;
        @BindView(R.id.tv_comic_title)
        TextView tv_comic_title;
        @BindView(R.id.tv_comic_author)
        TextView tv_comic_author;
        @BindView(R.id.tv_comic_update)
        TextView tv_comic_update;
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.group_cate)
        LinearLayout group_cate;

        HomeRankItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, RecommendBean recommendBean) {
            tv_comic_title.setText(recommendBean.mExtraBean.comic_name);
            tv_comic_author.setText(recommendBean.mExtraBean.sina_nickname);
            // The label is built before the emptiness check. For an empty chapter name the text is
            // still set, but the view is hidden rather than showing a bare prefix.
            tv_comic_update.setText(getItemView().getResources().getString(R.string.update)
                    + "："
                    + recommendBean.mExtraBean.last_chapter_name);
            if (TextUtils.isEmpty(recommendBean.mExtraBean.last_chapter_name)) {
                tv_comic_update.setVisibility(View.GONE);
            } else {
                tv_comic_update.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadCornerImage(getItemView().getContext(), recommendBean.mExtraBean.comic_cover, 4, 0, image_comic);
            // The listener captures this bind's bean, so rebinding a recycled row replaces it with
            // the new comic.
            getItemView().setOnClickListener(v -> openComicDetail(recommendBean, v));
            // Indices 0, 1 and 2 get the first, second and third medal. Any other index hides the
            // icon, so a recycled top row does not keep its medal.
            if (i == 0) {
                iv_rank.setImageResource(R.mipmap.icon_rank_no_1);
                iv_rank.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                iv_rank.setImageResource(R.mipmap.icon_rank_no_2);
                iv_rank.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                iv_rank.setImageResource(R.mipmap.icon_rank_no_3);
                iv_rank.setVisibility(View.VISIBLE);
            } else {
                iv_rank.setVisibility(View.GONE);
            }
            initCateGroup(recommendBean.mCateBeans);
        }

        @SuppressLint("SetTextI18n")
        private TextView getCateView(String text) {
            TextView textView = new TextView(getItemView().getContext());
            // Each chip is 16dp tall with wrap-content width, has a 6dp end gap, and uses 10sp
            // text coloured by CateIconUtils from the category name. Three spaces on each side act
            // as horizontal padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getItemView().getContext(), 16.0F));
            params.setMarginEnd(ScreenUtils.dpToPx(getItemView().getContext(), 6.0F));
            textView.setTextSize(10);
            textView.setTextColor(getItemView().getContext().getResources().getColor(CateIconUtils.getCateTextColor(text)));
            textView.setText("   " + text + "   ");
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.bg_rank_cate);
            return textView;
        }

        private void initCateGroup(List<CateBean> cateBeans) {
            // Old chips are removed first; otherwise addView would keep appending to the previous
            // comic's chips.
            group_cate.removeAllViews();
            group_cate.requestLayout();
            // At most three chips are shown: a list of five adds three, and an empty list adds
            // none.
            int count = Math.min(cateBeans.size(), 3);
            for (int i = 0; i < count; i++) {
                group_cate.addView(getCateView(cateBeans.get(i).cate_cn_name));
            }
        }

        private void openComicDetail(RecommendBean recommendBean, View v) {
            // Rapid repeat taps, as judged by ClickUtil, are ignored.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The reported position is the adapter position minus 1, as text: adapter position 4
            // becomes "3". The same PointBean is logged and passed to the detail activity.
            PointBean pointBean = new PointBean().setComicValue("推荐", "榜单" + "_" + tabName, getAdapterPosition() - 1 + "", recommendBean.mExtraBean.comic_id);
            PointUtils.jump2ComicDetailClick(pointBean);
            ComicDetailActivity.launcher(getItemView().getContext(), recommendBean.mExtraBean.comic_id, pointBean);
        }
    }
}
