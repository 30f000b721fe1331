package com.sina.app.comicreader.comic.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Edge view of a reader: above the first page (isStart) or below the last one. It holds the
 * content view given to setView and shows the current Status through the five state methods.
 * getView() is the header itself, so it can be added to a container or used as a pager page.
 */
public abstract class BaseHeader extends FrameLayout {

    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }

    /** true: before the first page; false: after the last page */
    protected boolean isStart;
    private Status mStatus = Status.Ready;
    private OnHeightChangeListener mOnHeightChangeListener;

    public BaseHeader(Context context, boolean isStart) {
        super(context);
        this.isStart = isStart;
    }

    /**
     * Puts the content view in the middle of the header and shows the current status on it.
     */
    protected void setView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStatus(mStatus);
    }

    public View getView() {
        return this;
    }

    public void addViewTo(LinearLayout container) {
        container.addView(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        mOnHeightChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh && mOnHeightChangeListener != null) {
            mOnHeightChangeListener.onHeightChanged(h);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        setStatus(status, null);
    }

    /**
     * @param message shown in the Error state
     */
    public void setStatus(Status status, String message) {
        mStatus = status;
        switch (status) {
            case Loading:
                loading();
                break;
            case NoMore:
                noMore();
                break;
            case Pay:
                pay();
                break;
            case Error:
                error(message);
                break;
            default:
                ready();
                break;
        }
    }

    /**
     * Loading may start (again) in Ready and after an Error.
     */
    public boolean isLoadEnable() {
        return mStatus == Status.Ready || mStatus == Status.Error;
    }

    public boolean isPay() {
        return mStatus == Status.Pay;
    }

    /**
     * Whether the header is inside the viewport.
     *
     * @param scrollY    scroll offset of the reader
     * @param scale      zoom of the reader
     * @param viewHeight height of the reader
     */
    public abstract boolean isShowing(int scrollY, float scale, int viewHeight);

    protected abstract void ready();

    protected abstract void loading();

    protected abstract void noMore();

    protected abstract void pay();

    protected abstract void error(String message);
}
