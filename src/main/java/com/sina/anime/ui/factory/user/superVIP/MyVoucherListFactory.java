/*
 * Builds the rows of a voucher list whose layout depends on the voucher state given when the
 * factory is constructed. Unused vouchers get a row that opens the VIP purchase screen when
 * tapped. Used and expired vouchers share a row that labels the state on its button. Both row
 * types fill title, intro, price and end time through the shared setData helper, and isTarget
 * claims every VoucherCouponBean in the adapter's data.
 */
package com.sina.anime.ui.factory.user.superVIP;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.bean.user.VoucherCouponBean;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.tortetor.common.utils.DateUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class MyVoucherListFactory extends AssemblyRecyclerItemFactory<AssemblyRecyclerItem> {
    /**
     * State codes for voucherType. Only UNUSED selects a distinct layout; USED and EXPIRED both
     * select the used layout and differ only in the button label.
     */
    public static final int VOUCHER_TYPE_UNUSED = 1;
    public static final int VOUCHER_TYPE_USED = 2;
    public static final int VOUCHER_TYPE_EXPIRED = 3;

    /**
     * Fixed for the life of the factory, so every row created by one factory has the same style.
     */
    private final int voucherType;

    public MyVoucherListFactory(int voucherType) {
        this.voucherType = voucherType;
    }

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup viewGroup) {
        AssemblyRecyclerItem item;
        // Any value other than VOUCHER_TYPE_UNUSED, including codes not listed above, falls
        // through to the used layout.
        if (voucherType == VOUCHER_TYPE_UNUSED) {
            item = new VoucherUnusedItem(R.layout.item_my_voucher_list, viewGroup);
        } else {
            item = new VoucherUsedItem(R.layout.item_my_voucher_used, viewGroup);
        }
        return item;
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof VoucherCouponBean;
    }

    /**
     * Shared by both row types. It copies the bean's title and intro into the text views and shows
     * voucher_price divided by 100. It also prefixes the formatted end_time with the
     * my_voucher_end_time string taken from the row's resources.
     */
    @SuppressLint("SetTextI18n")
    private void setData(View view, VoucherCouponBean bean, TextView voucherTitle,
                         TextView voucherInfo, TextView voucherTime, TextView voucherPrice) {
        voucherTitle.setText(bean.voucher_title);

        voucherInfo.setText(bean.voucher_intro);
        voucherPrice.setText(String.valueOf(bean.voucher_price / 100));
        voucherTime.setText(view.getResources().getString(R.string.my_voucher_end_time) + DateUtils.formatDateTime(bean.end_time));
    }

    public class VoucherUnusedItem extends AssemblyRecyclerItem<VoucherCouponBean> {
        private TextView voucherTitle;
        private TextView voucherInfo;
        private TextView voucherTime;
        private TextView voucherPrice;
        private TextView useButton;

        public VoucherUnusedItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            voucherTitle = getItemView().findViewById(R.id.voucherTitle);
            voucherInfo = getItemView().findViewById(R.id.voucherInfo);
            voucherTime = getItemView().findViewById(R.id.voucherTime);
            voucherPrice = getItemView().findViewById(R.id.voucherPrice);
            useButton = getItemView().findViewById(R.id.useButton);
            // The whole row is the tap target, not just useButton; each tap opens OpenVIPActivity
            // with the row's context.
            getItemView().setOnClickListener((view)->{
                openVipActivity(view);
            });
        }

        private void openVipActivity(View view) {
            OpenVIPActivity.launch(getItemView().getContext(), 0);
        }

        @Override
        protected void onSetData(int position, VoucherCouponBean bean) {
            setData(getItemView(), bean, voucherTitle, voucherInfo, voucherTime, voucherPrice);
        }

    }

    public class VoucherUsedItem extends AssemblyRecyclerItem<VoucherCouponBean> {

        private TextView voucherTitle;
        private TextView voucherInfo;
        private TextView voucherTime;
        private TextView voucherPrice;
        private TextView useButton;

        public VoucherUsedItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            voucherTitle = getItemView().findViewById(R.id.voucherTitle);
            voucherInfo = getItemView().findViewById(R.id.voucherInfo);
            voucherTime = getItemView().findViewById(R.id.voucherTime);
            voucherPrice = getItemView().findViewById(R.id.voucherPrice);
            useButton = getItemView().findViewById(R.id.useButton);
        }

        @Override
        protected void onSetData(int position, VoucherCouponBean bean) {
            // A voucherType of 2 (VOUCHER_TYPE_USED) gets the used label; every other value
            // reaching this row, such as VOUCHER_TYPE_EXPIRED, gets the expired label.
            useButton.setText(voucherType == 2 ? "已使用" : "已过期");
            setData(getItemView(), bean, voucherTitle, voucherInfo, voucherTime, voucherPrice);
        }

    }
}
