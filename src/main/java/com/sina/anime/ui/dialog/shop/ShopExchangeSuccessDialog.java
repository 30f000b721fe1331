/*
 * Shows a non-cancelable confirmation after a product exchange, with the product name, cover, a QR
 * code image and a contact prompt taken from the ProductDetailBean passed to newInstance. The
 * bean's product_type picks which pair of customer fields feeds both the prompt and the QR code.
 * The save button checks storage permission, downloads the QR image to a file and writes it to the
 * device gallery. If permission is missing, it requests it and relies on onPermissionsGranted to
 * retry.
 */
package com.sina.anime.ui.dialog.shop;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.shop.ProductDetailBean;
import com.tortetor.common.device.MediaSaver;
import com.tortetor.common.utils.toast.ToastHelper;

import image.loader.FileTarget;
import image.loader.ImageLoader;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShopExchangeSuccessDialog extends BaseDialog implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled from the arguments in configView; getContent and getQrCode both read it, so they must
     * not run before configView.
     */
    ProductDetailBean productDetailBean;

    private void closeDialog(View v) {
        dismiss();
    }

    private void onSaveClicked(View v) {
        saveQRBtimap();
    }

    /**
     * A product_type of 1 selects the first field; any other value, such as 0 or 2, selects the
     * field suffixed with 2.
     */
    private String getContent() {
        return productDetailBean.product_type == 1 ? productDetailBean.customerContent : productDetailBean.customerContent2;
    }

    private String getQrCode() {
        return productDetailBean.product_type == 1 ? productDetailBean.customerQrCode : productDetailBean.customerQrCode2;
    }

    /**
     * The bean travels in the arguments Bundle, the only place configView reads it from, so the
     * dialog must be created here rather than with the constructor.
     */
    public static ShopExchangeSuccessDialog newInstance(ProductDetailBean productDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetailBean", productDetailBean);
        ShopExchangeSuccessDialog fragment = new ShopExchangeSuccessDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    //保存二维码图片
    private void saveQRBtimap() {
        //校验权限
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 124 must match the check in onPermissionsGranted; returning here skips
            // dismiss, so the dialog stays open while permission is pending.
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.permission_request_gallery), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The application context is used for the load and the save because the dialog is
        // dismissed right after the load starts, not after the file is saved, so the callback must
        // not depend on this fragment.
        Glide.with(WeiBoAnimeApplication.gContext)
                .asFile()
                .load(getQrCode())
                .into(new FileTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        try {
                            // The file name is the current time in milliseconds, so repeated saves
                            // get distinct names; any exception from the save shows the failure
                            // toast instead.
                            MediaSaver.saveImageFromPath(WeiBoAnimeApplication.gContext, resource.getAbsolutePath(), System.currentTimeMillis() + "", "image/jpeg", "");
                            ToastHelper.showShortResource(R.string.text_save_success);
                        } catch (Exception e) {
                            ToastHelper.showShortResource(R.string.text_save_failed);
                        }
                    }
                });
        dismiss();
    }

    @Override
    protected void configView(View view) {
        productDetailBean = (ProductDetailBean) getArguments().getSerializable("productDetailBean");
        //二维码
        ImageLoader.loadImage(getContext(), getQrCode(), 0, (ImageView) view.findViewById(R.id.qrImg));
        ((TextView) view.findViewById(R.id.productName)).setText(productDetailBean.product_name);
        ImageLoader.loadRoundImage(getContext(), productDetailBean.product_cover1, 4, 0, (ImageView) view.findViewById(R.id.productImg));
        ((TextView) view.findViewById(R.id.content)).setText("请保存本页面截图，" + getContent() + "获取最新订单信息!");
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });
        mRootView.findViewById(R.id.btnSave)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSaveClicked(v);
                    }
                });
        setCancelable(false);
    }


    @Override
    protected void configWindow(Window window) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shop_exchange_success;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the storage request made in saveQRBtimap is retried; denial does nothing and leaves
        // the dialog open.
        if (requestCode == 124) {
            saveQRBtimap();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
