/*
 * Implements a Lottie-animated favourite toggle button. A tap plays a press-and-release scale
 * animation. When the release ends without being cancelled, requestFav ensures a login and
 * isShowFav flips isFav, starts a looping loading animation and, for FAV_COMIC, calls the ComicApi
 * add or remove endpoint. The API callback then plays a one-shot finish animation or snaps to a
 * static frame, and posts an EventFav on RxBus carrying tag, type and object id.
 * initFavConfiguration has to supply the service, object id, tag and asset style before the first
 * tap, and setState lets owners set the shown state from outside.
 */
package com.sina.anime.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.ToastUtils;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class FavView extends LottieAnimationView implements Animator.AnimatorListener {
    /**
     * 漫画收藏
     */
    public static final int FAV_COMIC = 1;
    /**
     * 用户关注
     */
    public static final int FAV_USER = 2;

    private String starRoleLocation;

    /**
     * Only FAV_COMIC triggers network requests; any other value still toggles isFav and plays the
     * loading animation locally.
     */
    private int mCurrentFavType;
    private String mTag;
    private String mObjectId;
    /**
     * Names the asset folder under lottie/ used by every animation path, so the style value must
     * match an existing asset folder.
     */
    private String mStyle = FavView.STYLE_HOLLOW;
    private String mLocation;

    /**
     * Current press or release scale animation; replaced on each startScale call and cancelled
     * whenever a static state is applied.
     */
    private AnimatorSet mScaleAnimation;
    /**
     * Set only by an accepted ACTION_DOWN, so UP or CANCEL run the release animation only for a
     * press that began here.
     */
    private boolean isTouch;
    /**
     * Flipped by isShowFav before the API answers; error callbacks restore the previous static
     * state.
     */
    boolean isFav = false;
    private String roleId = "";

    /**
     * When true, a tap on an already favourited view does nothing, because isShowFav returns
     * before any request or animation.
     */
    private boolean isForbiddenDelFav;//禁止取消收藏

    private ComicApi favService;

    public static final String STYLE_HOLLOW = "favHollow";
    public static final String STYLE_SOLID = "favSolid";

    public FavView(@NonNull Context context) {
        this(context, null);
    }

    public FavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the first tap: without favService the request methods return early, and
     * callbacks compare the response against mObjectId to detect rebinding.
     */
    public void initFavConfiguration(ComicApi favService, String tag, int currentFavType, String objectId, String style, String location) {
        this.mTag = tag;
        this.mCurrentFavType = currentFavType;
        this.mObjectId = objectId;
        this.favService = favService;
        this.mStyle = style;
        this.mLocation = location;
    }

    /**
     * Runs once login is known. If the object id equals the signed-in user's id, a toast says the
     * user cannot follow themselves and the view hides. Otherwise the state is toggled: first the
     * request is sent, then the looping loading animation starts, then isFav is flipped.
     */
    private void isShowFav() {
        // A null user id is mapped to an empty string so equals never receives null.
        String userId = LoginHelper.getUserId() == null ? "" : LoginHelper.getUserId();
        boolean b = StringUtils.isEmpty(mObjectId);

        if (!b && mObjectId.equals(userId)) {
            ToastUtils.showShortResource(R.string.me_follow_me);
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (isFav) {
                if (isForbiddenDelFav) return;
                if (mCurrentFavType == FAV_COMIC) requestComicUnFav();
                lottieRemove();
                isFav = false;
            } else {
                if (mCurrentFavType == FAV_COMIC) requestComicFav();
                lottieAdd();
                isFav = true;
            }
        }
    }

    public void setForbiddenDelFav(boolean forbiddenDelFav) {
        isForbiddenDelFav = forbiddenDelFav;
    }

    public boolean getState() {
        return isFav;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setState(boolean isFav) {
        setState(isFav, false);
    }


    public void setStarRoleLocation(boolean fromTop) {
        starRoleLocation = fromTop ? "top" : "card";
    }

    /**
     * Records isFav even when the visual is left alone: with force false and an animation running,
     * the frame is not redrawn now, and onAnimationCancel later redraws from this field.
     */
    public void setState(boolean isFav, boolean force) {
        this.isFav = isFav;
        if (!force && isAnimating()) return;
        if (this.isFav) {
            setFavAlreadyState();
        } else {
            setFavNotYetState();
        }
    }

    /**
     * Returns true when the view has been cleared or rebound to another object since a request
     * captured cmp, so callbacks skip UI changes that would land on a different item.
     */
    private boolean checkViewRecycled(String cmp) {
        return mObjectId == null || !mObjectId.equals(cmp);
    }

    private void requestFav() {
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuest(AppUtils.getActivity(getContext()), "", new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    isShowFav();
                }
            });
        } else {
            isShowFav();
        }
    }

    private void requestComicFav() {
        if (favService == null) return;
        // Captured so the callback can tell whether the view still shows this object when the
        // response arrives.
        final String objectId = mObjectId;
        favService.addFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException ex) {
                // Error code 3 is handled like success: the finished state is shown, the fav event
                // is posted and a toast is shown. Any other error shows its message and reverts to
                // the not-favourited frame.
                if (ex.code == 3) {
                    if (!checkViewRecycled(objectId)) {
                        lottieAddComplete();
                    }
                    exeTongji(true, objectId);
                    sendFavState(objectId);
                    ToastUtils.showShortResource(R.string.add_subscription_comic);
                } else {
                    ToastUtils.showShort(ex.getMessage());
                    if (!checkViewRecycled(objectId)) {
                        setFavNotYetState();
                    }
                }
            }

            @Override
            protected void onSuccess(FavBean data, CodeMsgBean status) {
                // The event is posted even when the view was rebound, so listeners still learn
                // about objectId.
                if (!checkViewRecycled(objectId)) {
                    lottieAddComplete();
                }
                exeTongji(true, objectId);
                sendFavState(objectId);
            }
        }, mObjectId);
    }

    private void exeTongji(boolean isFav, String objectId) {
    }

    private void requestComicUnFav() {
        if (favService == null) return;
        final String objectId = mObjectId;
        favService.removeFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException ex) {
                // Removal failed, so the favourited frame is restored.
                if (!checkViewRecycled(objectId)) {
                    setFavAlreadyState();
                }
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(FavBean data, CodeMsgBean status) {
                if (!checkViewRecycled(objectId)) {
                    lottieRemoveComplete();
                }
                sendUnFavState(objectId);
                exeTongji(false, objectId);
                ToastUtils.showShortResource(R.string.cancel_subscription_comic);
            }
        }, mObjectId);
    }

    private void sendFavState(String objectId) {
        // Event type 1 is posted after adding and 2 after removing; the object id is the one
        // captured at request time, not the current mObjectId.
        RxBus.post(new EventFav().setTag(mTag).setFavType(mCurrentFavType).setEventType(1).setObjectId(objectId));
    }

    private void sendUnFavState(String objectId) {
        RxBus.post(new EventFav().setTag(mTag).setFavType(mCurrentFavType).setEventType(2).setObjectId(objectId));
    }

    private Rect rect;

    /**
     * True when no part of the view is visible on screen; the Rect is reused across calls to avoid
     * allocation.
     */
    protected boolean isCover() {
        if (rect == null) rect = new Rect();
        return !(getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0);
    }

    /**
     * Starts the looping loading animation for an add; repeat count 100 keeps it running until
     * lottieAddComplete or a static state replaces it.
     */
    public void lottieAdd() {
        this.setAnimation(String.format("lottie/%s/addFavLoading/data.json", mStyle));
        this.setRepeatCount(100);
        this.playAnimation();
        addAnimatorListener(this);
    }

    public void lottieRemove() {
        this.setAnimation(String.format("lottie/%s/removeFavLoading/data.json", mStyle));
        this.setRepeatCount(100);
        this.playAnimation();
        addAnimatorListener(this);

    }

    private FavLoadingListener favLoadingListener;

    public void setFavLoadingListener(FavLoadingListener favLoadingListener) {
        this.favLoadingListener = favLoadingListener;
    }

    /**
     * Finishes an add. If the loading loop has stopped or the view is off screen, it jumps
     * straight to the final frame; otherwise the one-shot addFav composition plays with the
     * listener reattached.
     */
    public void lottieAddComplete() {
        if (!isAnimating() || isCover()) {
            setFavAlreadyState();
            return;
        }

        // Detached so that a cancel raised while the composition is swapped does not reach
        // onAnimationCancel, which would snap to the static frame instead of playing the finish.
        removeAnimatorListener(this);

        this.setAnimation(String.format("lottie/%s/addFav/data.json", mStyle));
        this.setRepeatCount(0);
        this.playAnimation();
        addAnimatorListener(this);
    }

    /**
     * Mirror of lottieAddComplete for removal, using the removeFav composition and the
     * not-favourited static state.
     */
    public void lottieRemoveComplete() {
        if (!isAnimating() || isCover()) {
            setFavNotYetState();
            return;
        }
        removeAnimatorListener(this);
        this.setAnimation(String.format("lottie/%s/removeFav/data.json", mStyle));
        this.setRepeatCount(0);
        this.playAnimation();
        addAnimatorListener(this);
    }

    /**
     * Shows the favourited state without animation: any scale animation is stopped and scale reset
     * to 1, then the addFav composition is parked on frame 100.
     */
    private void setFavAlreadyState() {
        if (mScaleAnimation != null && mScaleAnimation.isRunning()) {
            mScaleAnimation.cancel();
            setScaleX(1f);
            setScaleY(1f);
        }
        isFav = true;
        // The listener must come off before cancelAnimation, otherwise onAnimationCancel would
        // call setState(isFav, true), which comes back here.
        removeAnimatorListener(this);
        cancelAnimation();
        this.setAnimation(String.format("lottie/%s/addFav/data.json", mStyle));
        this.setFrame(100);
    }

    private void setFavNotYetState() {
        if (mScaleAnimation != null && mScaleAnimation.isRunning()) {
            mScaleAnimation.cancel();
            setScaleX(1f);
            setScaleY(1f);
        }
        isFav = false;
        removeAnimatorListener(this);
        cancelAnimation();
        this.setAnimation(String.format("lottie/%s/removeFav/data.json", mStyle));
        this.setFrame(100);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtil.logErrorTagged("FavView", "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtil.logErrorTagged("FavView", "onAnimationEnd");
    }

    /**
     * A cancelled Lottie animation is resolved by forcing the static frame that matches isFav.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        LogUtil.logErrorTagged("FavView", "onAnimationCancel");
        setState(isFav, true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        LogUtil.logErrorTagged("FavView", "onAnimationRepeat");
    }

    /**
     * Keeps the size only when both specs are exact; otherwise both dimensions come from
     * fav_btn_width and fav_btn_height, ignoring any AT_MOST or UNSPECIFIED limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (MeasureSpec.EXACTLY == widthMode && MeasureSpec.EXACTLY == heightMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getResources().getDimensionPixelOffset(R.dimen.fav_btn_width);
        int height = getResources().getDimensionPixelOffset(R.dimen.fav_btn_height);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * ACTION_DOWN shrinks from the current scale to minScale in scaleDuration. Any other action
     * animates from the current scale to minScale and back to 1. Only an ACTION_UP whose animation
     * finishes uncancelled starts requestFav, so ACTION_CANCEL never toggles.
     */
    private void startScale(final int action) {
        if (this.mScaleAnimation != null && mScaleAnimation.isRunning()) {
            mScaleAnimation.cancel();
        }
        mScaleAnimation = new AnimatorSet();
        ObjectAnimator scaleX, scaleY;
        if (action == MotionEvent.ACTION_DOWN) {
            scaleX = ObjectAnimator.ofFloat(this, "scaleX", this.getScaleX(), minScale);
            scaleY = ObjectAnimator.ofFloat(this, "scaleY", this.getScaleY(), minScale);
            scaleX.setDuration(scaleDuration);
            scaleY.setDuration(scaleDuration);
        } else {
            // Extra time grows with the distance still to shrink, 100 ms per 0.1 of scale.
            // Released at scale 0.95, this gives 0.05 / 0.1 * 100 = 50 ms, so the whole release
            // runs 150 ms; at or below 0.9 it is just 100 ms.
            long duration = getScaleX() > minScale ? (long) ((getScaleX() - minScale) / 0.1f * scaleDuration) : 0l;
            scaleX = ObjectAnimator.ofFloat(this, "scaleX", this.getScaleX(), minScale, 1f);
            scaleY = ObjectAnimator.ofFloat(this, "scaleY", this.getScaleY(), minScale, 1f);
            scaleX.setDuration(duration + scaleDuration);
            scaleY.setDuration(duration + scaleDuration);
            scaleX.addListener(new Animator.AnimatorListener() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (action == MotionEvent.ACTION_UP && !cancelled) {
                        requestFav();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Set when a static-state call cancels the set; onAnimationEnd still fires
                    // after a cancel, and this flag makes it skip the request.
                    cancelled = true;
                    FavView.this.setScaleX(1f);
                    FavView.this.setScaleY(1f);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mScaleAnimation.playTogether(scaleX, scaleY);
        mScaleAnimation.setInterpolator(new LinearInterpolator());
        mScaleAnimation.start();
    }

    /**
     * A running scale or Lottie animation counts as busy, and presses that arrive then are
     * swallowed.
     */
    private boolean isLoading() {
        return (mScaleAnimation != null && mScaleAnimation.isRunning()) || isAnimating();
    }

    private final long scaleDuration = 100l;
    private final float minScale = 0.9f;

    /**
     * Always returns true so the view keeps receiving the UP or CANCEL of every gesture it sees.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isLoading()) return true;
                startScale(event.getAction());
                isTouch = true;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isTouch) {
                    startScale(event.getAction());
                    isTouch = false;
                }
            }
            break;
        }
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public interface FavLoadingListener {
        void loading();

        void complete();
    }
}
