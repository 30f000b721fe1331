/*
 * Row holder that shows the face-mask drawable carried by the item.
 */
package com.sina.anime.ui.adapter.anime;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.anime.R;

public class FaceMaskHolder extends AnimeAvatarHolder<FaceMaskHolder> {

    ImageView selectedMaskImg;

    public FaceMaskHolder(AnimeAvatarAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.item_anime_avatar_face_mask);
    }

    @Override
    public void configView() {
        selectedMaskImg = itemView.findViewById(R.id.selectedMaskImg);
    }

    @Override
    public void onBindViewHolder(AnimeAvatarItem animeAvatarItem) {
        Drawable drawable = animeAvatarItem.drawable;
        // A null drawable leaves the image as it was, so a recycled row keeps showing whatever
        // mask it had before.
        if (drawable != null)
            selectedMaskImg.setImageDrawable(drawable);
    }
}
