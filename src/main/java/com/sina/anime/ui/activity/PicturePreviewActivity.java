/*
 * Shows a full-screen, swipeable preview of a list of images. The static start methods pack a
 * start index and a serializable image list into the intent extras, and configViews reads them
 * back, places the page indicator and builds a ViewPager backed by PicturePreviewPageAdapter,
 * which receives the activity's relativeLayouts and image list. Each page selection updates the
 * "n/total" indicator and clicks the selected page's failure text if it has one. Public methods
 * show or hide the indicator and set or fade the background view's alpha. Back presses finish with
 * the zoom animation pair, and onDestroy calls recylerTarget(-1) on the adapter.
 */
package com.sina.anime.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.pic.ImageBean;
import com.sina.anime.ui.adapter.PicturePreviewPageAdapter;
import com.sina.anime.view.PicturePreviewRelativeLayout;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends BaseAndroidActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.textIndicator)
    TextView mTextIndicator;
    @BindView(R.id.bgView)
    View mBgView;

    /**
     * Zero-based index of the shown page, read from the INDEX extra and then updated on every page
     * selection.
     */
    private int currentPosition;
    /**
     * Replaced by the SOURCE extra when the intent has extras; otherwise stays this empty list.
     */
    private ArrayList<ImageBean> imgList = new ArrayList<>();
    /**
     * Handed to the adapter at construction; the activity does not touch it afterwards.
     */
    private List<PicturePreviewRelativeLayout> relativeLayouts = new ArrayList<>();
    /**
     * Extra keys shared by start, which writes them, and initView, which reads them.
     */
    private static final String INDEX = "INDEX";
    private static final String SOURCE = "SOURCE";
    private PicturePreviewPageAdapter picturePreviewPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    protected void configViews() {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "图片预览";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initViewPager ran.
        if (picturePreviewPageAdapter != null) picturePreviewPageAdapter.recylerTarget(-1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        overridePendingTransition(R.anim.big_image_in, R.anim.big_image_out);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes immediately with the zoom animation pair and returns true so the default
        // back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.big_image_in, R.anim.big_image_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showIndicator() {
        if (mTextIndicator != null) {
            mTextIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void hidIndicator() {
        if (mTextIndicator != null) {
            mTextIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private void initIndicator() {
        // The cast requires the indicator's parent to be a RelativeLayout; the top margin becomes
        // 25dp rounded to whole pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextIndicator.getLayoutParams();
        params.topMargin = ScreenUtils.dpToPxRounded(25.0F);
        mTextIndicator.setLayoutParams(params);
    }

    private void initView() {
        // Without extras the position stays 0 and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentPosition = bundle.getInt(INDEX);
            imgList = (ArrayList<ImageBean>) bundle.getSerializable(SOURCE);
        }
        initIndicator();
        initViewPager();
    }

    private void initViewPager() {
        picturePreviewPageAdapter = new PicturePreviewPageAdapter(this, relativeLayouts, imgList);
        mViewPager.setAdapter(picturePreviewPageAdapter);
        // Keeps one page on each side of the current one alive, so neighbours can still be found
        // by tag.
        mViewPager.setOffscreenPageLimit(1);
        // The jump happens before the listener is added, so onPageSelected does not fire for it,
        // and the indicator is set by hand on the next line.
        mViewPager.setCurrentItem(currentPosition);
        // For example, start index 2 with 5 images shows "3/5".
        mTextIndicator.setText((currentPosition + 1) + "/" + imgList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTextIndicator.setText((position + 1) + "/" + imgList.size());
                currentPosition = position;
                // findViewWithTag compares with equals, so this only finds pages whose tag is an
                // Integer equal to the position.
                View cacheView = mViewPager.findViewWithTag(position);
                if (cacheView != null) {
                    TextView textFailed = cacheView.findViewById(R.id.textFailed);
                    if (textFailed != null) {
                        // Clicking runs whatever listener the page set on its failure text, and
                        // this happens on every selection of that page.
                        textFailed.setClickable(true);
                        textFailed.performClick();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Ignored once the view is unbound or the activity is finishing.
     */
    public void onBackgroundAlphaChanged(float alpha) {
        if (mBgView != null && !isFinishing()) {
            mBgView.setAlpha(alpha);
        }
    }

    public void animateBackground() {
        if (mBgView != null && !isFinishing()) {
            // Fades from the current alpha down to 0 over 100 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mBgView, "alpha", mBgView.getAlpha(), 0f);
            animator.setDuration(100);
            animator.start();
        }
    }

    /**
     * Wraps the single bean in a list and opens it at index 0.
     */
    public static void start(final Context context, final ImageBean bean) {
        ArrayList<ImageBean> beans = new ArrayList<>();
        beans.add(bean);
        start(context, 0, beans);
    }

    /**
     * The context must be a BaseActivity or the casts throw. The start and its transition run
     * together on the UI thread, so callers on other threads can use this.
     */
    public static void start(final Context context, int currentPosition, ArrayList<ImageBean> beans) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX, currentPosition);
        bundle.putSerializable(SOURCE, beans);
        intent.putExtras(bundle);
        ((BaseActivity) context).runOnUiThread(() -> {
            context.startActivity(intent);
            ((BaseActivity) context).overridePendingTransition(R.anim.big_image_in, R.anim.big_image_out);
        });
    }
}
