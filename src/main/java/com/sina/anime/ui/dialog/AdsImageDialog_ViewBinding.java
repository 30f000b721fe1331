/*
 * Binds the close container and the ad image of an AdsImageDialog from its root view, stores them
 * in the dialog's fields and sends clicks on both to its onViewClicked. The constructor runs on
 * the UI thread after the layout exists. unbind undoes the binding and may be called only once.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class AdsImageDialog_ViewBinding implements Unbinder {
    private AdsImageDialog target;

    /**
     * Keeps the close view here so unbind can remove its listener after the dialog's field has
     * been cleared.
     */
    private View view7f09026f;
    private View view7f0901fc;

    @UiThread
    public AdsImageDialog_ViewBinding(final AdsImageDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.llClose, "field 'llClose' and method 'onViewClicked'");
        target.llClose = view;
        view7f09026f = view;
        // A debounced listener, so a quick repeated tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAds, "field 'imgAds' and method 'onViewClicked'");
        // castView throws, using the given description, if the view under imgAds is not an
        // ImageView.
        target.imgAds = Utils.castView(view, R.id.imgAds, "field 'imgAds'", ImageView.class);
        view7f0901fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdsImageDialog target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llClose = null;
        target.imgAds = null;

        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
        view7f0901fc.setOnClickListener(null);
        view7f0901fc = null;
    }
}
