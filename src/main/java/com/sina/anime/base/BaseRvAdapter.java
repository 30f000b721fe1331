/*
 * Turns the RecyclerView adapter contract into three abstract hooks. getItemCount,
 * onCreateViewHolder and onBindViewHolder each pass straight to their data counterpart, so
 * position and view type reach the subclass exactly as RecyclerView gives them. Subclasses
 * implement only the count, creation and binding.
 */
package com.sina.anime.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose subclasses supply only the data rows: item count, holder creation
 * and binding.
 */
public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected abstract int getItemCountNum();

    protected abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return getItemCountNum();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindDataViewHolder(holder, position);
    }
}
