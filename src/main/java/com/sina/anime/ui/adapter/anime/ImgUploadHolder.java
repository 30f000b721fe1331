/*
 * Row holder for an image the user picked. It loads msg through Glide, centered inside the view
 * with 8dp rounded corners and the transformed result cached on disk. Tapping the row opens a full
 * preview of the same source.
 */
package com.sina.anime.ui.adapter.anime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sina.anime.R;
import com.sina.anime.bean.pic.ImageBean;
import com.sina.anime.ui.activity.PicturePreviewActivity;
import com.tortetor.common.utils.ScreenUtils;

public class ImgUploadHolder extends AnimeAvatarHolder<ImgUploadHolder> {

    ImageView img;
    View loading;

    public ImgUploadHolder(AnimeAvatarAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.item_anime_avatar_img_upload);
    }

    @Override
    public void configView() {
        img = itemView.findViewById(R.id.img);
        loading = itemView.findViewById(R.id.loading);
    }

    private void onPreviewClick(AnimeAvatarItem animeAvatarItem, View v) {
        // Passes the same msg source that the row shows to the preview screen.
        PicturePreviewActivity.start(itemView.getContext(), new ImageBean(animeAvatarItem.msg, true));
    }

    @Override
    public void onBindViewHolder(AnimeAvatarItem animeAvatarItem) {
        // The listener is set again on each bind so that a reused row previews its current item
        // and not an earlier one.
        itemView.setOnClickListener(v -> onPreviewClick(animeAvatarItem, v));

        // DiskCacheStrategy.RESOURCE stores the decoded, transformed image, so rebinding the same
        // source at the same size can skip decoding and transforming again.
        Glide.with(itemView.getContext())
                .load(animeAvatarItem.msg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CenterInside(), new RoundedCorners(ScreenUtils.dpToPxRounded(8)))
                .into(img);
    }
}
