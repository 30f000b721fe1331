/*
 * Lists topic sort choices in a popup as RecyclerView rows, one per TopicPopBean, showing its
 * popItem text. Only one bean is selected at a time. Tapping the selected row just dismisses the
 * popup. Tapping another row clears every bean's flag, marks that row, redraws the list and passes
 * the row's position and label to the listener.
 */
package com.sina.anime.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.base.BaseRvAdapter;
import com.sina.anime.bean.topic.TopicPopBean;
import com.sina.anime.ui.listener.TopicSortItemClickListener;
import com.sina.anime.view.TopicPopView;

import java.util.List;

public class TopicPostDropAdapter extends BaseRvAdapter {
    private Context context;
    private List<TopicPopBean> data;
    private TopicSortItemClickListener onTextClick;
    /**
     * The popup holding this list; when it is null, tapping the selected row does nothing.
     */
    private TopicPopView mPouView;

    public TopicPostDropAdapter(Context context, List<TopicPopBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    protected int getItemCountNum() {
        // A null list gives zero rows, so bindItem is not reached for it.
        return this.data != null ? this.data.size() : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_post_pop, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.bindItem(position);
    }

    public void setOnTextClickListener(TopicSortItemClickListener onTextClick) {
        this.onTextClick = onTextClick;
    }

    public void setPouView(TopicPopView pouView) {
        mPouView = pouView;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textName)
        TextView mTextName;


        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        private void onItemSelected(TopicPopBean popBean, int position, View view) {
            // Tapping the row that is already selected only closes the popup; the listener is not
            // called.
            if (popBean.selectPosition) {
                if (mPouView != null) {
                    mPouView.dismiss();
                }
                return;
            }

            for (TopicPopBean bean :
                    data) {
                bean.selectPosition = false;
            }

            popBean.selectPosition = true;

            // The whole list is redrawn so that the previously selected row loses its highlight
            // colour.
            notifyDataSetChanged();

            if (onTextClick != null) {
                // The label is read from the row's text view, which bindItem set to popItem.
                onTextClick.onItemClick(position, mTextName.getText().toString());
            }
        }

        public void bindItem(int position) {
            if (data == null) {
                return;
            }
            TopicPopBean popBean = data.get(position);
            if (popBean == null) {
                return;
            }

            mTextName.setText(popBean.popItem);

            // Selected rows take the highlight colour; unselected rows take the tertiary colour
            // and have their background removed.
            if (popBean.selectPosition) {
                mTextName.setTextColor(context.getResources().getColor(R.color.color_F86A83));
            } else {
                mTextName.setTextColor(context.getResources().getColor(R.color.normal_font_tertiary));
                mTextName.setBackgroundResource(0);
            }

            // The listener is set again on every bind, so it captures the bean and position of the
            // current binding.
            mTextName.setOnClickListener(v -> onItemSelected(popBean, position, v));
        }
    }
}
