/*
 * Pull-to-refresh header whose visible height is the layout height of an inflated content view. A
 * caller feeds drag distances to onPull, which grows that height and switches state between 0 and
 * 1 around maxHeaderHeight. onRelease then either snaps back to triggerOffset or enters state 2
 * and animates to maxHeaderHeight before starting the loading animation. finishRefresh collapses
 * the header and returns state to 0 after 500 ms. Every height change passes through
 * setVisibleHeight, which swaps the loading image and reports progress to the listener.
 */
package com.tortetor.common.widget.xrv;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tortetor.common.R;
import com.tortetor.common.utils.ColorUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.widget.xrv.indicator.LoadingIndicator;

public class PullDownHeader extends LinearLayout {
  private CommonSimpleViewSwitcher switcher;
  /**
   * 0 while pulled no further than maxHeaderHeight, 1 when pulled beyond it, 2 after a release
   * past the threshold, and 3 set by startRefresh.
   */
  private int state = 0;
  private PullDownListener listener;
  private ImageView loadingImage;
  /**
   * True once showStaticImage has applied the loading drawable; resetLoadingImage clears it.
   */
  private boolean animating = false;
  private ConstraintLayout contentLayout;
  /**
   * Minimum visible height and the target of every collapse; nothing here changes it from 0.
   */
  private int triggerOffset = 0;
  private int imageWidth;
  public int maxHeaderHeight;

