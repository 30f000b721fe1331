/*
 * Supplies the list row for an ink message that carries product data. isTarget picks InkMssageBean
 * items whose messageProductBean is set, createAssemblyItem inflates the row, and MyItem binds the
 * views, wires the clicks and fills the views for each item. Click handlers read getData() when
 * the click happens, so they act on whatever message the recycled row currently shows. The
 * listener passed to the constructor is shared by all rows and receives the service QR code URL
 * after the download dialog reports a click. A tap on the whole row goes through
 * PushTransferHelper instead.
 */
package com.sina.anime.ui.factory;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.bean.msg.InkMssageBean;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.sina.anime.ui.dialog.DownLoadImgDialog;
import com.sina.anime.ui.listener.OnCustomClickListener;
import com.sina.anime.ui.listener.OnViewClickListener;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class InkMessageProductItemFactory extends AssemblyRecyclerItemFactory<InkMessageProductItemFactory.MyItem> {
    /**
     * May be null; the QR code dialog callback checks it before use.
     */
    private OnViewClickListener onViewClickListener;

    public InkMessageProductItemFactory(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    @Override
    public boolean isTarget(Object data) {
        // Messages without product data are left to other factories, which also means
        // messageProductBean is non-null inside onSetData.
        return data instanceof InkMssageBean && ((InkMssageBean) data).messageProductBean != null;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_my_ink_message_product_item, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<InkMssageBean> {

        @BindView(R.id.tv_time)
        TextView mSbTime;
        @BindView(R.id.imgProduct)
        ImageView mImgProduct;
        @BindView(R.id.imgQrcode)
        ImageView imgQrcode;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        @BindView(R.id.tv_exchange_time)
        TextView tv_exchange_time;
        @BindView(R.id.tv_scan_code)
        TextView tv_scan_code;
        @BindView(R.id.code)
        TextView code;

        @BindView(R.id.copy)
        TextView copy;

        @BindView(R.id.clCode)
        ConstraintLayout clCode;


        /**
         * Captured in onConfigViews and used later for copying, for finding the activity that
         * hosts the dialog, and for image loading.
         */
        private Context mContext;


        public MyItem(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        public MyItem(View view) {
            super(view);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(view -> jumpToPushTarget(context, view));
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Quick repeated taps are ignored so the code is not copied and toasted
                    // several times.
                    if (ClickUtil.isFastClick()) return;
                    StringUtils.copy(mContext, getData().messageProductBean.code_value);
                    ToastHelper.showShort(AppUtils.getString(R.string.dialog_copy_over));
                }
            });
            imgQrcode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DownLoadImgDialog downLoadImgDialog = DownLoadImgDialog.newInstace();
                    // The dialog needs the support fragment manager of the activity, so the stored
                    // context must resolve to such an activity.
                    downLoadImgDialog.show(AppUtils.getActivity(mContext).getSupportFragmentManager(), "DownLoadImgDialog");
                    downLoadImgDialog.setOnClickListenser(new OnCustomClickListener() {
                        @Override
                        public void onClick() {
                            if (onViewClickListener != null) {
                                // The URL is read from the current data when the dialog callback
                                // fires, not when the long press began.
                                onViewClickListener.onClickListenser(getData().messageProductBean.service_qrcode);
                            }
                        }
                    });
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, InkMssageBean bean) {
            mTvTitle.setText(bean.notice_title);
            // When the message has notice content, the product name is rendered as HTML markup;
            // otherwise it is shown as plain text.
            if (!TextUtils.isEmpty(bean.notice_content)) {
                tv_product_name.setText(Html.fromHtml(bean.messageProductBean.product_name));
            } else {
                tv_product_name.setText(bean.messageProductBean.product_name);
            }
            mSbTime.setText(DateUtils.formatDate(bean.create_time));
            // A missing exchange date hides the line completely rather than showing an empty
            // label.
            if (TextUtils.isEmpty(bean.messageProductBean.exchangeData)) {
                tv_exchange_time.setVisibility(View.GONE);
            } else {
                tv_exchange_time.setVisibility(View.VISIBLE);
                tv_exchange_time.setText("兑换时间：" + bean.messageProductBean.exchangeData);
            }

            // The whole code block, including the copy button, is hidden when there is no code
            // value, so copying is only reachable when a code exists.
            if (TextUtils.isEmpty(bean.messageProductBean.code_value)) {
                clCode.setVisibility(View.GONE);
            } else {
                clCode.setVisibility(View.VISIBLE);
                code.setText("兑换码：" + bean.messageProductBean.code_value);
            }
            tv_scan_code.setText(bean.notice_content);
            // Cover corners use radius 8 and the QR code uses radius 4.
            ImageLoader.loadRoundImage(mContext, bean.messageProductBean.product_cover1, 8, 0, mImgProduct);
            ImageLoader.loadRoundImage(mContext, bean.messageProductBean.service_qrcode, 4, 0, imgQrcode);
        }

        private void jumpToPushTarget(Context context, View view) {

            if (ClickUtil.isFastClick()) {
                return;
            }
            // Builds the push target from the message's click type and arguments, with the literal
            // 5 as the last value. The context is cast to Activity, so the row must live in an
            // activity context.
            PushTransferHelper.jumpActivity((Activity) context, PushBean.setValue(getData().notice_click_type, "", getData().argsObject1, getData().argsObject1, getData().argsObject2, 5));
        }

    }

}
