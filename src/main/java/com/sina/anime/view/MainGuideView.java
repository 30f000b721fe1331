/*
 * Full-screen guide overlay that is shown only the first time, tracked by the boolean preference
 * "MainGuideView3". show() either adds a new overlay to the given parent or, if the guide was
 * already shown, notifies any pending listener at once. Tapping view1 removes the overlay and
 * notifies the listener. The listener lives in one static field shared by all instances; it is
 * taken and cleared before each notification, so it fires at most once per setListener call.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.anime.R;
import com.tortetor.common.utils.SharedPrefs;

public class MainGuideView extends ConstraintLayout {

    /**
     * Static, so it is shared by every instance. The last setListener call on any instance wins,
     * and the listener is cleared once notified or when the view is detached.
     */
    private static OnGuideViewDismissListener listener;

    public MainGuideView(Context context) {
        this(context, null);
    }

    public MainGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // background are consumed here instead of reaching views underneath.
        inflate(context, R.layout.layout_main_guide, this);
        ((ImageView)findViewById(R.id.bg)).setOnClickListener(null);
        findViewById(R.id.view1).setOnClickListener((v) -> dismiss(v));
    }

    private void dismiss(View view) {
        // The listener is copied and cleared before removeView, because removing the view triggers
        // onDetachedFromWindow, which would null the static field before it could be notified.
        ViewParent parent = getParent();
        OnGuideViewDismissListener l = listener;
        listener = null;
        if (parent != null && parent instanceof ViewGroup){
            ((ViewGroup) parent).removeView(this);
        }
        if(l != null){
            l.onDismissOrNoShown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
    }

    /**
     * 展示引导界面
     */
    public static void show(ViewGroup parent) {
        //只有一次
        boolean hasShown = SharedPrefs.getInstance().getBooleanWithDefault("MainGuideView3", false);
        // The overlay is added with -1 for width and height (MATCH_PARENT), and the flag is saved
        // right after, so later calls take the else branch.
        if(!hasShown){
            parent.addView(new MainGuideView(parent.getContext()), -1, -1);
            //设置不需要再展示
            SharedPrefs.getInstance().putBoolean("MainGuideView3", true);
        } else if (listener != null) {
            OnGuideViewDismissListener l = listener;
            listener = null;
            l.onDismissOrNoShown();
        }
    }

    /**
     * Writes the shared static field, replacing any listener set through another instance.
     */
    public void setListener(OnGuideViewDismissListener listener) {
        MainGuideView.listener = listener;
    }

    public interface OnGuideViewDismissListener {

        /**
         * 消失或者不展示监听
         */
        void onDismissOrNoShown();
    }

}
