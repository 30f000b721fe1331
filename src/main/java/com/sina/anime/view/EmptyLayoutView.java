/*
 * View inflated from getLayoutId() that switches between a loading state, an empty or error state,
 * and hidden. emptyLayout is the core: it records currentFunction and fills in the message, icon,
 * optional hint and optional button, while failedLayout resolves error texts and calls it with
 * EMPTY_ERROR. loadingLayout shows the progress text, starts its top AnimationDrawable, and can
 * show a custom layout in mLLLoading. A button tap retries through onRetry for EMPTY_ERROR and
 * EMPTY_NOTHING and otherwise reports currentFunction through onMultiFunction. dismissEmpty hides
 * the view and notifies the OnDismissListeners.
 */
package com.sina.anime.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;

import sources.retrofit2.exception.ApiException;
import sources.retrofit2.exception.ErrorMessages;

/**
 * Loading ，空布局
 */

public class EmptyLayoutView extends RelativeLayout {

    /**
     * Values for currentFunction; only EMPTY_ERROR and EMPTY_NOTHING make the button switch to
     * loading and call onRetry, and all others go to onMultiFunction.
     */
    public static final int EMPTY_ERROR = -1;
    public static final int EMPTY_NOTHING = 0;
    public static final int EMPTY_LOGIN = 1;
    public static final int EMPTY_GOTO_PAY = 3;
    public static final int EMPTY_NOTHING_AND_NO_BTN = 4;

    @BindView(R.id.imgBack)
    View mImgBack;

    @BindView(R.id.loading_comic)
    public LinearLayout mLLLoading;
    @BindView(R.id.emptyGroup)
    View mEmptyGroupView;
    @BindView(R.id.progressBar)
    public TextView mProgressBar;

    @BindView(R.id.textEmpty)
    public TextView mTextEmpty;

    @BindView(R.id.textHintMessage)
    public TextView mTextHintMessage;

    @BindView(R.id.btnMultiFunction)
    public TextView mBtnMultiFunction;

    TextView mTextLoading;
    SeekBar mSeekBar;

    public EmptyLayoutView(Context context) {
        this(context, null);
    }

    public EmptyLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view and binding must come before the listeners below, since the
        // @BindView fields stay null until ButterKnife.bind runs.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        // A background given in XML is kept; the default applies only when none was set.
        if (getBackground() == null)
            setBackgroundResource(R.color.normal_background);
        // The view is made clickable so taps on it are consumed instead of reaching the views
        // underneath.
        setClickable(true);
        mBtnMultiFunction.setOnClickListener(v -> onMultiFunctionClick(v));
        mTextHintMessage.setOnClickListener(v -> onHintMessageClick(v));
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialised, and its layout must contain every id bound above.
     */
    public int getLayoutId() {
        return R.layout.load_state_layout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Walks up through every ancestor; the loop ends with parent set to null when no
        // CoordinatorLayout is found.
        while (parent != null) {
            if (parent instanceof CoordinatorLayout) {
                break;
            }
            parent = parent.getParent();
        }
        // Inside a CoordinatorLayout the view stops being clickable, so it no longer consumes taps
        // on itself.
        if (parent != null) {
            setClickable(false);
        }
    }

    private OnReTryListener mOnReTryListener;
    private ArrayList<OnDismissListener> mOnDismissListener;
    /**
     * Set by emptyLayout and read by both click handlers; it starts as EMPTY_NOTHING_AND_NO_BTN.
     */
    public int currentFunction = EMPTY_NOTHING_AND_NO_BTN;

    public void setOnReTryListener(OnReTryListener onReTryListener) {
        this.mOnReTryListener = onReTryListener;
    }

    public void addOnDismissListener(OnDismissListener l) {
        // The list is created on first use, and a listener already in it (by equals) is not added
        // a second time.
        if (mOnDismissListener == null)
            mOnDismissListener = new ArrayList<>();
        if (!this.mOnDismissListener.contains(l))
            this.mOnDismissListener.add(l);
    }

    /**
     * 无数据布局
     */
    public void emptyLayout(CharSequence message) {
        emptyLayout(EMPTY_NOTHING_AND_NO_BTN, message, 0, null, null);
    }

