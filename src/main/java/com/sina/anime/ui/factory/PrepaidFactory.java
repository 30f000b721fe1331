/*
 * Builds recycler rows for PrepaidParseBean items, each showing a payment type, a formatted
 * payment time and the number of coins added. isTarget picks the data and createAssemblyItem
 * inflates item_prepaid. onFindViews binds the three text views and onSetData fills them. The rows
 * have no click handling.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.user.PrepaidParseBean;
import com.tortetor.common.utils.DateUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class PrepaidFactory extends AssemblyRecyclerItemFactory<PrepaidFactory.MyItem> {


    @Override
    public boolean isTarget(Object data) {
        return data instanceof PrepaidParseBean;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_prepaid, parent);
    }

    class MyItem extends AssemblyRecyclerItem<PrepaidParseBean> {

        @BindView(R.id.prepaidType)
        TextView mPrepaidType;

        @BindView(R.id.prepaidTime)
        TextView mPrepaidTime;

        @BindView(R.id.prepaidNum)
        TextView mPrepaidNum;

        MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        /**
         * Nothing to configure, because these rows react to no clicks.
         */
        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, PrepaidParseBean data) {

            mPrepaidType.setText(data.payTypeMoney);
            // payTime is shown only in the form DateUtils.formatDate returns.
            mPrepaidTime.setText(DateUtils.formatDate(data.payTime));
            // Builds the count text as a plus sign, the number and the unit, so productVcoinNum
            // 100 gives "+100墨币". Because the text is assembled in code, the SetTextI18n warning
            // is suppressed.
            mPrepaidNum.setText("+" + data.productVcoinNum + "墨币");

        }
    }
}
