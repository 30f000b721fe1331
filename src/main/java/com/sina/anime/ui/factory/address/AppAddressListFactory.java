/*
 * Binds AddressBean items to address rows in a recycler list and forwards taps on the row, its
 * edit label and its default-address label to one AddressClickListener. Each MyItem finds its
 * views once and installs click handlers in onConfigViews. It then repaints text, visibility and
 * the default icon in onSetData. The constructor flag applies to every row this factory makes.
 */
package com.sina.anime.ui.factory.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.bean.address.AddressBean;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class AppAddressListFactory extends AssemblyRecyclerItemFactory<AppAddressListFactory.MyItem> {

    /**
     * When true, every row hides the edit label, the default-address label and the spacer, leaving
     * only the name, phone and address text.
     */
    private boolean fromSvipGrowActivity;
    /**
     * Public and read at tap time, so it can be replaced after construction; while it is null,
     * taps do nothing.
     */
    public AddressClickListener mListener;

    public AppAddressListFactory(boolean fromSvipGrowActivity, AddressClickListener listener) {
        this.fromSvipGrowActivity = fromSvipGrowActivity;
        this.mListener = listener;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.address_list_item, parent);
    }

    @Override
    public boolean isTarget(Object itemObject) {
        return itemObject instanceof AddressBean;
    }

    public class MyItem extends AssemblyRecyclerItem<AddressBean> {
        public TextView mUserName;
        public TextView mPhoneNumber;
        public TextView mAddressInfo;
        public TextView mEditView;
        public TextView mDefaultAddress;
        private View mSpaceView;

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            mUserName = getItemView().findViewById(R.id.agg_address_username);
            mPhoneNumber = getItemView().findViewById(R.id.agg_address_phone);
            mAddressInfo = getItemView().findViewById(R.id.agg_address_info);
            mEditView = getItemView().findViewById(R.id.agg_address_edit);
            mDefaultAddress = getItemView().findViewById(R.id.agg_default_address);
            mSpaceView = getItemView().findViewById(R.id.agg_address_space);
        }

        @Override
        protected void onConfigViews(Context context) {
            // Handlers are set once per holder and call getData() only when tapped, so a recycled
            // row reports the bean bound to it at that moment.
            mEditView.setOnClickListener(view -> handleEditClick(view));
            mDefaultAddress.setOnClickListener(view -> handleSetDefaultClick(view));
            getItemView().setOnClickListener(view -> handleItemClick(view));
        }

        private void handleEditClick(View view) {
            if (mListener != null) {
                mListener.onEditClick(getData());
            }
        }

        private void handleItemClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(getData());
            }
        }

        private void handleSetDefaultClick(View view) {
            if (mListener != null) {
                mListener.onSetDefaultAddressClick(getData());
            }
        }

        @Override
        protected void onSetData(int i, AddressBean addressBean) {
            // Visibility is reapplied on every bind because a recycled row keeps whatever the
            // previous bind left.
            mEditView.setVisibility(fromSvipGrowActivity ? View.GONE : View.VISIBLE);
            mDefaultAddress.setVisibility(fromSvipGrowActivity ? View.GONE : View.VISIBLE);
            mSpaceView.setVisibility(fromSvipGrowActivity ? View.GONE : View.VISIBLE);
            mUserName.setText(addressBean.receiver_name);
            mPhoneNumber.setText(addressBean.receiver_tel);
            mAddressInfo.setText(splitAddress(addressBean));
            // The start slot puts the icon on the left in left-to-right layouts and on the right
            // in right-to-left ones; the zeros clear any top, end or bottom drawable.
            if (addressBean.isChecked) {
                mDefaultAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_address_checked, 0, 0, 0);
            } else {
                mDefaultAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_address_unchecked, 0, 0, 0);
            }
        }

        private String splitAddress(AddressBean addressBean) {
            return addressBean.getAllAddress();
        }
    }

    /**
     * Each callback receives the bean bound to the tapped row at the time of the tap.
     */
    public interface AddressClickListener {
        void onEditClick(AddressBean addressBean);

        void onItemClick(AddressBean addressBean);

        void onSetDefaultAddressClick(AddressBean addressBean);
    }
}