    public void emptyLayout(int functionType, CharSequence message) {
        emptyLayout(functionType, message, 0, null, null);
    }

    public void emptyLayout(int functionType, CharSequence message, @DrawableRes int icon, CharSequence buttonText) {
        emptyLayout(functionType, message, icon, null, buttonText);
    }

    /**
     * 无数据布局
     *
     * @param functionType 按钮点击时的功能类型，EMPTY_ERROR 与 EMPTY_NOTHING 时重试
     * @param message      提示信息，为空时显示默认文本
     * @param icon         可选
     * @param hintMessage  提示信息，可选
     * @param buttonText   按钮文本显示，为空时不显示按钮
     */
    public void emptyLayout(int functionType, @Nullable CharSequence message, @DrawableRes int icon,
                            CharSequence hintMessage, CharSequence buttonText) {
        setVisibility(VISIBLE);
        currentFunction = functionType;
        mEmptyGroupView.setVisibility(VISIBLE);
        mLLLoading.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        stopLoadingDrawable();
        // An empty or null message falls back to R.string.empty_normal, and an icon of 0 falls
        // back to ic_empty_nothing.
        mTextEmpty.setText(TextUtils.isEmpty(message) ? AppUtils.getString(R.string.empty_normal) : message);
        if (icon == 0) {
            icon = R.mipmap.ic_empty_nothing;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 210dp
        // square first.
        Drawable drawTop = ContextCompat.getDrawable(getContext(), icon);
        drawTop.setBounds(0, 0, ScreenUtils.dpToPxRounded(210.0f), ScreenUtils.dpToPxRounded(210.0f));
        mTextEmpty.setCompoundDrawables(null, drawTop, null, null);

        if (!TextUtils.isEmpty(hintMessage)) {
            mTextHintMessage.setText(hintMessage);
            mTextHintMessage.setVisibility(VISIBLE);
        } else {
            mTextHintMessage.setVisibility(GONE);
        }
        // The button is shown only for non-empty buttonText, and what a tap does depends on the
        // currentFunction set above.
        mBtnMultiFunction.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        mBtnMultiFunction.setText(buttonText);
    }

    public void loadingLayout() {
        loadingLayout(0);
    }

    /**
     * 加载布局
     */
    public void loadingLayout(@LayoutRes int customLoadingLayout) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        startLoadingDrawable();
        mEmptyGroupView.setVisibility(GONE);
        // A non-zero layout replaces mLLLoading's children and is shown alongside the progress
        // text; 0 clears and hides mLLLoading, leaving only the progress text.
        if (customLoadingLayout != 0) {
            try {
                mLLLoading.removeAllViews();
                View.inflate(getContext(), customLoadingLayout, mLLLoading);
                mLLLoading.setVisibility(VISIBLE);
            } catch (Exception e) {
            }
        } else {
            mLLLoading.setVisibility(GONE);
            mLLLoading.removeAllViews();
        }
    }

