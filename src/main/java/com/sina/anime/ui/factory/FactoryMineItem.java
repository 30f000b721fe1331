/*
 * Adapter item factory that claims every MineItemBean and draws it as a row with an optional icon,
 * a title, a red dot and a "new" badge. onConfigViews binds the views and adds the touch effect
 * once per holder. onSetData then refreshes the row for each bean it receives. When the bean asks
 * for the badge, the row starts a looping squash-and-tilt animation on it, and cancels the
 * animation otherwise. The AnimatorSet is kept on the holder and reused across rebinds.
 */
package com.sina.anime.ui.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.bean.mine.MineItemBean;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.widget.switchbutton.SwitchButton;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FactoryMineItem extends AssemblyRecyclerItemFactory<FactoryMineItem.MineItem> {

    @Override
    public boolean isTarget(Object o) {
        // Subclasses of MineItemBean also match, since this is an instanceof test.
        if (o instanceof MineItemBean) {
            return true;
        }
        return false;
    }

    @Override
    public MineItem createAssemblyItem(ViewGroup parent) {
        return new MineItem(R.layout.include_mine_item, parent);
    }

    class MineItem extends AssemblyRecyclerItem<MineItemBean> {
        /**
         * Null until a bean first shows the badge; after that it is reused, never rebuilt.
         */
        AnimatorSet animatorSet;

        /**
         * The binding may leave this null when the layout lacks the view.
         */
        @BindView(R.id.mineImg)
        @Nullable
        LottieAnimationView mImg;
        @BindView(R.id.arrow)
        ImageView mArrow;
        @BindView(R.id.txt)
        TextView mTxt;
        @BindView(R.id.switchBtn)
        SwitchButton mSwitchBtn;
        @BindView(R.id.viewRed)
        View mViewRed;
        @BindView(R.id.imgNew)
        View mImgNew;

        public MineItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        public MineItem(View itemView) {
            super(itemView);
        }

        @Override
        protected void onConfigViews(Context context) {
            // The fields are null until this bind runs, and onSetData relies on them.
            ButterKnife.bind(this, getItemView());
            getItemView().setOnTouchListener(new BtnEffectTouchListener());
        }

        @Override
        protected void onSetData(int position, MineItemBean data) {
            // Taken from the bean on every bind, so a recycled row runs the current bean's action.
            getItemView().setOnClickListener(data.mOnClickListener);
            // An imgRes of 0 means no icon: the view is hidden and no image is set.
            mImg.setVisibility(data.imgRes == 0 ? View.GONE : View.VISIBLE);
            mImgNew.setVisibility(data.showNewIcon ? View.VISIBLE : View.GONE);
            if (data.imgRes != 0) {
                mImg.setImageResource(data.imgRes);
            }
            mTxt.setText(data.title);
            mViewRed.setVisibility(data.messageNum > 0 ? View.VISIBLE : View.GONE);
            // The badge animation follows the badge's visibility. Cancelling stops a recycled row
            // from animating a hidden badge.
            if(data.showNewIcon){
                playAnimator();
            }else{
                if (animatorSet != null){
                    animatorSet.cancel();
                }
            }
        }

        /**
         * The set is built and started only on the first call. Later calls restart the existing set
         * if it is not running.
         */
        private void playAnimator(){
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                // The 12 scale keyframes are evenly spaced over 2000 ms before easing, about 182
                // ms apart. The badge shrinks to 0.6 at the first step, holds at 0.9, and from the
                // seventh value (about 1091 ms) stays at full size.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mImgNew, "scaleX", 1f, 0.6f, 0.9f, 0.9f, 0.9f, 0.9f, 1f, 1f, 1f, 1f, 1f, 1f);
                // Each child repeats forever on its own, so the set keeps running until cancelled.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mImgNew, "scaleY", 1f, 0.6f, 0.9f, 0.9f, 0.9f, 0.9f, 1f, 1f, 1f, 1f, 1f, 1f);
                animator1.setRepeatCount(ValueAnimator.INFINITE);
                // The 6 rotation values are 400 ms apart. The badge tilts to -20 degrees at 400
                // ms, returns at 800 ms, and then rests.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mImgNew, "rotation", 0f, -20f,0f,0f,0f,0f);
                animator2.setRepeatCount(ValueAnimator.INFINITE);
                // The pivot is the bottom-left corner, so the badge scales and tilts about that
                // corner. The height is read once, on the first call.
                mImgNew.setPivotX(0);
                mImgNew.setPivotY(mImgNew.getHeight());
                animatorSet.playTogether(animator, animator1, animator2);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(2000);
                animatorSet.start();
            } else if (!animatorSet.isStarted()) {
                animatorSet.start();
            }
        }
    }
}
