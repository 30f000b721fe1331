/*
 * Shows picked images for a post in a three-column grid of square cells, where an item flagged
 * isAddPic becomes an add button instead of a picture. The caller supplies the list through
 * setDataList and handles three OnItemClickListener events: add tapped, close tapped and picture
 * touched. Positions passed to the listener are the ones captured at bind time.
 */
package com.sina.anime.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseRvAdapter;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;

import sources.selector.bean.MediaBean;

public class IssueImgAdapter extends BaseRvAdapter<IssueImgAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy; setDataList and addItems change it in place.
     */
    private ArrayList<MediaBean> mList;

    private OnItemClickListener onItemClickListenser;

    public IssueImgAdapter(Context context) {
        this.mContext = context;
    }

    public void addItems(ArrayList<MediaBean> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        if (mList == null) {
            return;
        }
        // Items are appended only to an existing non-empty list, and the insertion is announced
        // from the old size, e.g. 3 items plus 2 new notifies 2 items inserted at position 3.
        int index = mList.size();
        if (index <= 0) {
            return;
        }
        mList.addAll(dataList);
        notifyItemRangeInserted(index, dataList.size());
    }

    @Override
    protected int getItemCountNum() {
        if (mList == null) {
            return 0;
        }

        return mList.size();
    }

    public ArrayList<MediaBean> getList() {
        return mList;
    }

    public void setDataList(ArrayList<MediaBean> list) {
        this.mList = list;
        if (mList != null) {
            // 列表满 10 项时去掉最后一项
            if (mList.size() == 10) {
                mList.remove(mList.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListenser(OnItemClickListener onItemClickListenser) {
        this.onItemClickListenser = onItemClickListenser;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onBindDataViewHolder(ItemViewHolder holder, int position) {
        // The cell side is the screen width minus 15 dp margins on both sides and two 1 dp gaps,
        // split in three with integer division. At 1080 px and 3 px per dp that is (1080 - 90 - 6)
        // / 3 = 328 px.
        int size = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(15.0f) * 2 - ScreenUtils.dpToPxRounded(1.0f) * 2) / 3;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mImg.getLayoutParams();
        lp.width = size;
        lp.height = size;
        holder.mImg.setLayoutParams(lp);

        boolean isAddPic = mList.get(position).isAddPic;
        LogUtil.logInfo("IssueImgAdapter  onBindDataViewHolder imgUrl ", mList.get(position).getUri().toString());
        if (isAddPic) {
            holder.mImg.setImageResource(R.mipmap.img_issue_add);
            holder.mClose.setVisibility(View.GONE);
        } else {
            holder.mClose.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mList.get(position).getUri())
                    .into(holder.mImg);
        }

        // Both listeners are set or cleared on every bind, because holders are recycled between
        // add items and picture items.
        if (isAddPic) {
            holder.itemView.setOnTouchListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (onItemClickListenser != null) {
                        onItemClickListenser.onItemAddClick();
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnTouchListener((v, event) -> onItemTouch(holder, position, v, event));
        }

        // Close is wired for every item, but it is hidden on the add item, so only picture items
        // can trigger onItemDel.
        holder.mClose.setOnClickListener(v -> onCloseClick(holder, position, v));
    }

    @Override
    protected ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_issue_img, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_img)
        ImageView mImg;
        @BindView(R.id.id_close)
        ImageView mClose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemAddClick();

        void onItemDel(ItemViewHolder holder, int postion);

        void onItemTouchClick(ItemViewHolder holder, int postion);
    }

    private boolean onItemTouch(ItemViewHolder holder, int position, View v, MotionEvent event) {
        // Reports the touch on ACTION_DOWN only and returns false, so the event is not consumed
        // and the view's normal touch handling goes on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (onItemClickListenser != null) {
                onItemClickListenser.onItemTouchClick(holder, position);
            }
        }
        return false;
    }

    private void onCloseClick(ItemViewHolder holder, int position, View v) {
        if (onItemClickListenser != null) {
            onItemClickListenser.onItemDel(holder, position);
        }
    }

}
