/*
 * Builds the header row of the comic detail list from a ComicHeadBean. The factory claims any
 * ComicHeadBean and inflates the header layout. Each MyItem fills in the description, hotness,
 * story score, update time, an optional feed ad, and nested lists of authors, similar comics and
 * ranked recommendations. onFindViews binds the views, onConfigViews hides the optional sections
 * and wires the author lists and click handlers, and onSetData shows each section only when the
 * bean carries data for it. The nested adapters read lists owned by the item, so those lists are
 * refilled in place and the adapter is then notified.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.ComicHeadBean;
import com.sina.anime.bean.comic.ComicNewAuthorBean;
import com.sina.anime.bean.comic.RelatedAuthorBean;
import com.sina.anime.bean.comic.SmilarComicBean;
import com.sina.anime.bean.more.RecommendListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MoreActivity;
import com.sina.anime.ui.dialog.StoryHelpDialog;
import com.sina.anime.utils.AppUtils;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ComicDetailFragmentHeaderFactory extends AssemblyRecyclerItemFactory<ComicDetailFragmentHeaderFactory.MyItem> {
    /**
     * Shared by every item this factory creates. Each item's onConfigViews overwrites it with its
     * own context. The items read it for resources, layout managers, the story dialog and
     * launching MoreActivity.
     */
    Context mContext;

    @Override
    public ComicDetailFragmentHeaderFactory.MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_comic_post_header, parent);
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof ComicHeadBean;
    }


    /**
     * One header row. Its view fields stay null until ButterKnife.bind in onFindViews has run, and
     * both onConfigViews and onSetData depend on them.
     */
    public class MyItem extends AssemblyRecyclerItem<ComicHeadBean> {

        @BindView(R.id.textDescription)
        TextView textDescription;
        @BindView(R.id.authorRecycler)
        RecyclerView authorRecycler;
        @BindView(R.id.comicRelatedAuthorRecycler)
        RecyclerView mComicRelatedAuthorRecycler;//作者相关漫画
        @BindView(R.id.authorLayout)
        LinearLayout authorLayout;
        @BindView(R.id.comicRelatedAuthorLayout)
        LinearLayout mComicRelatedAuthorLayout;//作者相关漫画
        @BindView(R.id.adView)
        AdFeedView adView;
        @BindView(R.id.comiSmilarLayout)
        RelativeLayout comiSmilarLayout;
        @BindView(R.id.smilarRecycler)
        RecyclerView smilarRecycler;
        @BindView(R.id.rankLayout)
        RelativeLayout rankLayout;
        @BindView(R.id.rankRecycler)
        RecyclerView rankRecycler;
        @BindView(R.id.titleRank)
        TextView titleRank;
        @BindView(R.id.tvMore)
        TextView tvMore;

        private AssemblyRecyclerAdapter adapter;
        /**
         * The rank and similar adapters are replaced on every bind that has data for them.
         * relatedAdapter is built once in onConfigViews.
         */
        private AssemblyRecyclerAdapter rankAdapter, smilarAdapter,relatedAdapter;//作者相关漫画
        private SmilarComicFactory smilarComicFactory;
        private RankRecComicFactory rankRecComicFactory;
        /**
         * Backing lists handed to the nested adapters. The adapters keep these same list objects,
         * so content changes are made in these lists and followed by a notify call.
         */
        private ArrayList<ComicNewAuthorBean> authorList = new ArrayList<>();
        private ArrayList<RelatedAuthorBean> relatedAuthorList = new ArrayList<>();//作者相关漫画
        private ArrayList<SmilarComicBean> smilarComicList = new ArrayList<>();
        private ArrayList<RecommendBean> recommendBeanList = new ArrayList<>();
        /**
         * Turns true after the first onSetData. After that, the author section of this item is
         * never touched again, even when the item is rebound to another bean. This keeps addAll
         * from appending the same authors twice.
         */
        private boolean isSetAuthorData = false;
        @BindView(R.id.tvUpdataTime)
        TextView tvUpdataTime;
        @BindView(R.id.tvStoryValue)
        TextView tvStoryValue;
        @BindView(R.id.tvHotValue)
        TextView tvHotValue;
        @BindView(R.id.tvStory)
        TextView tvStory;
        @BindView(R.id.storyHelp)
        ImageView storyHelp;

        public MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        /**
         * Every optional section starts hidden so that a bean lacking that data never shows an
         * empty block. onSetData turns sections on when it has data for them.
         */
        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            storyHelp.setOnClickListener((v) -> {
                onStoryHelpClicked(v);
            });
            tvMore.setOnClickListener((v) -> onMoreClicked(v));
            authorLayout.setVisibility(View.GONE);
            mComicRelatedAuthorLayout.setVisibility(View.GONE);
            comiSmilarLayout.setVisibility(View.GONE);
            rankLayout.setVisibility(View.GONE);

            //漫画作者
            LinearLayoutManager ms = new LinearLayoutManager(mContext);
            // A horizontal single row of authors. Nested scrolling is off so this inner list does
            // not join the outer list's nested scroll.
            ms.setOrientation(RecyclerView.HORIZONTAL);
            authorRecycler.setLayoutManager(ms);
            authorRecycler.setNestedScrollingEnabled(false);
            authorRecycler.setItemAnimator(new DefaultItemAnimator());
            // The adapter wraps authorList itself, which onSetData fills later.
            adapter = new AssemblyRecyclerAdapter(authorList);
            ComicDetailHeaderAuthorFactory factory = new ComicDetailHeaderAuthorFactory();
            adapter.addItemFactory(factory);
            authorRecycler.setAdapter(adapter);

            //作者相关漫画
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false);
            // Same horizontal setup for the related-comics list, backed by relatedAuthorList.
            mComicRelatedAuthorRecycler.setLayoutManager(layoutManager);
            mComicRelatedAuthorRecycler.setNestedScrollingEnabled(false);
            mComicRelatedAuthorRecycler.setItemAnimator(new DefaultItemAnimator());
            relatedAdapter = new AssemblyRecyclerAdapter(relatedAuthorList);
            ComicDetailHeaderRelatedAuthorFactory relatedAuthorFactory = new ComicDetailHeaderRelatedAuthorFactory();
            relatedAdapter.addItemFactory(relatedAuthorFactory);
            mComicRelatedAuthorRecycler.setAdapter(relatedAdapter);
        }


        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        /**
         * Shows the ad only when asked to and an ad is present. Otherwise, including a null ad,
         * the view's current ad is released and the view is hidden.
         */
        public void setAdView(boolean isShow, AdItem adItem) {
            if (isShow && adItem != null) {
                adView.setVisibility(View.VISIBLE);
                adView.setData(adItem);
            } else {
                adView.release();
                adView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onSetData(int i, ComicHeadBean data) {
            //设置文字显示前4个字的颜色
            String text = "作品简介：" + data.des;
            SpannableString span = new SpannableString(text);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#000000"));
            // The prefix is five characters including the full-width colon, so the span from 0 to
            // 4 colors only the four characters 作品简介 black. The colon and the description keep the
            // default color. For des "abc" the text is 作品简介：abc, and only indices 0 to 3 change.
            span.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字
            textDescription.setText(span);

            //作品热度 更新时间 故事指数
            tvHotValue.setText(data.comic_hot_value_text);
            tvStory.setText(mContext.getResources().getString(R.string.comic_story_index));
            tvStoryValue.setText(data.editor_score);
            // Finished comics show 已完结. Otherwise DateUtils describes the latest chapter time
            // relative to today.
            tvUpdataTime.setText(data.is_end?"已完结":DateUtils.describeRelativeDay(data.new_chapter_time));

            //广告
            if (!LoginHelper.isSvip()) {
                // Non-SVIP users trigger requestFeedAd with 1. When the callback runs, it takes
                // whatever ad is cached for this item's context, and a null result hides the ad
                // view through setAdView.
                AdFeedCache.getInstance().requestFeedAd(1, new Runnable() {
                    @Override
                    public void run() {
                        setAdView(true, AdFeedCache.getInstance().getCachedAd(getItemView().getContext()));
                    }
                });
            } else {
                // SVIP users never see the ad, and any ad already shown in this recycled view is
                // released.
                setAdView(false, null);
            }

            //作者
            if (!isSetAuthorData) {
                // A null or empty author array hides the section. This decision is also made only
                // on the first bind.
                if (data.mNewAuthorArray != null && data.mNewAuthorArray.size() > 0) {
                    authorLayout.setVisibility(View.VISIBLE);
                    authorList.addAll(data.mNewAuthorArray);
                    adapter.notifyDataSetChanged();
                } else {
                    authorLayout.setVisibility(View.GONE);
                }
                isSetAuthorData = true;
            }


            //相似漫画
            if (data.smilarComicArray != null && !data.smilarComicArray.isEmpty()) {
                comiSmilarLayout.setVisibility(View.VISIBLE);
                setSmilarRecyclerView(data.smilarComicArray, data.comicId);
            } else {
                comiSmilarLayout.setVisibility(View.GONE);
            }

            //推荐漫画，漫画排行
            if (data.recommendrListBean != null && !data.recommendrListBean.dataList.isEmpty()) {
                rankLayout.setVisibility(View.VISIBLE);
                setRankRecyclerView(data.recommendrListBean, data.comicId);
            } else {
                rankLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 漫画故事指数帮助按钮
         */
        private void onStoryHelpClicked(View v) {
            // Rapid repeat taps are ignored. Taps are also ignored when nothing is bound or the
            // bean has no story text, so an empty dialog is never shown.
            if (ClickUtil.isFastClick()) return;

            if (null != getData() && !TextUtils.isEmpty(getData().story_desc)) {
                // The dialog goes through the support fragment manager of the activity found from
                // mContext. It is tagged with ComicDetailActivity's simple name.
                StoryHelpDialog.newInstance(getData().story_desc)
                        .show(AppUtils.getActivity(mContext).getSupportFragmentManager(), ComicDetailActivity.class.getSimpleName());
            }
        }

        /**
         * 点击排行榜更多按钮
         */
        private void onMoreClicked(View v) {
            if (ClickUtil.isFastClick()) return;
            // Opens the full list for the current bean's recommendation location, passing its
            // location_cn, location_en and location_id. tvMore's visibility is set only in
            // setRankRecyclerView.
            MoreActivity.launch(mContext, getData().recommendrListBean.location_cn, getData().recommendrListBean.location_en, getData().recommendrListBean.location_id);
        }

        /**
         * 推荐漫画，漫画排行
         */
        private void setRankRecyclerView(RecommendListBean rankListBean, String comicId) {
            // Returns without any change for a null or empty list. onSetData already checks this
            // before calling.
            if (rankListBean == null || rankListBean.dataList.size() == 0)
                return;
            titleRank.setText(rankListBean.location_cn);
            // More is offered only when rows_total is above 3. For example, 4 shows it and 3 hides
            // it.
            tvMore.setVisibility(rankListBean.rows_total > 3 ? View.VISIBLE : View.GONE);
            boolean isBigThanThree = rankListBean.dataList.size() >= 3;
            // The column count is the item count capped at 3. Two items give 2 columns and five
            // items give 3 columns, and the factory receives the same mode.
            int mode = isBigThanThree ? 3 : rankListBean.dataList.size();
            GridLayoutManager mangerRank = new GridLayoutManager(mContext, mode);
            rankRecycler.setLayoutManager(mangerRank);
            rankRecycler.setNestedScrollingEnabled(false);
            rankRecycler.setItemAnimator(new DefaultItemAnimator());
            // A new adapter and factory are made on each call, so the factory always carries the
            // current comicId.
            rankAdapter = new AssemblyRecyclerAdapter(recommendBeanList);
            rankRecComicFactory = new RankRecComicFactory(comicId);
            rankAdapter.addItemFactory(rankRecComicFactory);
            rankRecycler.setAdapter(rankAdapter);
            if (rankRecComicFactory != null)
                rankRecComicFactory.setMode(mode);
            // The list is refilled in place because the new adapter wraps this same list object.
            recommendBeanList.clear();
            recommendBeanList.addAll(rankListBean.dataList);
            rankAdapter.notifyDataSetChanged();
        }

        /**
         * 相似漫画
         */
        private void setSmilarRecyclerView(List<SmilarComicBean> smilarComicBeans, String comicId) {
            if (smilarComicBeans == null || smilarComicBeans.size() == 0)
                return;
            boolean isBigThanThree = smilarComicBeans.size() >= 3;
            // Same column rule as the rank grid: the item count capped at 3. For example, one
            // similar comic gives a single column.
            int mode = isBigThanThree ? 3 : smilarComicBeans.size();
            GridLayoutManager manger = new GridLayoutManager(mContext, mode);
            smilarRecycler.setLayoutManager(manger);
            smilarRecycler.setNestedScrollingEnabled(false);
            smilarRecycler.setItemAnimator(new DefaultItemAnimator());
            smilarAdapter = new AssemblyRecyclerAdapter(smilarComicList);
            smilarComicFactory = new SmilarComicFactory(comicId);
            smilarAdapter.addItemFactory(smilarComicFactory);
            smilarRecycler.setAdapter(smilarAdapter);
            if (smilarComicFactory != null)
                smilarComicFactory.setMode(mode);
            // Refilled in place for the same reason as the rank list: smilarAdapter wraps
            // smilarComicList directly.
            smilarComicList.clear();
            smilarComicList.addAll(smilarComicBeans);
            smilarAdapter.notifyDataSetChanged();
        }
    }

}
