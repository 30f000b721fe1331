/*
 * Shows selectable tag buttons, one per FollowGuideLabelBean. Each item takes the first child of
 * its inflated layout as the button, shows the tag name and the bean's selection state, and
 * toggles that state on click before telling the listener. The selection is kept in the bean, so a
 * rebound holder picks it up again from the data.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.bean.follow.FollowGuideLabelBean;
import com.tortetor.common.view.statebutton.SelectedStateButton;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FactoryLoginTag extends AssemblyRecyclerItemFactory<FactoryLoginTag.Item> {

    Listener mListener;
    public FactoryLoginTag setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof FollowGuideLabelBean;
    }

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.item_login_tag, parent);
    }

    protected  class Item extends AssemblyRecyclerItem<FollowGuideLabelBean> {
        SelectedStateButton button;

        public Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        public Item(View itemView) {
            super(itemView);
        }

        @Override
        protected void onConfigViews(Context context) {
            // The layout root has to be a ViewGroup whose first child is a SelectedStateButton, or
            // the casts throw ClassCastException.
            button = (SelectedStateButton) ((ViewGroup) getItemView()).getChildAt(0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The flag is flipped before the listener runs, so onSelected sees the new
                    // state. setListener has to be called before the first click.
                    getData().isSelceted = !getData().isSelceted;
                    mListener.onSelected(getData());
                    getItemView().setSelected(getData().isSelceted);

                }
            });
        }

        @Override
        protected void onSetData(int i, FollowGuideLabelBean label) {
            button.setText(label.tag_name);
            button.setSelected(label.isSelceted);
        }
    }

    public interface Listener {
        void onSelected(FollowGuideLabelBean tag);
    }

}
