/*
 * Connects an ItemHeTaoProductFactory.MyItem holder to its row. The constructor finds nine
 * required views by id and assigns them to the holder, and unbind sets the same nine fields to
 * null afterwards. A binding can be unbound once: the first call clears the target reference and a
 * second call throws.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.InkImageView;

public class ItemHeTaoProductFactory$MyItem_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private ItemHeTaoProductFactory.MyItem target;

    @UiThread
    public ItemHeTaoProductFactory$MyItem_ViewBinding(ItemHeTaoProductFactory.MyItem target,
                                                      View source) {
        this.target = target;

        // Lookups throw if the id is absent or has another type, so the layout must contain every
        // one of these views.
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'mImgCover'",
                InkImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'",
                TextView.class);
        target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'mTextPrice'",
                TextView.class);
        target.mImgSaleEnd = Utils.findRequiredViewAsType(source, R.id.imgSaleEnd, "field 'mImgSaleEnd'",
                ImageView.class);
        // The sale-end overlay and both divider lines are fetched as plain View because the holder
        // declares them as View.
        target.mViewSaleEnd = Utils.findRequiredView(source, R.id.viewSaleEnd, "field 'mViewSaleEnd'");
        target.mTextOriPriceH = Utils.findRequiredViewAsType(source, R.id.textOriPrice_H, "field 'mTextOriPriceH'",
                TextView.class);
        target.mViewLineH = Utils.findRequiredView(source, R.id.viewLine_H, "field 'mViewLineH'");
        target.mTextOriPriceV = Utils.findRequiredViewAsType(source, R.id.textOriPrice_V, "field 'mTextOriPriceV'",
                TextView.class);
        target.mViewLineV = Utils.findRequiredView(source, R.id.viewLine_V, "field 'mViewLineV'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemHeTaoProductFactory.MyItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind fails the null check above.
        this.target = null;

        target.mImgCover = null;
        target.mTextTitle = null;
        target.mTextPrice = null;
        target.mImgSaleEnd = null;
        target.mViewSaleEnd = null;
        target.mTextOriPriceH = null;
        target.mViewLineH = null;
        target.mTextOriPriceV = null;
        target.mViewLineV = null;
    }
}
