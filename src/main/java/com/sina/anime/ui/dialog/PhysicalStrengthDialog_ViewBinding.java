/*
 * Connects PhysicalStrengthDialog's sixteen view fields and five clickable views to the inflated
 * layout, and undoes that wiring on unbind. The constructor resolves each id in the source view,
 * fails if a view is missing or has the wrong type, and stores the view on the target. It gives
 * the five buttons a debouncing listener that forwards the clicked view to the target's
 * onViewClicked, where the view id picks the action. unbind may run only once; it nulls the
 * target's fields and detaches all five listeners.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.statebutton.StateButton;

public class PhysicalStrengthDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private PhysicalStrengthDialog target;

    /**
     * References to the five clickable views, held only so unbind can remove their listeners;
     * views without click handling are stored solely on the target.
     */
    private View btn1View;
    private View btn2View;
    private View btnBuyStrView;
    private View btnOpenView;
    private View btnCloseBottomView;

    @UiThread
    public PhysicalStrengthDialog_ViewBinding(final PhysicalStrengthDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        View view;
        // A view that is both a field and a click target is found once and then cast with
        // castView, so the listener sits on the same instance the field holds.
        view = Utils.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onViewClicked'");
        target.mBtn1 = Utils.castView(view, R.id.btn1, "field 'mBtn1'", StateButton.class);
        btn1View = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding, and
        // onViewClicked adds its own ClickUtil.isFastClick check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onViewClicked'");
        target.mBtn2 = Utils.castView(view, R.id.btn2, "field 'mBtn2'", StateButton.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain display views get no listener, so a type-checked lookup is enough.
        target.mFristView = Utils.findRequiredViewAsType(source, R.id.fristView, "field 'mFristView'", ConstraintLayout.class);
        target.mImgwalnut = Utils.findRequiredViewAsType(source, R.id.imgwalnut, "field 'mImgwalnut'", ImageView.class);
        target.tvcurNum = Utils.findRequiredViewAsType(source, R.id.tvcurNum, "field 'tvcurNum'", TextView.class);
        target.mImgequal = Utils.findRequiredViewAsType(source, R.id.imgequal, "field 'mImgequal'", ImageView.class);
        target.mImgstreeth = Utils.findRequiredViewAsType(source, R.id.imgstreeth, "field 'mImgstreeth'", ImageView.class);
        target.mTvStreethNum = Utils.findRequiredViewAsType(source, R.id.tvStreethNum, "field 'mTvStreethNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnBuyStr, "field 'mBtnBuyStr' and method 'onViewClicked'");
        target.mBtnBuyStr = Utils.castView(view, R.id.btnBuyStr, "field 'mBtnBuyStr'", StateButton.class);
        btnBuyStrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpen, "field 'mBtnOpen' and method 'onViewClicked'");
        target.mBtnOpen = Utils.castView(view, R.id.btnOpen, "field 'mBtnOpen'", StateButton.class);
        btnOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSecondView = Utils.findRequiredViewAsType(source, R.id.secondView, "field 'mSecondView'", ConstraintLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btnCloseBottom, "field 'mBtnCloseBottom' and method 'onViewClicked'");
        // btnCloseBottom is cast to ImageView, not StateButton, so any change to its widget type
        // in the layout must match the field type here.
        target.mBtnCloseBottom = Utils.castView(view, R.id.btnCloseBottom, "field 'mBtnCloseBottom'", ImageView.class);
        btnCloseBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhysicalStrengthDialog target = this.target;
        // A second call finds target null and throws instead of touching fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvNum = null;
        target.mTvTime = null;
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mFristView = null;
        target.mImgwalnut = null;
        target.tvcurNum = null;
        target.mImgequal = null;
        target.mImgstreeth = null;
        target.mTvStreethNum = null;
        target.mBtnBuyStr = null;
        target.mBtnOpen = null;
        target.mSecondView = null;
        target.mRootView = null;
        target.mBtnCloseBottom = null;

        // The listeners are removed so these views stop holding the anonymous listeners, each of
        // which captures the target dialog.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btnBuyStrView.setOnClickListener(null);
        btnBuyStrView = null;
        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        btnCloseBottomView.setOnClickListener(null);
        btnCloseBottomView = null;
    }
}
