/*
 * Base class for dialog fragments. onCreate applies the subclass theme. onCreateView then sets up
 * the window, back-key handling and touch-outside cancelling before setView inflates the layout,
 * binds views and calls configView. Every dismiss path goes through dismissAllowingStateLoss and
 * records mDismissed, which becomes false again only after a show succeeds. Rx disposables, view
 * bindings and the two lazily built loading dialogs are released in onDestroyView. When
 * addedDialogQueue is set before the view is created, each dismissal asks DialogQueue to show its
 * next dialog.
 */
package com.sina.anime.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.anime.R;
import com.sina.anime.control.dialog.DialogQueue;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.lock.OverlayWindowHelper;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.device.StatusBarHelper;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Implements OnKeyListener so that onCreateView can register this instance for the Dialog's key
 * events.
 */
public abstract class BaseDialog extends DialogFragment implements DisposableHolder, DialogInterface.OnKeyListener {
    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    public boolean addedDialogQueue;
    /**
     * Static, so it is shared by every BaseDialog: a click accepted in one dialog also throttles
     * clicks in another within ClickUtil.clickInterval.
     */
    private static long lastClickTime;
    protected View mRootView;
    private CompositeDisposable mCompositeDisposable;
    private Unbinder mUnBinder;
    protected boolean isCancelableKeycodeBack = true;
    /**
     * Pushed to the Dialog in onCreateView; once the view exists, change it through
     * setCanceledOnTouchOutside, not by assigning the field.
     */
    protected boolean isCancelableOnTouchOutside = true;
    private boolean showNextDialogOnDismiss;
    protected DialogInterface.OnDismissListener mOnDismissListener;
    protected DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * Created on first use, then reused, and dismissed in onDestroyView.
     */
    private Dialog loadingCircleDialog;
    private Dialog loadingDialog;
    /**
     * Both onAttach overloads can run for one attach, so this flag makes onAttachToContext run
     * once per attach; onDetach clears it.
     */
    private boolean onAttached = false;

    /**
     * Set true by both dismiss paths and by onDismiss; set false only after showNow or its
     * fallback commit succeeds.
     */
    private boolean mDismissed;

    @Override
    public void addDisposable(Disposable disposable) {
        // dispose() nulls the container, so a disposable added after onDestroyView goes into a
        // fresh CompositeDisposable.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void beforeInflate() {
    }

    public void cancel() {
        if (getDialog() != null) {
            getDialog().cancel();
        }
    }

    protected abstract void configView(View rootView);

    protected abstract void configWindow(Window window);

