/*
 * Connects a ComicShareLockDialog to its inflated layout. The constructor looks up each required
 * view by id and stores it in the dialog's fields. It routes clicks on the ad, VIP, walnut and
 * close views to the dialog's single onViewClicked handler, which must tell them apart by view id.
 * The four clicked views are also kept here so that unbind can detach their listeners and clear
 * the dialog's view fields, which it can do only once.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ComicShareLockDialog_ViewBinding implements Unbinder {
    private ComicShareLockDialog target;

    /**
     * References to the four clickable views, held only so unbind can remove their click
     * listeners; they are separate from the typed fields set on the target.
     */
    private View adLockView;
    private View vipLockView;
    private View walnutLockView;
    private View imgCloseView;

    @UiThread
    public ComicShareLockDialog_ViewBinding(ComicShareLockDialog target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent from the layout or the view has
        // another type, so a layout that drops one of these views fails at bind time, naming the
        // quoted field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'mTvDes'", TextView.class);
        // Looked up once as a plain View and then cast, because the same object both fills the
        // field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.adLock, "field 'adLock' and method 'onViewClicked'");
        target.adLock = Utils.castView(view, R.id.adLock, "field 'adLock'", TextView.class);
        adLockView = view;
        // A debounced listener, so a rapid repeat tap does not reach onViewClicked twice; all four
        // clickable views share this handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vipLock, "field 'vipLock' and method 'onViewClicked'");
        target.vipLock = Utils.castView(view, R.id.vipLock, "field 'vipLock'", TextView.class);
        vipLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.walnutLock, "field 'walnutLock' and method 'onViewClicked'");
        target.walnutLock = Utils.castView(view, R.id.walnutLock, "field 'walnutLock'", TextView.class);
        walnutLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWalnutNum = Utils.findRequiredViewAsType(source, R.id.tvWalnutNum, "field 'tvWalnutNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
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
        // Copying the target to a local and nulling the field before clearing makes a second
        // unbind hit the null check and throw.
        ComicShareLockDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mTvDes = null;
        target.adLock = null;
        target.vipLock = null;
        target.walnutLock = null;
        target.tvWalnutNum = null;
        target.imgClose = null;

        // Each anonymous listener holds the dialog, so removing them keeps the views from holding
        // the dialog after unbind.
        adLockView.setOnClickListener(null);
        adLockView = null;
        vipLockView.setOnClickListener(null);
        vipLockView = null;
        walnutLockView.setOnClickListener(null);
        walnutLockView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