  public PullDownHeader(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    ScreenUtils.dpToPx(getContext(), 79.0F);
    imageWidth = ScreenUtils.dpToPx(getContext(), 354);
    contentLayout =
        (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.Layouts.pull_down_header, null);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                 ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, 0, 0);
    this.setLayoutParams(lp);
    this.setPadding(0, 0, 0, 0);
    // getVisibleHeight casts this child's params to LinearLayout.LayoutParams, so the content must
    // stay a direct child added this way.
    addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, triggerOffset));
    setGravity(Gravity.CENTER);
    // Must come after addView, because findViewById only searches views already attached as
    // children.
    switcher = (CommonSimpleViewSwitcher) findViewById(R.Ids.view_switcher);
    LoadingIndicator indicator = new LoadingIndicator(getContext());
    indicator.setIndicatorColor(ColorUtils.getColorCompat(getContext(), R.Colors.indicator_color));
    indicator.setIndicatorId(-1);
    indicator.setDefSize(getResources().getDimensionPixelSize(R.DimenRes2.indicator_size));
    switcher.setView(indicator);
    // Threshold for entering state 1, and the height held while refreshing.
    maxHeaderHeight = ScreenUtils.dpToPx(getContext(), 132);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.Colors.header_background));
  }

  private void reset() {
    setState(0);
  }

  private void applyAnimatedHeight(ValueAnimator animation) {
    setVisibleHeight((Integer) animation.getAnimatedValue());
  }

  private void resetLoadingImage() {
    if (loadingImage != null) {
      loadingImage.setImageDrawable(ContextCompat.getDrawable(loadingImage.getContext(),
                                                              R.Drawables.refresh_idle));
      animating = false;
    }
  }

  private ValueAnimator animateToHeight(final int height) {
    ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
    // Duration grows with the distance to travel, between 100 and 300 ms
    long duration = 300L * Math.abs(height - getVisibleHeight()) / maxHeaderHeight;
    // For example, with maxHeaderHeight at 396 px, a move of 198 px gives 300 * 198 / 396 = 150
    // ms.
    if (duration > 300) {
      duration = 300;
    }
    if (duration <= 0) {
      duration = 100;
    }
    animator.setDuration(duration);
    // Each frame goes through setVisibleHeight, so listener progress and image swaps follow the
    // animation.
    animator.addUpdateListener(animation -> {
      applyAnimatedHeight(animation);
    });
    animator.start();
    return animator;
  }

  private void animateToHeightThenRun(final int height, boolean runLoading) {
    ValueAnimator valueAnimator = animateToHeight(height);
    if (runLoading) {
      valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          // Loading starts only when the open animation ends, not as the header begins to expand.
          startLoadingAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
    }
  }

  /**
   * Stops any running frame animation before restoring the idle drawable.
   */
  private void stopLoadingAnimation() {
    if (loadingImage != null) {
      Drawable loadingDrawable = loadingImage.getDrawable();
      if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingDrawable;
        if (animationDrawable.isRunning()) {
          animationDrawable.stop();
        }
      }
      resetLoadingImage();
    }
  }

  public void onPull(float deltaY) {
    // An upward drag does nothing while fully collapsed, but it can still shrink a header that is
    // open.
    if (getVisibleHeight() > 0 || deltaY > 0) {
      // While refreshing, the height stays pinned at maxHeaderHeight whatever the drag. Otherwise
      // deltaY is added, so 100 px plus a 30 px drag gives 130 px.
      setVisibleHeight(state == 2 ? maxHeaderHeight : ((int) deltaY + getVisibleHeight()));
      // States 2 and 3 are left unchanged, so dragging cannot undo a refresh in progress.
      if (state <= 1) {
        if (getVisibleHeight() > maxHeaderHeight) {
          setState(1);
        } else {
          setState(0);
        }
      }
    }
  }

  public int getMaxHeaderHeight() {
    return maxHeaderHeight;
  }

  public int getState() {
    return state;
  }

  public int getVisibleHeight() {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
    return lp.height;
  }

  public void startRefresh() {
    setState(3);
    finishRefresh();
  }

  public boolean onRelease() {
    boolean result = false;
    int height = getVisibleHeight();
    // Strictly greater than the threshold. The state below 2 check means a repeat release during a
    // refresh returns false.
    if (getVisibleHeight() > maxHeaderHeight + triggerOffset && state < 2) {
      setState(2);
      result = true;
    }
    if (state != 2) {
      animateToHeight(triggerOffset);
    }
    // Covers both a new and an already running refresh; either way the header reopens to
    // maxHeaderHeight and loading restarts.
    if (state == 2) {
      animateToHeightThenRun(maxHeaderHeight, true);
    }
    return result;
  }

  public void finishRefresh() {
    animateToHeight(triggerOffset);
    // The reset is delayed past the longest 300 ms collapse animation. new Handler() binds to the
    // calling thread's looper, so this must run on a looper thread.
    new Handler().postDelayed(() -> {
      reset();
    }, 500);
  }

  public void showStaticImage() {
    if (loadingImage != null) {
      Drawable drawable = loadingImage.getDrawable();
      // Leaves an existing AnimationDrawable in place, so a running animation is not replaced.
      if (drawable == null || !(drawable instanceof AnimationDrawable)) {
        loadingImage.setImageDrawable(ContextCompat.getDrawable(loadingImage.getContext(),
                                                                R.LoadingDrawables.refresh_loading));
        animating = true;
      }
    }
  }

  /**
   * Starts the frame animation only if the current drawable is an AnimationDrawable that is not
   * already running.
   */
  private Runnable animateRunnable = new Runnable() {
    public void run() {
      if (loadingImage != null) {
        Drawable loadingDrawable = loadingImage.getDrawable();
        if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
          AnimationDrawable animationDrawable = (AnimationDrawable) loadingDrawable;
          if (!animationDrawable.isRunning()) {
            animationDrawable.start();
          }
        }
      }
    }
  };

  public void startLoadingAnimation() {
    showStaticImage();
    if (loadingImage != null) {
      // Posting queues the start on the view's message queue, so it runs after the current call
      // returns.
      loadingImage.post(animateRunnable);
    }
  }

  public void setOnHeaderPullDownListener(PullDownListener listener) {this.listener = listener;}

  public void setProgressStyle(int style) {
    // -1 shows a frame-animation ImageView; any other value picks a LoadingIndicator style. When
    // loadingImage is null, the image methods above do nothing.
    if (style == -1) {
      loadingImage = new ImageView(getContext());
      resetLoadingImage();
      ViewGroup.LayoutParams layoutParams =
          new ViewGroup.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      loadingImage.setLayoutParams(layoutParams);
      switcher.setView(loadingImage);
    } else {
      LoadingIndicator indicator = new LoadingIndicator(getContext());
      indicator.setIndicatorColor(ColorUtils.getColorCompat(getContext(), R.Colors.indicator_color));
      indicator.setIndicatorId(style);
      switcher.setView(indicator);
    }
  }

  public void setState(int state) {
    // Only stores the value; no listener is told of state changes.
    if (state == this.state) {
      return;
    }
    this.state = state;
  }

  public void setVisibleHeight(int height) {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
    // An unchanged height returns early, so the listener is not notified again.
    if (layoutParams.height == height) {
      return;
    }
    height = height > triggerOffset ? height : triggerOffset;
    // The loading image shows only at exactly triggerOffset + maxHeaderHeight, the height held
    // while refreshing; any other height resets it to idle.
    if (height != triggerOffset + maxHeaderHeight) {
      stopLoadingAnimation();
    } else if (!animating) {
      showStaticImage();
    }
    layoutParams.height = height;
    contentLayout.setLayoutParams(layoutParams);

    if (listener != null) {
      // For example, with maxHeaderHeight at 396 px, a height of 99 px gives 0.25, reported as
      // 0.75; progress is 1 when collapsed and 0 at or beyond maxHeaderHeight.
      float progress = (float) (height - triggerOffset) / maxHeaderHeight;
      progress = 1 - progress;
      if (progress < 0) {
        progress = 0;
      } else if (progress > 1) {
        progress = 1;
      }
      listener.onPullProgress(progress, height);
    }
  }

  public interface PullDownListener {
    void onPullProgress(float progress, int visibleHeight);
  }
}
