/*
 * Renders a home-page comic cell that shows a cover, a name and a short description in a
 * three-per-row grid. The adapter routes each HomeRecommendSubItemBean to this factory. Each item
 * binds its views once in its constructor. On every onSetData it fills in the text, loads the
 * cover and sets the spacer widths from the adapter position, so that the columns line up at the
 * grid edges. A tap opens the comic's detail screen, using whatever bean the item holds at the
 * time of the tap.
 */
package com.sina.anime.ui.factory.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.ScreenUtils;
import com.tortetor.common.utils.ClickUtil;
import com.weibo.comic.lite.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeEndItemFactory extends AssemblyRecyclerItemFactory {

    private String sectionLink;
    private String sectionTitle;
    private String sectionSubtitle;
    private String sectionDesc;
    private String sectionIcon;
    private boolean showPadding;

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup parent) {
        return createItem(parent);
    }

    public void setParams(boolean showPadding, String sectionTitle, String sectionSubtitle, String sectionDesc, String sectionLink, String sectionIcon) {
        this.showPadding = showPadding;
        this.sectionTitle = sectionTitle;
        this.sectionSubtitle = sectionSubtitle;
        this.sectionDesc = sectionDesc;
        this.sectionLink = sectionLink;
        this.sectionIcon = sectionIcon;
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof HomeRecommendSubItemBean;
    }

    public CategoryItem createItem(ViewGroup parent) {
        return new CategoryItem(R.layout.dx, parent);
    }

    public class CategoryItem extends AssemblyRecyclerItem<HomeRecommendSubItemBean> {
        @BindView(R.id.k5)
        View left_padding;
        @BindView(R.id.oo)
        View right_padding;
        @BindView(R.id.ic)
        ImageView image_comic;
        @BindView(R.id.vn)
        TextView tv_comic_name;
        @BindView(R.id.vm)
        TextView tv_comic_desc;

        CategoryItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            // Views are bound once per holder in the constructor, so they are ready before the
            // first onSetData.
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onSetData(int position, HomeRecommendSubItemBean data) {
            tv_comic_name.setText(data.comicBean.comic_name);
            tv_comic_desc.setText(data.comicBean.watching_focus);
            String url = data.comicBean.comic_cover;

            // The cover is loaded as a bitmap with both the source and the transformed result
            // cached on disk. It is centre-cropped first and then rounded by 4dp, so the corners
            // are cut from the cropped image. dontAnimate shows the bitmap with no fade.
            Glide.with(getItemView().getContext()).asBitmap().load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(ScreenUtils.dpToPxInt(4f))})
                    .into(image_comic);

            left_padding.getLayoutParams().width = 0;
            right_padding.getLayoutParams().width = 0;

            // Three items per row: the outer items get the wide edge padding
            if ((position - 1) % 3 == 0) {
                left_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(com.tortetor.common.R.dimen.dimen_16dp);
                right_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(com.tortetor.common.R.dimen.dimen_4dp);
            } else if (position % 3 == 0) {
                left_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(com.tortetor.common.R.dimen.dimen_4dp);
                right_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(com.tortetor.common.R.dimen.dimen_16dp);
            } else {
                left_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(com.tortetor.common.R.dimen.dimen_10dp);
                right_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(com.tortetor.common.R.dimen.dimen_10dp);
            }

            // The listener is set again on each bind, but it reads data only at click time, so a
            // recycled holder opens its current comic.
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onComicClick(v);
                }
            });

        }

        final void onComicClick(View v) {
            // Clicks that ClickUtil reports as too fast are ignored.
            if (!ClickUtil.isFastClick()) {
                HomeRecommendSubItemBean data = getData();
                ComicDetailActivity.launcher(getItemView().getContext(), data.comicBean.comic_id, null);
            }
        }

    }

}
