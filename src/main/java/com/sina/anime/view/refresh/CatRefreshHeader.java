/*
 * Drives a Lottie animation as the pull-to-refresh header of a SmartRefresh layout. The layout
 * reports each state change through onStateChanged, which rewinds the animation to its first frame
 * when idle or when a pull begins, plays it once the user releases to refresh, and pauses and
 * rewinds it when refreshing finishes. mLottieImg is filled by the matching view binding class, so
 * state callbacks rely on binding having run first.
 */
package com.sina.anime.view.refresh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.weibo.comic.lite.R;

public class CatRefreshHeader extends FrameLayout implements RefreshHeader {

    @BindView(R.id.lottie_img)
    LottieAnimationView mLottieImg;

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The returned value is the delay in milliseconds the layout waits before closing the
        // header after a refresh, giving the rewound animation a 250 ms pause.
        return 250;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newStage) {
        // None and RefreshFinish both pause and rewind, so whichever state ends a cycle, the next
        // pull starts from frame 0; setProgress(0) alone would leave playback running.
        switch (newStage) {
            case None:
                mLottieImg.pauseAnimation();
                mLottieImg.setProgress(0);
                break;
            case PullDownToRefresh:
                if (mLottieImg != null) {
                    mLottieImg.setProgress(0f);
                }
                break;
            case RefreshReleased:
                //开始刷新
                mLottieImg.playAnimation();
                break;
            case RefreshFinish:
                //结束刷新
                mLottieImg.pauseAnimation();
                mLottieImg.setProgress(0);
                break;
            default:
                break;
        }
    }

    protected CatRefreshHeader() {
        super(null);
    }
}
