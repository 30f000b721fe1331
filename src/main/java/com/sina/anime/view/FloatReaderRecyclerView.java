/*
 * Lets the user drag a vertically listed RecyclerView down to dismiss its host. At ACTION_DOWN,
 * onTouchEvent decides whether the gesture may move the view, using isTouchPointInView to exclude
 * presses on the last adapter item. During moves it translates the list by the finger's travel
 * once isOnTop reports the first item fully visible. On release, any leftover translation closes
 * the host when it is a FloatReaderActivity. Every event is still passed to RecyclerView, so
 * normal scrolling continues alongside.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.ui.activity.FloatReaderActivity;
import com.sina.anime.utils.AppUtils;

public class FloatReaderRecyclerView extends RecyclerView {
    public FloatReaderRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FloatReaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatReaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Raw screen Y of the previous event; -1 outside a gesture that began with ACTION_DOWN.
     */
    private float mLastY = -1f;

    public static final float DRAG_RATE = 2.5f;
    private boolean handleMove;

    /**
     * Hit test in screen coordinates with inclusive edges, matched against raw event positions; a
     * null view, such as a last item that is not laid out, counts as a miss.
     */
    private boolean isTouchPointInView(View view, float curX, float curY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        if (curY >= top && curY <= bottom && curX >= left && curX <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = e.getRawY();
                handleMove = true;
                // A missing adapter or layout manager throws here and is caught, leaving
                // handleMove true.
                try {
                    int count = getAdapter().getItemCount();
                    View view = getLayoutManager().findViewByPosition(count - 1);
                    //按在最后一项上时不跟随拖动
                    boolean b = isTouchPointInView(view, e.getRawX(), e.getRawY());
                    if (b) {
                        handleMove = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (handleMove) {
                    //在顶部下拉时跟随手指平移
                    float dy = e.getRawY() - mLastY;
                    // Moves follow the finger while the list is already displaced, or start when
                    // it is at the top and the finger moves down. The clamp at 0 stops the list at
                    // rest when dragged back past its start: translation 30 with dy -50 gives
                    // max(-20, 0) = 0.
                    if (getTranslationY() != 0 || (isOnTop() && dy > 0f)) {
                        setTranslationY(Math.max(dy + getTranslationY(), 0));
                    }
                    mLastY = e.getRawY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Any nonzero translation, however small, closes the activity rather than
                // animating back.
                if (handleMove && getTranslationY() != 0) {
                    AppCompatActivity appcompatActivity = AppUtils.getActivity(getContext());
                    if (appcompatActivity instanceof FloatReaderActivity) {
                        FloatReaderActivity activity = (FloatReaderActivity) appcompatActivity;
                        activity.pointClose(3);
                        activity.finish(true, true);
                    }
                }
                handleMove = false;
                mLastY = -1f;
                break;
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Only a LinearLayoutManager can report top; with any other manager the pull never starts from
     * rest.
     */
    private boolean isOnTop() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        boolean flag = false;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //获取第一个完全可见view的位置
            int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstItemPosition == 0) {
                flag = true;
            }
        }
        return flag;
    }
}
