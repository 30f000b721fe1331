/*
 * Supplies recharge product rows to a RecyclerView assembly adapter. The factory claims every
 * RechargeItem and creates one row per holder, and each row binds its image and price views with
 * ButterKnife. When data arrives, the row shows the item's cover with rounded corners and its
 * formatted price. Taps on the whole row go to the listener given to the factory, and nothing
 * happens when that listener is null.
 */
package com.sina.anime.ui.factory.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.mobi.RechargeItem;
import com.tortetor.common.utils.FormatUtils;

import image.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class RechargeProductFactory extends AssemblyRecyclerItemFactory<RechargeProductFactory.RechargeProductItem> {
    public ItemClickListener itemClickListener;

    public RechargeProductFactory(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof RechargeItem;
    }

    @Override
    public RechargeProductItem createAssemblyItem(ViewGroup parent) {
        return new RechargeProductItem(R.layout.item_recharge_product, parent);
    }

    public interface ItemClickListener {
        void itemClick(RechargeItem bean);
    }

    class RechargeProductItem extends AssemblyRecyclerItem<RechargeItem> {
        @BindView(R.id.productImage)
        ImageView productImage;
        @BindView(R.id.payPrice)
        TextView payPrice;

        public RechargeProductItem(int resourceId, ViewGroup parent) {
            super(resourceId, parent);
            // Binding fills productImage and payPrice here, before onSetData writes to them.
            ButterKnife.bind(this, getItemView());
        }

        private void onItemClick(View view) {
            if (itemClickListener != null) {
                // getData returns the item currently bound to this row, so a recycled row reports
                // the product it now shows.
                itemClickListener.itemClick(getData());
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            getItemView().setOnClickListener(this::onItemClick);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, RechargeItem rechargeItem) {
            // The price string is parsed as a double and formatted with the pattern "0.00". A null
            // or non-numeric productPrice makes parseDouble throw while the row binds.
            payPrice.setText(FormatUtils.formatCentsAsYuan(Double.parseDouble(rechargeItem.productPrice), "0.00"));
            // CornerType.ALL rounds all four corners of the cover.
            ImageLoader.loadRoundedImageWithCornerType(getItemView().getContext(), rechargeItem.productCover, 8, 0, productImage, RoundedCornersTransformation.CornerType.ALL);
        }
    }
}
