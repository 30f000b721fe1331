/*
 * Helpers for a scroll-to-top button on RecyclerViews. fastBack scrolls to the top, either in one
 * jump or by jumping close and then smoothly scrolling the rest. fastBackWithStickyNavLayout does
 * the same and reports when the list stops near the top. showFastBtn and hideFastBtn fade and
 * scale the button in and out. The shouldShow methods decide from the first visible position
 * whether the button should be visible.
 */
package com.sina.anime.utils;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class FabBtnUtils {

    /**
     * Does nothing for a null list or adapter, an empty adapter, or a list with no layout manager.
     */
    public static void fastBack(RecyclerView mListview, AssemblyRecyclerAdapter mAdapter, boolean needNewAction) {
        if (mListview != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            RecyclerView.LayoutManager manager = mListview.getLayoutManager();
            if (manager == null) {
                return;
            }
            if (needNewAction) {
                int firstVisibleItem = 0;
                int scrollToIndex = 5;
                if (manager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
                    // For a grid the threshold is five rows: with 3 spans it is 15. Starting at
                    // position 40, the list jumps to 15 and then scrolls smoothly to 0.
                    scrollToIndex = 5 * ((GridLayoutManager) manager).getSpanCount();
                } else {
                    // Any manager that is not a grid is cast to LinearLayoutManager here, with a
                    // threshold of 5 items.
                    firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                }
                //离顶部较远时先跳到附近，再平滑滚动到顶部
                if (firstVisibleItem > scrollToIndex) {
                    mListview.scrollToPosition(scrollToIndex);
                }
                mListview.smoothScrollToPosition(0);
            } else {
                // GridLayoutManager extends LinearLayoutManager, so grids also take this instant
                // jump to the top.
                if (mListview.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    /**
     * Every call adds a scroll listener that removes itself at the next idle state, firing
     * scrollCompeted if the list is then near the top.
     */
    public static void fastBackWithStickyNavLayout(RecyclerView mListview, AssemblyRecyclerAdapter mAdapter, boolean needNewAction, FastBackListener fastBackListener) {
        // Uses getDataCount, not getItemCount, so a list that has only header or footer items does
        // nothing.
        if (mListview != null && mAdapter != null && mAdapter.getDataCount() > 0) {
            LinearLayoutManager mLayoutManager = ((LinearLayoutManager)mListview.getLayoutManager());
            if (mLayoutManager != null){
                // The listener is added before fastBack starts scrolling so it sees the scroll
                // reach idle. If the list does not move, it stays attached until the next scroll
                // stops.
                mListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE){
                            recyclerView.removeOnScrollListener(this);
                            int frist = mLayoutManager.findFirstVisibleItemPosition();
                            if (fastBackListener != null){
                                // Positions 0 and 1 both count as reaching the top.
                                if (frist <= 1){
                                    fastBackListener.scrollCompeted();
                                }
                            }
                        }
                    }
                });
            }
            fastBack(mListview, mAdapter, needNewAction);
        }
    }

    public interface FastBackListener{
        void scrollCompeted();
    }


    public static void showFastBtn(View v) {
        // Cancels any hide in progress so the two animations do not run at once.
        v.animate().cancel();
        if (v.getVisibility() != View.VISIBLE) {
            // A hidden button starts from zero scale and alpha; one that is already visible
            // animates from its current values.
            v.setAlpha(0);
            v.setScaleY(0);
            v.setScaleX(0);
        }
        // ViewPropertyAnimator keeps a single listener, so setting this one replaces the hide
        // listener that would otherwise set GONE when it ends.
        v.animate().scaleX(1).scaleY(1).alpha(1).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static void hideFastBtn(View v) {
        v.animate().cancel();
        v.animate().scaleX(0).scaleY(0).alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only when the animation ends, so the button shrinks before it stops
                // taking up layout space.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Only GridLayoutManager is checked, and the threshold is 5 item positions, not rows; any
     * other manager returns false.
     */
    public static boolean shouldShowFanGridLayoutFastBtn(RecyclerView mRvList) {
        boolean showBtn = false;
        if (mRvList != null && mRvList.getLayoutManager() != null) {
            RecyclerView.LayoutManager manager = mRvList.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                int firstVisibleItem = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
                if (firstVisibleItem >= 5) {
                    showBtn = true;
                }
            }
        }
        return showBtn;
    }



    public static boolean shouldShowLinearLayoutFastBtn(RecyclerView mRvList) {
        return shouldShowLinearLayoutFastBtn(mRvList, 2);
    }

    /**
     * itemIndex is the first visible position at which the button appears, 2 by default; grids
     * also pass the instanceof check because GridLayoutManager extends LinearLayoutManager.
     */
    public static boolean shouldShowLinearLayoutFastBtn(RecyclerView mRvList, int itemIndex) {
        boolean showBtn = false;
        if (mRvList != null && mRvList.getLayoutManager() != null) {
            RecyclerView.LayoutManager manager = mRvList.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                if (firstVisibleItem >= itemIndex) {
                    showBtn = true;
                }
            }
        }
        return showBtn;
    }

}
