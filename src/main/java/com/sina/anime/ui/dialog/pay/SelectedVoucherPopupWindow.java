/*
 * Drop-down list of vouchers shown under the dialog's voucher row. The constructor sizes the
 * window to the anchor's measured width and inflates a RecyclerView backed by
 * AssemblyRecyclerAdapter. It also sets clickPosition to VoucherControl's default index, so that
 * entry starts highlighted. setData refills the list before each showing. Tapping a row stores its
 * adapter position in clickPosition and dismisses, and the owner reads clickPosition from its
 * dismiss listener.
 */
package com.sina.anime.ui.dialog.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.bean.user.VoucherCouponBean;
import com.sina.anime.control.VoucherControl;

import java.util.ArrayList;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SelectedVoucherPopupWindow extends PopupWindow {
    /**
     * Refilled in place by setData rather than replaced, because the adapter was built with this
     * list object.
     */
    private ArrayList<VoucherCouponBean> dataSources = new ArrayList<>();
    private AssemblyRecyclerAdapter adapter;
    /**
     * Index the owner reads after dismissal. It is kept across showings, so the last pick stays
     * highlighted.
     */
    public int clickPosition = -1;

    public SelectedVoucherPopupWindow(Context context, View measuredView) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.seleced_voucher_popup_window,
                null);
        setContentView(root);
        // getMeasuredWidth is used, so the anchor must already have been measured; before
        // measurement it reads 0.
        setWidth(measuredView.getMeasuredWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(0);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        this.update();
        clickPosition = VoucherControl.getInstance().defaultPosition;
        init(root);
    }

    private void init(View root) {
        RecyclerView recycler = root.findViewById(R.id.voucherList);
        LinearLayoutManager manager = new LinearLayoutManager(root.getContext());
        recycler.setLayoutManager(manager);

        adapter = new AssemblyRecyclerAdapter(dataSources);
        adapter.addItemFactory(new SelectedVoucherFactory());
        recycler.setAdapter(adapter);
    }

    private void itemClick(int position) {
        clickPosition = position;
        dismiss();
    }

    public void setData(ArrayList<VoucherCouponBean> datas) {
        dataSources.clear();
        dataSources.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    class SelectedVoucherFactory extends AssemblyRecyclerItemFactory<SelectedVoucherItem> {

        @Override
        public SelectedVoucherItem createAssemblyItem(ViewGroup parent) {
            return new SelectedVoucherItem(R.layout.item_selected_voucher, parent);
        }

        @Override
        public boolean isTarget(Object item) {
            // Matches every VoucherCouponBean, so each row in the list uses SelectedVoucherItem.
            return item instanceof VoucherCouponBean;
        }
    }

    class SelectedVoucherItem extends AssemblyRecyclerItem<VoucherCouponBean> {
        private TextView title;

        public SelectedVoucherItem(@LayoutRes int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(@NonNull Context context) {
            title = getItemView().findViewById(R.id.title);
            getItemView().setOnClickListener(this::onItemViewClick);
        }

        @Override
        protected void onSetData(int position, @Nullable VoucherCouponBean data) {
            // The row equal to clickPosition gets one text color and every other row gets another,
            // which marks the current pick.
            if (position == clickPosition) {
                title.setTextColor(Color.parseColor("#FF4D78"));
            } else {
                title.setTextColor(Color.parseColor("#666666"));
            }
            title.setText(data.voucher_title);
        }

        private void onItemViewClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
            // mid-update. That value then reaches the owner, which treats -1 as no choice.
            itemClick(getAdapterPosition ());
        }
    }
}
