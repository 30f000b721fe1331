/*
 * Shows a QR code image and a text passed in through the newInstance arguments, with close and
 * save buttons. Saving first checks the write-storage permission. Without it, EasyPermissions
 * asks, and a grant with code 124 reaching onPermissionsGranted calls saveQRBitmap again. With it,
 * Glide downloads the code's address as a file and MediaSaver copies that file into the gallery as
 * a JPEG named by the current time. A toast reports the result after the dialog has already
 * closed.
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
import com.tortetor.common.device.MediaSaver;
import com.tortetor.common.utils.toast.ToastHelper;

import image.loader.FileTarget;
import image.loader.ImageLoader;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商品购买群二维码弹窗: the join-group QR code with its remark, and a button that saves the code
 * to the gallery.
 */
public class ShopBuyQRDialog extends BaseDialog implements EasyPermissions.PermissionCallbacks {

    private String mQrCode;

    /**
     * qrCode is the image address loaded by configView and saveQRBitmap; content is the remark
     * text shown with it.
     */
    public static ShopBuyQRDialog newInstance(String qrCode, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("qrCode", qrCode);
        bundle.putString("content", content);
        ShopBuyQRDialog fragment = new ShopBuyQRDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void configView(View view) {
        // Kept in a field because the save path loads the same address again after the view is set
        // up.
        mQrCode = getArguments().getString("qrCode");
        ImageLoader.loadImage(getContext(), mQrCode, 0, (ImageView) view.findViewById(R.id.qrImg));
        ((TextView) view.findViewById(R.id.content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSave).setOnClickListener(v -> saveQRBitmap());
    }

    //保存二维码图片
    private void saveQRBitmap() {
        //校验权限
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The 124 here must match the request code checked in onPermissionsGranted.
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.permission_request_gallery), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Returns without dismissing, so the dialog stays open while the permission prompt is
            // shown.
            return;
        }
        // Loaded and saved with the application context, so the save completes after dismiss().
        Glide.with(WeiBoAnimeApplication.gContext)
                .asFile()
                .load(mQrCode)
                .into(new FileTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        try {
                            // The display name is the current time in milliseconds, so saves made
                            // in different milliseconds get different names.
                            MediaSaver.saveImageFromPath(WeiBoAnimeApplication.gContext, resource.getAbsolutePath(), System.currentTimeMillis() + "", "image/jpeg", "");
                            ToastHelper.showShortResource(R.string.text_save_success);
                        } catch (Exception e) {
                            ToastHelper.showShortResource(R.string.text_save_failed);
                        }
                    }
                });
        // Runs as soon as the load is queued, not after it finishes, so the toast appears later
        // over whatever screen is showing.
        dismiss();
    }

    @Override
    protected void configWindow(Window window) {
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shop_buy_qr;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Other request codes are ignored, so grants for unrelated requests do not start a save.
        if (requestCode == 124) {
            saveQRBitmap();
        }
    }

    /**
     * A denial leaves the dialog as it is, with no message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
