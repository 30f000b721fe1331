/*
 * Shows a single row layout, with type, time and amount text, for three unrelated bean classes:
 * CreditDetailItemBean, ExperienceValueBean and VcoinListBean.VcoinItemBean. isTarget accepts
 * exactly those classes, and MyItem.onSetData picks the fields to show by checking each item's
 * runtime type.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.credit.CreditDetailItemBean;
import com.sina.anime.bean.experience_value.ExperienceValueBean;
import com.sina.anime.bean.mobi.VcoinListBean;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class CatCookieDetailsFactory extends AssemblyRecyclerItemFactory<CatCookieDetailsFactory.MyItem> {

    /**
     * The item type is Object because one holder serves all three bean classes; the casts in
     * onSetData rely on isTarget having routed only those classes here.
     */
    class MyItem extends AssemblyRecyclerItem<Object> {

        @BindView(R.id.prepaidType)
        TextView mPrepaidType;
        @BindView(R.id.prepaidTime)
        TextView mPrepaidTime;
        @BindView(R.id.prepaidNum)
        TextView mPrepaidNum;

        private Context mContext;

        MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, Object data) {

            if (data instanceof CreditDetailItemBean) {

                CreditDetailItemBean creditDetailItemBean = (CreditDetailItemBean) data;

                String typeName = creditDetailItemBean.update_action_name;

                // TextUtils.isEmpty treats null and "" alike, so either one falls back to
                // textAction.
                if (TextUtils.isEmpty(typeName)) {
                    typeName = creditDetailItemBean.textAction;
                }

                mPrepaidType.setText(typeName);
                mPrepaidTime.setText(creditDetailItemBean.date);
                mPrepaidNum.setText(creditDetailItemBean.textCount);

            } else if (data instanceof ExperienceValueBean) {

                ExperienceValueBean experienceValueBean = (ExperienceValueBean) data;

                mPrepaidType.setText(experienceValueBean.mActionName);
                mPrepaidTime.setText(experienceValueBean.mDate);
                mPrepaidNum.setText(experienceValueBean.mActionNum);

            } else if(data instanceof  VcoinListBean.VcoinItemBean) {

                VcoinListBean.VcoinItemBean vcoinItemBean = (VcoinListBean.VcoinItemBean)data;
                mPrepaidType.setText(vcoinItemBean.update_action_name);
                mPrepaidTime.setText(vcoinItemBean.getCreateTime());
                mPrepaidNum.setText(vcoinItemBean.getUpdateNumber());

                // An update_type of exactly "1" selects the first colour; anything else, including
                // null, selects the second. Only this branch sets a text colour.
                if (TextUtils.equals("1", vcoinItemBean.update_type)) {
                    mPrepaidNum.setTextColor(Color.parseColor("#4DA6FF"));
                } else {
                    mPrepaidNum.setTextColor(Color.parseColor("#FF4D78"));
                }

            }
        }
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.item_prepaid, viewGroup);
    }

    @Override
    public boolean isTarget(Object object) {
        // Must list the same classes that onSetData checks. A class accepted here but not handled
        // there would bind nothing, leaving the row's earlier text in place.
        return object instanceof CreditDetailItemBean || object instanceof VcoinListBean.VcoinItemBean || object instanceof ExperienceValueBean;
    }
}