    public void loadingLayout(@DrawableRes int icon, String message) {
        // An icon of 0 keeps the current top drawable, and loadingLayout(0) then starts it if it
        // is an AnimationDrawable.
        if (icon != 0) {
            mProgressBar.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        mProgressBar.setText(message);
        loadingLayout(0);
    }

    /**
     * 加载网络错误
     */
    public void failedLayout(CharSequence message) {
        failedLayout(message, true);
    }

    public void failedLayout(ApiException e) {
        failedLayout(e, true);
    }

    public void failedLayout(ApiException e, boolean showTryBtn) {
        // A null exception shows ErrorMessages.getUnknownError() as the message.
        failedLayout(e == null ? ErrorMessages.getUnknownError() : e.getMessage(), showTryBtn);
    }

    public void failedLayout(CharSequence message, boolean showTryBtn) {

        failedLayout(message, null, showTryBtn, null);
    }

    public void failedLayout(@Nullable CharSequence message, String hintMessage, boolean showTryBtn, String btnText) {
        // When showTryBtn is set and there is no text, R.string.empty_refresh is used. When
        // showTryBtn is set and there is text, that text is kept. Without showTryBtn the text is
        // cleared, so emptyLayout hides the button.
        if (TextUtils.isEmpty(btnText) && showTryBtn) {
            btnText = AppUtils.getString(R.string.empty_refresh);
        } else if (!showTryBtn) {
            btnText = null;
        }
        // This path always uses EMPTY_ERROR with the network-error icon, so a button tap retries.
        emptyLayout(EMPTY_ERROR, TextUtils.isEmpty(message) ? ErrorMessages.getUnknownError() : message,
                R.mipmap.ic_net_error, hintMessage, btnText);
    }

    private void startLoadingDrawable() {
        // getCompoundDrawables returns the left, top, right and bottom drawables, so index 1 is
        // the one above the text.
        Drawable[] top = mProgressBar.getCompoundDrawables();
        if (top != null && top[1] instanceof AnimationDrawable) {
            ((AnimationDrawable) top[1]).start();
        }
    }

    private void stopLoadingDrawable() {
        Drawable[] top = mProgressBar.getCompoundDrawables();
        if (top != null && top[1] instanceof AnimationDrawable) {
            ((AnimationDrawable) top[1]).stop();
        }
    }

    public void dismissEmpty() {
        setVisibility(GONE);
        // Custom loading views are dropped on dismiss, so the next loadingLayout with a layout id
        // inflates its layout afresh.
        mLLLoading.removeAllViews();
        onDismiss();
    }

    private void onMultiFunctionClick(View v) {
        // Taps that ClickUtil.isFastClick rejects are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (currentFunction == EMPTY_ERROR || currentFunction == EMPTY_NOTHING) {
            // Switches to loading before onRetry, so the view already shows loading when the
            // listener runs.
            loadingLayout();
            if (mOnReTryListener != null) {
                mOnReTryListener.onRetry();
            }
        } else {
            if (mOnReTryListener != null) {
                mOnReTryListener.onMultiFunction(currentFunction);
            }
        }
    }

    private void onHintMessageClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // A hint tap always goes to onMultiFunction, even in the retry states.
        if (mOnReTryListener != null) {
            mOnReTryListener.onMultiFunction(currentFunction);
        }
    }

    /**
     * 显示返回按钮
     */
    public void showBackIcon() {
        mImgBack.setVisibility(VISIBLE);
        mImgBack.setOnClickListener(v -> onBackClick(v));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Activity activity = AppUtils.getActivity(getContext());
            if (activity != null) {
                int flg = activity.getWindow().getAttributes().flags;
                // Outside fullscreen, the back icon is pushed down by the status bar height so it
                // sits below the status bar.
                if ((flg & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    // LayoutParams here is RelativeLayout's; if the icon has no params, new
                    // wrap_content params are used.
                    LayoutParams layoutParams = (LayoutParams) mImgBack.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext());
                    mImgBack.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void onBackClick(View v) {
        // Finishes the activity that AppUtils.getActivity finds for this view's context.
        AppUtils.getActivity(getContext()).finish();
    }

    public void dismissEmptyDelay(int millis) {
        // A zero or negative delay dismisses at once; otherwise the dismiss is posted to this
        // view's message queue.
        if (millis <= 0) {
            dismissEmpty();
        } else {
            postDelayed(() -> onDismissDelayed(), millis);
        }
    }

    private void onDismissDelayed() {
        dismissEmpty();
    }

    public boolean isVisible() {
        // Checks only this view's own visibility, not whether its ancestors are shown.
        return getVisibility() == VISIBLE;
    }

    private void onDismiss() {
        if (mOnDismissListener == null || mOnDismissListener.isEmpty()) {
            return;
        }
        for (Iterator<OnDismissListener> iterator = this.mOnDismissListener.iterator(); iterator.hasNext(); ) {
            OnDismissListener onDismissListener = iterator.next();
            // Each listener receives the live iterator, so it can call iterator.remove() to
            // unregister itself during the loop.
            onDismissListener.onDismiss(iterator);
        }
    }

    public interface OnDismissListener {
        void onDismiss(Iterator<OnDismissListener> iterator);
    }

    /**
     * Retry callback: onRetry is called for button taps in the retry states, and onMultiFunction
     * with currentFunction for button taps in other states and for every hint tap.
     */
    public interface OnReTryListener {
        void onRetry();

        void onMultiFunction(int currentFunction);
    }
}
