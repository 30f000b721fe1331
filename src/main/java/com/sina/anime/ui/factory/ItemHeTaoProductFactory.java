/*
 * Shows a product card in a list for any ProductItem. Tapping the card opens
 * ProductDetailsActivity for the product id, and onSetData fills the title, prices, cover and a
 * sold-out overlay. The factory-wide type chosen through setType decides which of two
 * original-price layouts appears: the horizontal views for 1 and the vertical ones for any other
 * value. The type is also written back into every bound item together with its position.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.shop.ProductItem;
import com.sina.anime.ui.activity.shop.ProductDetailsActivity;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ItemHeTaoProductFactory extends AssemblyRecyclerItemFactory<ItemHeTaoProductFactory.MyItem> {
    /**
     * Defaults to 0, which selects the vertical price views until setType changes it.
     */
    private int type;

    @Override
    public boolean isTarget(Object data) {
        return data instanceof ProductItem;
    }

    /**
     * Returns the factory itself so the call can be chained. Each bind reads the current value, so
     * rows bound earlier keep their previous layout until they are bound again.
     */
    public ItemHeTaoProductFactory setType(int type){
        this.type = type;
        return this;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_he_tao_product, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<ProductItem> {

        @BindView(R.id.imgCover)
        InkImageView mImgCover;
        @BindView(R.id.textTitle)
        TextView mTextTitle;
        @BindView(R.id.textPrice)
        TextView mTextPrice;
        /**
         * 原价
         */
        @BindView(R.id.textOriPrice_H)
        TextView mTextOriPriceH;
        @BindView(R.id.viewLine_H)
        View mViewLineH;
        @BindView(R.id.textOriPrice_V)
        TextView mTextOriPriceV;
        @BindView(R.id.viewLine_V)
        View mViewLineV;

        @BindView(R.id.imgSaleEnd)
        ImageView mImgSaleEnd;
        @BindView(R.id.viewSaleEnd)
        View mViewSaleEnd;
        private Context mContext;

        MyItem(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener((v)->openProductDetails(context,v));
        }


        private void openProductDetails(Context context,View view){
            // Quick repeated taps are dropped so the detail screen is not opened twice.
            if (ClickUtil.isFastClick()) return;
            ProductDetailsActivity.start(context, getData().product_id);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, ProductItem mProductItem) {
            // Stores the list type and position on the data object itself, so the bean carries
            // them to whatever reads it later.
            mProductItem.setProductType(type);
            mProductItem.setIndex(i);
            // A stock of zero or below shows the sale-end image and overlay. For example,
            // stock_num 3 hides both, and 0 shows both.
            if (mProductItem.stock_num > 0) {
                mImgSaleEnd.setVisibility(View.GONE);
                mViewSaleEnd.setVisibility(View.GONE);
            } else {
                mImgSaleEnd.setVisibility(View.VISIBLE);
                mViewSaleEnd.setVisibility(View.VISIBLE);
            }
            mTextTitle.setText(mProductItem.product_name);
            // Exactly one of the two original-price pairs is visible, though both are still filled
            // with text below.
            if(type==1){
                mTextOriPriceH.setVisibility(View.VISIBLE);
                mViewLineH.setVisibility(View.VISIBLE);
                mTextOriPriceV.setVisibility(View.GONE);
                mViewLineV.setVisibility(View.GONE);
            }else{
                mTextOriPriceH.setVisibility(View.GONE);
                mViewLineH.setVisibility(View.GONE);
                mTextOriPriceV.setVisibility(View.VISIBLE);
                mViewLineV.setVisibility(View.VISIBLE);
            }

            mTextPrice.setText(String.valueOf(mProductItem.product_price));
            // A current price of 0 blanks the original price. For example, price 0 with show price
            // 50 leaves the text empty, while price 30 with show price 50 shows 50.
            mTextOriPriceH.setText(mProductItem.product_price == 0 ? "" : String.valueOf(mProductItem.product_show_price));
            mTextOriPriceV.setText(mProductItem.product_price == 0 ? "" : String.valueOf(mProductItem.product_show_price));
            // Only the top corners are rounded, with radius 10.
            ImageLoader.loadCornerImage(mContext, mProductItem.product_cover1, 10, 0, mImgCover, RoundedCornersTransformation.CornerType.TOP);
        }

    }
}
