/*
 * Renders the sign-in button row of the seven-day reward grid; the row's data is a Boolean saying
 * whether the user has signed. While the user is unsigned, the image shows the sign icon pulsing
 * in an endless scale animation, and a tap that passes the fast-click guard goes to the
 * constructor's listener. Once signed, the row shows the signed icon, cancels this row's animation
 * and ignores taps. The factory claims every Boolean, so any Boolean in the adapter's data is
 * drawn by this row type.
 */
package com.sina.anime.ui.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.ui.listener.OnViewClickNoParmasListener;
import com.tortetor.common.utils.ClickUtil;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SevenGifSignFactory extends AssemblyRecyclerItemFactory<SevenGifSignFactory.MyItem> {
    private OnViewClickNoParmasListener onViewClickNoParmasListener;
    private AnimatorSet animatorSet;

    public SevenGifSignFactory(OnViewClickNoParmasListener onViewClickNoParmasListener) {
        this.onViewClickNoParmasListener = onViewClickNoParmasListener;
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof Boolean;
    }


    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_seven_gif_sign, parent);
    }


    public class MyItem extends AssemblyRecyclerItem<Boolean> {
        @BindView(R.id.clView)
        ConstraintLayout mClView;
        @BindView(R.id.imgSign)
        ImageView imgSign;
        private Context mContext;
        /**
         * One animation per row, kept so that a later bind can cancel it before starting another.
         */
        private AnimatorSet animatorSet;


        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // getData() is unboxed here, so the bound value must not be null; taps on a
                    // signed row do nothing.
                    if (!getData() && onViewClickNoParmasListener != null) {
                        onViewClickNoParmasListener.onClickListenser();
                    }
                }
            });
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int pos, Boolean isSigned) {
            if (!isSigned) {
                imgSign.setImageResource(R.mipmap.icon_seven_sign);
                // Cancelling the old set first keeps repeated unsigned binds from running two
                // endless animations on the same image.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                animatorSet = new AnimatorSet();
                // Each axis scales 1.0 to 1.2 and back to 1.0. The set's 1000 ms duration applies
                // to each child, giving one pulse per second.
                ObjectAnimator animation1 = ObjectAnimator.ofFloat(imgSign, "scaleX", 1.0f, 1.2F, 1.0F);
                ObjectAnimator animation2 = ObjectAnimator.ofFloat(imgSign, "scaleY", 1.0f, 1.2F, 1.0F);
                // Repeating is set on each child animator, since AnimatorSet has no repeat count
                // of its own; this is what keeps the pulse going forever.
                animation1.setRepeatCount(ValueAnimator.INFINITE);
                animation2.setRepeatCount(ValueAnimator.INFINITE);
                animatorSet.setDuration(1000);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.playTogether(animation1, animation2);
                animatorSet.start();
            } else {
                imgSign.setImageResource(R.mipmap.icon_seven_signed);
                // Cancels this row's set. This is null if this row has not been bound as unsigned
                // yet.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
            }

        }
    }

}
