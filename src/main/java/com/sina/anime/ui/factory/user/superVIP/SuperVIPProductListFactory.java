/*
 * Shows the purchasable super VIP products as a single-choice list. The factory holds the selected
 * position. Every Item reads it in onSetData to mark its content group selected and updates it in
 * onProductClick. The click handler refreshes the old and new rows through the adapter, then
 * reports the chosen product to the listener set by setSelectedListener.
 */
package com.sina.anime.ui.factory.user.superVIP;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.sina.anime.utils.html.htmlspanner.HtmlSpanner;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SuperVIPProductListFactory extends AssemblyRecyclerItemFactory<SuperVIPProductListFactory.Item> {
    /**
     * Adapter position of the chosen product, starting at the first row; it is shared by all rows
     * of this factory.
     */
    public int selectedPosition = 0;
    private ItemSelectedListener selectedListener;

    @Override
    public Item createAssemblyItem(ViewGroup viewGroup) {
        return new Item(R.layout.factory_open_super_vip_product_item, viewGroup);
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof OpenSuperVipBean.ProductBean;
    }

    /**
     * Inner, non-static class, so each row reads and writes the factory's selectedPosition and
     * selectedListener.
     */
    class Item extends AssemblyRecyclerItem<OpenSuperVipBean.ProductBean> {
        @BindView(R.id.content_group)
        ConstraintLayout content_group;
        @BindView(R.id.activity_tips_name)
        TextView activity_tips_name;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.old_price)
        TextView old_price;
        @BindView(R.id.tv_buy_activity)
        TextView tv_buy_activity;
        @BindView(R.id.payPrice)
        TextView payPrice;

        Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int position, OpenSuperVipBean.ProductBean productBean) {
            content_group.setSelected(selectedPosition == position);
            // The click listener is set again on every bind, so it captures the product now shown
            // in this recycled row.
            getItemView().setOnClickListener((view) -> {
                onProductClick(productBean, view);
            });

            tv_product_name.setText(productBean.product_name);
            // The corner tip shows only when the product has an activity and a non-empty
            // corner_mark_txt; INVISIBLE keeps its space in the layout.
            if (productBean.hasActivity()) {
                if (!TextUtils.isEmpty(productBean.corner_mark_txt)) {
                    activity_tips_name.setText(productBean.corner_mark_txt);
                    activity_tips_name.setVisibility(View.VISIBLE);
                } else {
                    activity_tips_name.setVisibility(View.INVISIBLE);
                }
            } else {
                activity_tips_name.setVisibility(View.INVISIBLE);
            }
            old_price.setText("原价¥" + productBean.product_show_price);

            tv_buy_activity.setText(productBean.reward_vip_tips);
            if (TextUtils.isEmpty(productBean.reward_vip_tips)) {
                // If any product in the list has a reward tip, an empty one stays INVISIBLE and
                // keeps its height; otherwise GONE removes it. For example, with three products
                // where only the first has a tip, the other two keep a blank tip area.
                tv_buy_activity.setVisibility(hasRewardVipTips() ? View.INVISIBLE : View.GONE);
            } else {
                tv_buy_activity.setVisibility(View.VISIBLE);
            }

            payPrice.setText(productBean.product_price_txt);
            // product_middle_txt is HTML; HtmlSpanner turns it into styled spans before it goes
            // into tv_price.
            Spannable spannable = new HtmlSpanner().fromHtml(productBean.product_middle_txt);
            SpannableString finalSpanned = new SpannableString(spannable);
            tv_price.setText(finalSpanned);
        }

        private void onProductClick(OpenSuperVipBean.ProductBean productBean, View view) {
            // Tapping the row that is already selected does nothing, so the listener is not called
            // again.
            if (selectedPosition == getAdapterPosition()) {
                return;
            }
            // Both the previous and the new positions are refreshed, so onSetData clears the old
            // highlight and sets the new one.
            getAdapter().notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            getAdapter().notifyItemChanged(selectedPosition);

            if (selectedListener != null) {
                selectedListener.selected(productBean, productBean.getDes(), productBean.activity_id);
            }
        }

        /**
         * Returns true as soon as any ProductBean in the adapter's list has a non-empty
         * reward_vip_tips; other objects in the list are skipped.
         */
        private boolean hasRewardVipTips() {
            List datas = getAdapter().getDataList();
            for (Object obj : datas) {
                if (obj instanceof OpenSuperVipBean.ProductBean && !TextUtils.isEmpty(((OpenSuperVipBean.ProductBean) obj).reward_vip_tips)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void setSelectedListener(ItemSelectedListener listener) {
        selectedListener = listener;
    }

    public interface ItemSelectedListener {
        void selected(OpenSuperVipBean.ProductBean bean, String des, String activityId);
    }
}
