/*
 * Shows area names as tappable rows in a recycler list, colors the selected one pink, and reports
 * the tapped bean and its position to an AreaClickListener. onSetData resolves colors through the
 * context saved in onConfigViews, so configuration must run before the first bind.
 */
package com.sina.anime.ui.factory.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.bean.address.AreaBean;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class AppAreaItemFactory extends AssemblyRecyclerItemFactory<AppAreaItemFactory.MyItem> {
    public AreaClickListener mListener;

    public AppAreaItemFactory(AreaClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.address_choose_item, parent);
    }

    @Override
    public boolean isTarget(Object itemObject) {
        return itemObject instanceof AreaBean;
    }

    public class MyItem extends AssemblyRecyclerItem<AreaBean> {
        public Context mContext;
        public TextView mAreaTextView;

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            mAreaTextView = getItemView().findViewById(R.id.agg_addr_area_text);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onSetData(int i, AreaBean areaBean) {
            // The color is set on every bind so a recycled row does not keep an earlier area's
            // highlight.
            if (areaBean.isSelected) {
                mAreaTextView.setTextColor(mContext.getResources().getColor(R.color.agg_color_pink1));
            } else {
                mAreaTextView.setTextColor(mContext.getResources().getColor(R.color.agg_tab_color));
            }
            mAreaTextView.setText(areaBean.area_name);
            // The listener is replaced on each bind and captures that bind's bean and position, so
            // a tap reports the position from the row's latest bind.
            mAreaTextView.setOnClickListener(view -> handleItemClick(areaBean, i, view));
        }


        private void handleItemClick(AreaBean areaBean, int i, View view) {
            if (mListener != null) {
                mListener.onItemClick(areaBean, i);
            }
        }
    }

    public interface AreaClickListener {
        void onItemClick(AreaBean areaBean, int position);
    }
}