    @Override
    public void dismiss() {
        // Always uses the state-loss variant, so a dismiss after onSaveInstanceState does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Set before the super call so isDismissed() reports true even if that call throws and is
        // only logged.
        mDismissed = true;
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }
    }

    public void dismissCircleLoading() {
        if (loadingCircleDialog != null && loadingCircleDialog.isShowing()) {
            loadingCircleDialog.dismiss();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dispose() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            // A disposed CompositeDisposable would dispose anything added to it at once, so the
            // reference is dropped for addDisposable to rebuild.
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    protected abstract int getDialogTheme();

    protected abstract int getLayoutId();

    /**
     * A null array or null entries are skipped, so callers may pass views that may not exist;
     * invisible and visible follow the same rule.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void hideStatusBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    protected void invisible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public boolean isDismissed() {
        return mDismissed;
    }

    public static boolean isFullScreen(Window window) {
        // Checks only the FLAG_FULLSCREEN window flag, so system UI flags such as those set by
        // hideStatusBar do not affect the result.
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // lastClickTime moves only when a click is accepted. For example, with an interval of 500
        // ms, taps at 0, 300 and 600 ms are accepted, rejected (300 < 500) and accepted (600 - 0
        // >= 500).
        if (currentTime - lastClickTime < ClickUtil.clickInterval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean isViewDestoried() {
        // True once onDestroyView has cleared mRootView or the fragment has no view.
        return mRootView == null || getView() == null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void onAttachToContext(Context context);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!onAttached) {
            onAttached = true;
            onAttachToContext(context);
        }
    }

    /**
     * Calls dismiss, not cancel, so tapping empty_view does not reach mOnCancelListener.
     */
    private void onEmptyViewClick(View view) {
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtil.logError("onCancel");
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set here, before the Dialog is built, for getDialogTheme to take
        // effect.
        super.onCreate(savedInstanceState);
        // 设置style
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the decor view padding so that the sizes set in configWindow are not inset by
        // theme padding.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().setOnKeyListener(this);
        getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside);
        // configWindow runs before the layout is inflated; views are available only later, in
        // configView.
        configWindow(getDialog().getWindow());
        // Defaults to true; a subclass overrides shouldSetWindowTypePanel to skip the
        // OverlayWindowHelper window type.
        if (shouldSetWindowTypePanel()) {
            OverlayWindowHelper.applyNightWindowType(getActivity(), getDialog());
        }
        // Only ever sets the flag to true here; it is never reset to false.
        if (addedDialogQueue) {
            setShowNextDialogOnDismiss(true);
        }
        return setView(inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds before mRootView is cleared so bound fields stop pointing at the destroyed
        // views.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        mRootView = null;
        // Loading dialogs were built on the activity, so they are closed here to keep them from
        // outliving this dialog's view.
        dismissLoading();
        dismissCircleLoading();
        dispose();
        LogUtil.logError("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onAttached = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Set before the listeners run, so they already see isDismissed() as true.
        mDismissed = true;
        super.onDismiss(dialog);
        LogUtil.logError("onDismiss");
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        if (showNextDialogOnDismiss) {
            // Runs after the user's dismiss listener, so that listener finishes before the next
            // queued dialog is shown.
            DialogQueue.getInstance().show(0, false);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the ACTION_UP of BACK while the root has focus; the DOWN event returns
        // false and passes through.
        if (mRootView != null && mRootView.hasWindowFocus() && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (isCancelableKeycodeBack && isCancelable()) {
                cancel();
            }
            // Consuming the UP event stops the Dialog's own back handling, so closing depends only
            // on isCancelableKeycodeBack and isCancelable().
            return true;
        }
        return false;
    }

    public boolean shouldSetWindowTypePanel() {
        return true;
    }

    public void setCancelableKeycodeBack(boolean cancelableKeycodeBack) {
        this.isCancelableKeycodeBack = cancelableKeycodeBack;
    }

    /**
     * Stores the flag for onCreateView and applies it at once if the Dialog exists; returns this
     * so calls can be chained.
     */
    public BaseDialog setCanceledOnTouchOutside(boolean cancelable) {
        this.isCancelableOnTouchOutside = cancelable;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    public void setFullScreen(Window window) {
        // On every API level the FLAG_FULLSCREEN window flag is added; the cutout and layout flags
        // below are added only on API 28 and above.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //当版本大于安卓8.1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarHelper.setDisplayCutoutMode(window,1);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void setFullSize(Window window) {
        setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setFullWidth(Window window) {
        setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public void setShowBottomLocation(Window window) {
        // Bottom gravity, full width and content height, written back through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void setShowNextDialogOnDismiss(boolean showNextDialogOnDismiss) {
        this.showNextDialogOnDismiss = showNextDialogOnDismiss;
    }

    public void setSize(Window window, int width, int height) {
        // Reads the current attributes and writes them back, so gravity and the other fields are
        // kept.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
    }

    public void setSoftInpuMode(Window window, int softInputModeFlag) {
        window.setSoftInputMode(softInputModeFlag);
    }

    protected View setView(LayoutInflater inflater) {
        // Order matters: beforeInflate hook, then inflate, then the optional empty_view click,
        // then the ButterKnife bind, then configView, so bound fields are ready inside configView.
        beforeInflate();
        // With a null parent, the root's XML layout_ attributes are not applied; window size comes
        // from configWindow instead.
        mRootView = inflater.inflate(getLayoutId(), null);
        View emptyView = mRootView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.setOnClickListener(view -> onEmptyViewClick(view));
        }
        mUnBinder = ButterKnife.bind(this, mRootView);
        configView(mRootView);
        return mRootView;
    }

    public void setWindowGravity(Window window, int gravity) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = gravity;
        window.setAttributes(layoutParams);
    }

    public void setWrapContent(Window window) {
        setSize(window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If already added, the old instance is dismissed and pending transactions flushed so the
        // removal completes before showNow adds it again.
        if (isAdded()) {
            dismiss();
            try {
                manager.executePendingTransactions();
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
        showNow(manager, tag);
    }

    /**
     * Fallback after showNow threw. It returns quietly if the manager is null or destroyed
     * (checked on API 17 and above), adds the fragment only if it is not already added, and
     * commits synchronously allowing state loss; any failure is only logged.
     */
    private void showAfterException(FragmentManager manager, String tag) {
        try {
            //activity destroyed
            if (Build.VERSION.SDK_INT >= 17) {
                if (manager == null || manager.isDestroyed()) {
                    return;
                }
            }
            FragmentTransaction ft = manager.beginTransaction();
            if (!isAdded()) {
                ft.add(this, tag);
            }
            ft.commitNowAllowingStateLoss();
            mDismissed = false;
        } catch (Throwable t) {
            LogUtil.logError(t.getMessage());
        }
    }

    /**
     * Builds the dialog once from getActivity() as non-cancelable and shows it only if it is not
     * already showing, so repeated calls do not stack.
     */
    public void showCircleLoading() {
        if (loadingCircleDialog == null) {
            loadingCircleDialog = LoadingDialog.createLoadingDialog(getActivity());
            loadingCircleDialog.setCancelable(false);
        }
        if (!loadingCircleDialog.isShowing()) {
            loadingCircleDialog.show();
        }
    }

    /**
     * Same pattern as showCircleLoading, using the default loading dialog.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDefaultLoadingDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        try {
            // Any Throwable from the normal path, such as a commit after state save, is handed to
            // showAfterException instead of propagating.
            super.showNow(manager, tag);
            mDismissed = false;
        } catch (Throwable t) {
            showAfterException(manager, tag);
        }
    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Older Activity overload; it shares the onAttached guard with onAttach(Context), so
     * onAttachToContext runs once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!onAttached) {
            onAttached = true;
            onAttachToContext(activity);
        }
    }
}
