/*
 * Renders one row per super VIP recharge record. The factory claims SuperVipRechargeLog objects
 * and inflates the row layout, whose views are bound through ButterKnife in the Item constructor.
 * onSetData fills the title, price, VIP period, pay or exchange time and state. It shows or hides
 * the activity name, renewal date, pay type and reward text depending on which fields the record
 * carries. Exchange records and paid records differ in the time label, the state text and whether
 * the price group is visible.
 */
package com.sina.anime.ui.factory.user.superVIP;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.tortetor.common.bean.pay.SuperVipRechargeLogBean;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.FormatUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SuperVipRechargeLogFactory extends AssemblyRecyclerItemFactory<SuperVipRechargeLogFactory.Item> {

    @Override
    public Item createAssemblyItem(ViewGroup viewGroup) {
        return new Item(R.layout.factory_super_vip_recharge_log, viewGroup);
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof SuperVipRechargeLogBean.SuperVipRechargeLog;
    }


    /**
     * Static nested class: it uses nothing from the factory, only the record passed to onSetData.
     */
    static class Item extends AssemblyRecyclerItem<SuperVipRechargeLogBean.SuperVipRechargeLog> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.vip_time)
        TextView vip_time;
        @BindView(R.id.end_time)
        TextView end_time;
        @BindView(R.id.pay_time)
        TextView pay_time;
        @BindView(R.id.activity_name)
        TextView activity_name;
        @BindView(R.id.pay_type)
        TextView pay_type;
        @BindView(R.id.vip_reward)
        TextView vip_reward;
        @BindView(R.id.price_group)
        View priceGroup;

        Item(int layoutId, ViewGroup viewGroup) {
            super(layoutId, viewGroup);
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        /**
         * Reads a string resource through the row view. It returns an empty string when there is
         * no item view, so the labels below just lose their prefix.
         */
        private String getString(int resId) {
            if (getItemView() != null) {
                return getItemView().getResources().getString(resId);
            }
            return "";
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, SuperVipRechargeLogBean.SuperVipRechargeLog o) {
            title.setText(o.recharge_title);


            long realPayCent = o.pay_price;

            // The cash amount is shown when pay_price is positive or the record is an exchange;
            // otherwise the row shows pay_vcoin_num. For example, pay_price 0 with isExchange
            // false shows the coin count.
            if (realPayCent > 0 || o.isExchange) {
                price.setText(FormatUtils.formatCentsAsYuan(realPayCent, "0.##"));
            } else {
                price.setText("" + o.pay_vcoin_num);
            }

            if (!TextUtils.isEmpty(o.activity_name)) {
                activity_name.setText(o.activity_name);
                activity_name.setVisibility(View.VISIBLE);
            } else {
                activity_name.setVisibility(View.GONE);
            }

            vip_time.setText(getString(R.string.super_vip_recharge_log_item_vip_time) + DateUtils.formatDotDate(o.vip_start_time)
                    + "-" + DateUtils.formatDotDate(o.vip_end_time));

            // For exchange records the price group is hidden, so the price text set above is not
            // seen.
            if (o.isExchange) {
                pay_time.setText(getString(R.string.super_vip_recharge_log_item_exchange_time) + DateUtils.formatDotDateMinute(o.pay_time));
                state.setText(getString(R.string.super_vip_recharge_log_exchange_success));
                priceGroup.setVisibility(View.GONE);
            } else {
                pay_time.setText(getString(R.string.super_vip_recharge_log_item_pay_time) + DateUtils.formatDotDateMinute(o.pay_time));
                state.setText(getString(R.string.super_vip_recharge_log_pay_success));
                priceGroup.setVisibility(View.VISIBLE);
            }

            // A next_autorenew_time of 0 or less means no renewal date line.
            if (o.next_autorenew_time > 0) {
                end_time.setText(getString(R.string.super_vip_recharge_log_item_next_end_time) + DateUtils.formatDotDate(o.next_autorenew_time));
                end_time.setVisibility(View.VISIBLE);
            } else {
                end_time.setVisibility(View.GONE);
            }
            // The pay type appears only when it is non-empty and not one of the three listed
            // values; those three hide the line just as an empty value does.
            if (!TextUtils.isEmpty(o.pay_type)
                    && !TextUtils.equals("兑换码", o.pay_type)
                    && !TextUtils.equals("代币", o.pay_type)
                    && !TextUtils.equals("Apple", o.pay_type)) {
                pay_type.setVisibility(View.VISIBLE);
                pay_type.setText((getString(R.string.super_vip_recharge_log_item_pay_type) + o.pay_type));
            } else {
                pay_type.setVisibility(View.GONE);
            }
            // vip_reward shows recharge_desc only when it has text.
            if (TextUtils.isEmpty(o.recharge_desc)) {
                vip_reward.setVisibility(View.GONE);
            } else {
                vip_reward.setVisibility(View.VISIBLE);
                vip_reward.setText(o.recharge_desc);
            }
        }
    }
}
