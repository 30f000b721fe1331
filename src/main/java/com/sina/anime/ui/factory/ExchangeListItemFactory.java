/*
 * Lists past shop exchanges. The factory claims each ExchangeItemBean, and its item shows the
 * product cover and name, the exchange time, and the price paid, formatted with Chinese units
 * beside a fixed label. The context kept in onConfigViews is what the image loader uses in later
 * binds.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.shop.ExchangeItemBean;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.FormatUtils;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

import java.math.RoundingMode;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ExchangeListItemFactory extends AssemblyRecyclerItemFactory<ExchangeListItemFactory.MyItem> {

    @Override
    public boolean isTarget(Object o) {
        return o instanceof ExchangeItemBean;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_exchange_item, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<ExchangeItemBean> {

        Context mContext;
        @BindView(R.id.imgPoster)
        InkImageView mImgPoster;
        @BindView(R.id.textDes)
        TextView mTextDes;
        @BindView(R.id.textTime)
        TextView mTextTime;
        @BindView(R.id.textNum)
        TextView mTextNum;
        @BindView(R.id.textNumDes)
        TextView mTextNumDes;


        public MyItem(int itemLayoutId, ViewGroup parent) {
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

        @Override
        protected void onSetData(int i, ExchangeItemBean item) {
            // productItem must be non-null for every bound bean, since both its cover and its name
            // are read.
            ImageLoader.loadCover(mContext, item.productItem.product_cover1, 0, mImgPoster);
            mTextDes.setText(item.productItem.product_name);
            mTextTime.setText("兑换时间：" + DateUtils.formatDotDateMinute(item.create_time));

            // The price goes through FormatUtils with unit steps of 10,000 and 100,000,000, the
            // pattern 0.0 and RoundingMode.DOWN, so extra digits are cut off rather than rounded
            // up.
            FormatUtils.UnitStep unitWan = new FormatUtils.UnitStep(10000L, "万");
            FormatUtils.UnitStep unitYi = new FormatUtils.UnitStep(100000000L, "亿");
            String nutNum = FormatUtils.formatWithUnits(item.pay_price, RoundingMode.DOWN, "0.0",
                    unitWan, unitYi
            );
            mTextNum.setText(nutNum);
            // The label is fixed text that is set again on each bind.
            mTextNumDes.setText("核桃");

        }
    }
}
