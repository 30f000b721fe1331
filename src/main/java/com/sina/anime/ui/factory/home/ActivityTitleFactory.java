/*
 * Builds header rows for Integer items that show one of two floating headers: the value 1 shows
 * the new-type layout, and any other value shows the end-type layout. Every holder this factory
 * creates is appended to a public list, so callers can reach all of them, and nothing here removes
 * entries.
 */
package com.sina.anime.ui.factory.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import java.util.ArrayList;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ActivityTitleFactory extends AssemblyRecyclerItemFactory {

    public ArrayList<ActivityTitleItem> activityTitleItems = new ArrayList<>();

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup parent) {
        ActivityTitleItem item = new ActivityTitleItem(R.layout.item_activity_type_float_header, parent);
        activityTitleItems.add(item);
        return item;
    }

    @Override
    public boolean isTarget(Object itemObject) {
        return itemObject instanceof Integer;
    }

    public class ActivityTitleItem extends AssemblyRecyclerItem<Integer>{

        /**
         * Holds the value from the latest bind and is 1 before any bind.
         */
        public int type = 1;

        @BindView(R.id.end_type)
        LinearLayout mEndTypeFloatView;
        @BindView(R.id.new_type)
        LinearLayout mNewTypeFloatView;

        ActivityTitleItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onSetData(int i, Integer integer) {
            // A null Integer cannot be unboxed here and throws; values such as 2, 0 or -1 all
            // select the end-type layout.
            type = integer;
            if (integer == 1) {
                mNewTypeFloatView.setVisibility(View.VISIBLE);
                mEndTypeFloatView.setVisibility(View.GONE);
            } else {
                mNewTypeFloatView.setVisibility(View.GONE);
                mEndTypeFloatView.setVisibility(View.VISIBLE);
            }
        }
    }
}
