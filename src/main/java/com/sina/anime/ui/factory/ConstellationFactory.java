/*
 * Drives a grid of constellation icons with one highlighted choice. Each ConstellationBean row
 * shows its pressed image when its position equals seleectPosition and its normal image otherwise,
 * and writes that result into the bean's isSelected flag. Clicks report the adapter position to
 * the registered listener. A change to seleectPosition only shows once the rows are bound again.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.user.ConstellationBean;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ConstellationFactory extends AssemblyRecyclerItemFactory<ConstellationFactory.DateItem> {


    /**
     * Position of the highlighted icon, starting at the first row. It is compared with the bind
     * position in onSetData.
     */
    public int seleectPosition = 0;


    @Override
    public boolean isTarget(Object o) {
        return o instanceof ConstellationBean;
    }

    /**
     * 设置点击星座后的回调
     *
     * @param l
     */
    public void setClickConstellation(ConstellationListener l) {
        consTellationListener = l;
    }

    @Override
    public DateItem createAssemblyItem(ViewGroup parent) {
        return new DateItem(R.layout.item_constellation, parent);
    }


    private ConstellationListener consTellationListener;

    public interface ConstellationListener {
        void click(int position);
    }

    public class DateItem extends AssemblyRecyclerItem<ConstellationBean> {

        @BindView(R.id.imgConstellation)
        ImageView imgConstellation;

        DateItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }


        @Override
        protected void onSetData(int i, ConstellationBean constellationBean) {
            if (i == seleectPosition) {
                imgConstellation.setImageResource(constellationBean.idPress);
                // Each bind rewrites isSelected on the bean, so the flag follows the last bind
                // rather than the last click.
                constellationBean.isSelected = true;
            } else {
                imgConstellation.setImageResource(constellationBean.id);
                constellationBean.isSelected = false;
            }
            // A new listener is set on every bind. It reads getAdapterPosition at click time
            // rather than the bound i, so the reported position follows later moves in the list.
            getItemView().setOnClickListener(v -> {
                onItemClicked(v);

            });
        }

        private void onItemClicked(View view) {
            if (consTellationListener != null) {
                consTellationListener.click(getAdapterPosition());
            }
        }
    }
}
