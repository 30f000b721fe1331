/*
 * Connects a MyItem holder to the views of its inflated row. The constructor looks up ten required
 * views by id in the source view and stores each one in the matching holder field. unbind later
 * sets every one of those fields to null, so the holder stops referencing the row. The two calls
 * are paired, and unbind succeeds only once per binding because it clears the stored target and
 * throws on a second call.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class InkMessageProductItemFactory$MyItem_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private InkMessageProductItemFactory.MyItem target;

    @UiThread
    public InkMessageProductItemFactory$MyItem_ViewBinding(InkMessageProductItemFactory.MyItem target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or is not the requested view type,
        // so the layout and the holder fields must agree.
        target.mSbTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mSbTime'", TextView.class);
        target.mImgProduct = Utils.findRequiredViewAsType(source, R.id.imgProduct, "field 'mImgProduct'", ImageView.class);
        target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQrcode'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_exchange_time = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'tv_exchange_time'", TextView.class);
        target.tv_scan_code = Utils.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'tv_scan_code'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
        target.clCode = Utils.findRequiredViewAsType(source, R.id.clCode, "field 'clCode'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InkMessageProductItemFactory.MyItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind fails the null check above.
        this.target = null;

        target.mSbTime = null;
        target.mImgProduct = null;
        target.imgQrcode = null;
        target.mTvTitle = null;
        target.tv_product_name = null;
        target.tv_exchange_time = null;
        target.tv_scan_code = null;
        target.code = null;
        target.copy = null;
        target.clCode = null;
    }
}
