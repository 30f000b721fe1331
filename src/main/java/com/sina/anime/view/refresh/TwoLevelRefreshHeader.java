/*
 * Acts as a SmartRefresh header with a spinning progress image, a small image loaded from a URL
 * and a pull hint text. onInitialized keeps the layout reference; onStateChanged shows the hint
 * while pulling, hides it and spins the image once released, and stops the spinner and clears both
 * two-level flags when the cycle finishes or returns to idle. setSmallImgUrl loads into mImgSmall
 * straight away, so binding must have run first.
 */
package com.sina.anime.view.refresh;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.anime.WeiBoAnimeApplication;
import com.weibo.comic.lite.R;

public class TwoLevelRefreshHeader extends FrameLayout implements RefreshHeader {

    public interface OnTwoLevelTriggerListener {

    }

    @BindView(R.id.img_progress)
    ImageView mImgProgress;
    @BindView(R.id.img_small)
    ImageView mImgSmall;
    @BindView(R.id.text_hint)
    TextView mTextHint;

    private View twoLevelView;
    private RefreshLayout refreshKernel;
    private ObjectAnimator rotateAnimator;

    private String pullHintText;
    private String smallImgUrl;

    /**
     * Both flags are reset to false whenever the header reaches RefreshFinish or None, so each
     * pull cycle begins with them cleared.
     */
    private boolean isTwoLevelTriggered;
    private boolean isTwoLevelPending;

    public void setTwoLevelView(View twoLevelView) {
        this.twoLevelView = twoLevelView;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
        // The image request is made at once with the application context, so the target view must
        // already be bound; each call replaces what mImgSmall shows.
        Glide.with(WeiBoAnimeApplication.context).load(this.smallImgUrl).into(mImgSmall);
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
        // keep the layout handed out by the kernel
        refreshKernel = kernel.getRefreshLayout();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // A 250 ms delay before the layout closes the header after refreshing.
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
        switch (newStage) {
            // RefreshFinish falls through to None, so a finished refresh and an abandoned pull
            // leave the header in the same state.
            case RefreshFinish:
            case None:
                mTextHint.setVisibility(GONE);
                stopRotation();
                isTwoLevelTriggered = false;
                isTwoLevelPending = false;
                break;
            case PullDownToRefresh:
                mTextHint.setVisibility(VISIBLE);
                mTextHint.setText(pullHintText);
                break;
            case RefreshReleased:
                mTextHint.setVisibility(GONE);
                startRotation();
                break;
            // Refreshing only hides the hint; the rotation started on release keeps running until
            // finish or idle.
            case Refreshing:
                mTextHint.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(mImgProgress, "rotation"
                    , 0.0F, 360.0F);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setDuration(1000);
        } else {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
        rotateAnimator.start();
    }

    private void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    private OnTwoLevelTriggerListener twoLevelListener;

    public void setOnTwoLevelTriggerListener(OnTwoLevelTriggerListener listener) {
        this.twoLevelListener = listener;
    }

    protected TwoLevelRefreshHeader() {
        super(null);
    }
}
