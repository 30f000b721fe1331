/*
 * Base row holder: it inflates the given layout into the parent without attaching it, keeps the
 * owning adapter, and then runs configView so subclasses look up their views before any bind.
 */
package com.sina.anime.ui.adapter.anime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimeAvatarHolder<T> extends RecyclerView.ViewHolder {

    AnimeAvatarAdapter adapter;

    public AnimeAvatarHolder(AnimeAvatarAdapter adapter, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

        this.adapter = adapter;

        // Because configView runs inside this constructor, subclass fields it sets must not have
        // initializers, since those run afterwards and would overwrite the values.
        configView();
    }

    public abstract void configView();

    public abstract void onBindViewHolder(AnimeAvatarItem animeAvatarItem);

    public void scrollToBottom() {
        adapter.scrollToBottom();
    }
}
