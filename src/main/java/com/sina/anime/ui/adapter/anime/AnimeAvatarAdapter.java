/*
 * Builds a chat-like list in which each AnimeAvatarItem's itemType picks its row holder: a left or
 * right text bubble, an uploaded image, a generated avatar or a face mask. Rows are appended
 * through add, which notifies the insertion and then posts a smooth scroll to the last row. Every
 * holder gets this adapter, so it can reach the Listener for lock and retry taps and can call
 * scrollToBottom.
 */
package com.sina.anime.ui.adapter.anime;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AnimeAvatarAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HOLDER_MSG_LEFT = 0;
    public static final int TYPE_HOLDER_MSG_RIGHT = 1;
    public static final int TYPE_HOLDER_ANIME_AVATAR = 2;
    public static final int TYPE_HOLDER_IMG_SELECTED = 3;
    public static final int TYPE_HOLDER_FACE_MASK = 4;

    Listener mListener;

    /**
     * Public and editable by callers, but only add notifies the RecyclerView, so callers that
     * change this list directly must notify the adapter themselves.
     */
    public List<AnimeAvatarItem> mData = new ArrayList<>();

    RecyclerView recyclerView;

    public AnimeAvatarAdapter(RecyclerView recyclerView, Listener listener) {
        this.recyclerView = recyclerView;
        this.mListener = listener;
    }

    private void scrollToLast() {
        recyclerView.smoothScrollToPosition(mData.size() - 1);
    }

    public void add(AnimeAvatarItem animeAvatarItem) {
        mData.add(animeAvatarItem);
        notifyItemInserted(mData.size() - 1);
        scrollToBottom();
    }

    public void scrollToBottom() {
        // Posting delays the scroll until the RecyclerView has handled the pending insertion, so
        // the new last position exists when the scroll starts.
        recyclerView.post(() -> scrollToLast());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every holder built by onCreateViewHolder, since each one extends
        // AnimeAvatarHolder.
        AnimeAvatarItem item = mData.get(position);
        ((AnimeAvatarHolder) holder).onBindViewHolder(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the five TYPE_HOLDER_ constants get a holder; any other itemType reaches the null
        // return, so every item must carry one of them.
        switch (viewType) {
            case TYPE_HOLDER_MSG_LEFT:
                return new MsgHolder(this, parent, TYPE_HOLDER_MSG_LEFT);
            case TYPE_HOLDER_MSG_RIGHT:
                return new MsgHolder(this, parent, TYPE_HOLDER_MSG_RIGHT);
            case TYPE_HOLDER_IMG_SELECTED:
                return new ImgUploadHolder(this, parent);
            case TYPE_HOLDER_ANIME_AVATAR:
                return new AnimeCreateHolder(this, parent);
            case TYPE_HOLDER_FACE_MASK:
                return new FaceMaskHolder(this, parent);
            default:
                break;
        }
        return null;
    }

    /**
     * Receives taps from the generated-avatar row's two lock buttons and its retry button.
     */
    public interface Listener {
        void onLockHt();

        void onLockAds();

        void onRetry();
    }

}
