/*
 * Binds DownLoadImgDialog's download, divider and cancel views by id. It routes download and
 * cancel clicks to the dialog's onViewClicked, which tells them apart by view id. The two clicked
 * views are kept so unbind can detach their listeners, and unbind throws if called again after the
 * target has been cleared.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class DownLoadImgDialog_ViewBinding implements Unbinder {
    private DownLoadImgDialog target;

    /**
     * Held only for unbind; the dialog's own fields are nulled separately in that method.
     */
    private View tvDownView;
    private View tvCancleView;

    @UiThread
    public DownLoadImgDialog_ViewBinding(DownLoadImgDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvDown, "field 'mTvDown' and method 'onViewClicked'");
        target.mTvDown = Utils.castView(view, R.id.tvDown, "field 'mTvDown'", TextView.class);
        tvDownView = view;
        // A debounced listener, so rapid repeat taps are dropped before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The divider gets no listener, so no reference to it is kept in this object.
        target.mDriver = Utils.findRequiredView(source, R.id.driver, "field 'mDriver'");
        view = Utils.findRequiredView(source, R.id.tvCancle, "field 'mTvCancle' and method 'onViewClicked'");
        target.mTvCancle = Utils.castView(view, R.id.tvCancle, "field 'mTvCancle'", TextView.class);
        tvCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadImgDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvDown = null;
        target.mDriver = null;
        target.mTvCancle = null;

        // Removing the listeners drops the references the anonymous listeners hold to the dialog.
        tvDownView.setOnClickListener(null);
        tvDownView = null;
        tvCancleView.setOnClickListener(null);
        tvCancleView = null;
    }
}
