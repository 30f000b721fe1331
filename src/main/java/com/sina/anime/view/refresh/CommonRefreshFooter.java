/*
 * Shows load-more progress at the bottom of a SmartRefresh layout: onStateChanged switches a
 * spinning image and a hint text on or off for each loading state, and setNoMoreData hides both
 * once no more data is reported. startRotation and stopRotation share one lazily built animator,
 * so the spinner is created on the first load and reused afterwards. mImgProgress and mTextHint
 * must be bound before any state callback arrives.
 */
package com.sina.anime.view.refresh;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.weibo.comic.lite.R;

public class CommonRefreshFooter extends FrameLayout implements RefreshFooter {
    private String loadingText;
    private String releaseText;
    private String finishText;
    @BindView(R.id.img_progress)
    ImageView mImgProgress;
    @BindView(R.id.text_hint)
    TextView mTextHint;

    /**
     * Built on first use by startRotation and kept for the view's life; it is null until then,
     * which stopRotation checks.
     */
    private ObjectAnimator rotateAnimator;

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only the true case acts; passing false leaves the current views untouched, and the
        // method reports true either way.
        if (noMoreData) {
            mTextHint.setText(finishText);
            mImgProgress.setVisibility(GONE);
            mTextHint.setVisibility(GONE);
            stopRotation();
        }
        return true;
    }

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
        // Zero means the layout closes the footer without waiting after a load ends.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
                mImgProgress.setVisibility(GONE);
                mTextHint.setVisibility(GONE);
                stopRotation();
                break;
            // Both the release and the active loading state show the spinning image with the
            // loading text, so either can arrive first.
            case Loading:
            case LoadReleased:
                mImgProgress.setVisibility(VISIBLE);
                mTextHint.setVisibility(VISIBLE);
                startRotation();
                mTextHint.setText(loadingText);
                break;
            case ReleaseToLoad:
                mImgProgress.setVisibility(GONE);
                mTextHint.setVisibility(VISIBLE);
                mTextHint.setText(releaseText);
                break;
            // Refreshing shows the image and loading text but does not start the rotation, so the
            // image stays still unless a loading state already started it.
            case Refreshing:
                mImgProgress.setVisibility(VISIBLE);
                mTextHint.setVisibility(VISIBLE);
                mTextHint.setText(loadingText);
                break;
            case LoadFinish:
                mImgProgress.setVisibility(GONE);
                mTextHint.setVisibility(GONE);
                stopRotation();
                break;
            default:
                break;
        }
    }

    /**
     * Configures a full turn every 1000 ms that restarts from 0 degrees and repeats without end,
     * so it spins until stopRotation cancels it.
     */
    private void startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(mImgProgress, "rotation"
                    , 0.0F, 360.0F);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setDuration(1000);
        }
        rotateAnimator.start();
    }

    private void stopRotation() {
        // Cancelling only a running animator makes repeated stops, and a stop before any start, do
        // nothing.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    protected CommonRefreshFooter() {
        super(null);
    }
}
