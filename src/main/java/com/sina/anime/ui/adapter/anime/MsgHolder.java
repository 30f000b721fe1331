/*
 * Text bubble holder that shows msg in a TextView, using the left or the right layout.
 */
package com.sina.anime.ui.adapter.anime;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.R;

public class MsgHolder extends AnimeAvatarHolder<MsgHolder> {

    TextView tv;

    public MsgHolder(AnimeAvatarAdapter adapter, ViewGroup parent, int type) {
        // Only type 0, TYPE_HOLDER_MSG_LEFT, picks the left layout; every other value gets the
        // right one.
        super(adapter, parent, type == 0 ? R.layout.item_anime_avatar_msg_left : R.layout.item_anime_avatar_msg_right);
    }

    @Override
    public void configView() {
        tv = itemView.findViewById(R.id.tv);
    }

    @Override
    public void onBindViewHolder(AnimeAvatarItem animeAvatarItem) {
        tv.setText(animeAvatarItem.msg);
    }
}
