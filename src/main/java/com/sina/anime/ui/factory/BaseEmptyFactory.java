/*
 * Supplies the adapter row that shows a message. Any String in the data list is claimed by this
 * factory and rendered by MyItem, whose errorMsg view is bound in onFindViews and then receives
 * the string in onSetData.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class BaseEmptyFactory extends AssemblyRecyclerItemFactory<BaseEmptyFactory.MyItem> {
    @Override
    public boolean isTarget(Object itemData) {
        // Any String item, empty or not, is routed to this factory.
        return itemData instanceof String;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.factory_base_empty, viewGroup);
    }

    public void showEmpty() {
    }

    public class MyItem extends AssemblyRecyclerItem<String> {

        @BindView(R.id.errorMsg)
        TextView errorMsg;

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onFindViews() {
            // Fills errorMsg before data arrives; without this call the setText in onSetData would
            // hit a null field.
            ButterKnife.bind(this,getItemView());
        }

        @Override
        protected void onSetData(int i, String s) {
            errorMsg.setText(s);
        }
    }
}
