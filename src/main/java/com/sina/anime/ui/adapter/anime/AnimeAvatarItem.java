/*
 * Data for one row: itemType selects the holder, msg holds text or an image source, extra holds
 * the avatar state, and drawable holds the face-mask image.
 */
package com.sina.anime.ui.adapter.anime;

import android.graphics.drawable.Drawable;

public class AnimeAvatarItem {
    public int itemType;
    public int extra;
    public String msg;
    public Drawable drawable;

    public boolean scrollToBottom = true;

    public AnimeAvatarItem(int itemType, String msg) {
        this.itemType = itemType;
        this.msg = msg;
    }

    /**
     * Used for avatar rows, where extra is one of the EXTRA_ constants in AnimeCreateHolder.
     */
    public AnimeAvatarItem(int itemType, String msg, int extra) {
        this.itemType = itemType;
        this.msg = msg;
        this.extra = extra;
    }

    public AnimeAvatarItem(int itemType, Drawable drawable) {
        this.itemType = itemType;
        this.drawable = drawable;
    }
}
