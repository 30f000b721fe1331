/*
 * One page of the guide pager, picked by a position argument. The position indexes mPics for the
 * background image and, when the Lottie lists have entries, the animation asset folder and JSON.
 * Becoming visible, resuming and pausing start or stop that animation. A tap on the last page asks
 * GuideActivity to finish.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.ui.activity.GuideActivity;

public class GuideFragment extends BaseAndroidFragment {

    /**
     * Parallel arrays indexed by postion; each Lottie step below is guarded by mGuideJsons.length
     * > 0 and runs only when entries exist.
     */
    private static final String[] mGuidesImages = {};
    private static final String[] mGuideJsons = {};

    /**
     * Three backgrounds, so postion must be 0 to 2, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] mPics = new int[]{
            R.drawable.bg_guide_1,
            R.drawable.bg_guide_2,
            R.drawable.bg_guide_3,
    };
    Unbinder unbinder;
    @BindView(R.id.guide_image)
    LottieAnimationView mGuideImage;
    @BindView(R.id.imgBg)
    ImageView mImgBg;
    private int postion;

    public static GuideFragment newInstance(int postion) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", postion);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    /**
     * Guards on mGuideImage because the visibility hint can arrive before views are bound.
     */
    private void playAnimal() {
        if (mGuideImage != null) {
            mImgBg.setImageResource(mPics[postion]);
            mGuideImage.playAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_guide;
    }

    @Override
    protected void configViews() {
        // postion stays 0 when no arguments were set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            postion = arguments.getInt("postion");
        }
        if (mGuideJsons.length > 0) {
            mGuideImage.useHardwareAcceleration(true);
            mGuideImage.setImageAssetsFolder(mGuidesImages[postion]);
            mGuideImage.setAnimation(mGuideJsons[postion]);
            mGuideImage.setRepeatCount(10000);
            mGuideImage.clearAnimation();
        }

    }


    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    @Override
    public boolean isFragmentVisible() {
        return super.isFragmentVisible();
    }

    /**
     * Runs the animation work before passing the hint to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mGuideJsons.length > 0) {
            if (isVisibleToUser) {
                playAnimal();
            } else {
                if (mGuideImage != null) {
                    mGuideImage.clearAnimation();
                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGuideJsons.length > 0) {
            if (mGuideImage != null) {
                mGuideImage.clearAnimation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background is set again on every resume, not only when the page first becomes
        // visible.
        if (mImgBg != null) {
            mImgBg.setImageResource(mPics[postion]);
        }
        if (mGuideJsons.length > 0) {
            if (mGuideImage != null) {
                // Only the first page starts playing on resume; other pages start through
                // setUserVisibleHint when they become visible.
                if (postion == 0) {
                    playAnimal();
                }
            }
        }
    }

    @OnClick({R.id.imgBg, R.id.guide_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_image:
            case R.id.imgBg:
                // With three pictures, only postion 2 (3 - 1) finishes the activity; taps on
                // earlier pages do nothing.
                if (postion == mPics.length - 1) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (activity instanceof GuideActivity) {
                            ((GuideActivity) activity).finishActivity();
                        }
                    }
                }
                break;
        }
    }
}
