/*
 * Floating reader menu: a top toolbar and a bottom menu panel that slide in and out by animating
 * translationY, plus a quick-favorite button and a wiggling icon. Construction inflates the
 * layout, wires every button to onClick and installs the toolbar as the activity's action bar. A
 * one-shot layout listener then hides the menu instantly once heights are measured. Shown and
 * hidden states are judged from translations against measured heights. showMenu and hideMenu
 * cancel each other's running AnimatorSet and any pending delayed hide. Actions and state queries
 * go through the ReaderActivityListener given to setListener, and return defaults while it is
 * null.
 */
package com.sina.anime.widget.reader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.rxbus.EventDetail;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.dialog.reader.ReaderBrightnessDialog;
import com.sina.anime.ui.dialog.reader.ReaderProgressDialog;
import com.sina.anime.ui.listener.ReaderActivityListener;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.view.NotchToolbar;

/**
 * @describe 单列表的悬浮菜单view
 */

public class ListReaderMenuView extends RelativeLayout implements View.OnClickListener {
    public static final int ANIMATION_DURATION = 300;
    public static final int ANIMATION_ZAN_DURATION = 300;



    /**
     * Bottom panel; it counts as hidden once its translationY reaches its measured height.
     */
    public View mMenuContainer;
    public NotchToolbar mToolbar;
    protected TextView mToolbarPress;
    protected TextView mToolbarTitle;

    private ImageView mFavView;
    private ImageView imgWaBao;
    /**
     * Only one of the two sets is meant to run at a time: starting either direction cancels the
     * other if it is running.
     */
    private AnimatorSet mShowAnimationSet;
    private AnimatorSet mHideAnimationSet;
    /**
     * Holds the runnable posted by hideMenuDelay so that any later showMenu or hideMenu call can
     * remove it before it fires.
     */
    private Runnable mMenuShowRunnable;
    private TextView tvNight;
    ReaderActivityListener mListener;
    private ReaderProgressDialog mProgressDialog;




    /**
     * If the activity lookup yields null, init returns at once and every view field stays null;
     * isMenuHide then reports true.
     */
    public ListReaderMenuView(@NonNull Context context) {
        super(context);

        init((BaseActivity) AppUtils.getActivity(context));
    }

    /**
     * Goes through the animated, non-forced hide, so it does nothing while the listener asks for
     * the menu to stay shown.
     */
    private void hideMenuNow() {
        hideMenu();
    }

    private void showMenuIfAlwaysShown(DialogInterface dialog) {
        if (mListener != null && mListener.shouldShowMenuAlways())
            showMenu();
    }

    //快速收藏
    private void hideFavView() {
        mFavView.setVisibility(GONE);
    }

    /**
     * Posts an EventDetail on the rx bus before finishing, so subscribers hear of it while this
     * activity still exists.
     */
    private void finishActivity() {
        new EventDetail().sendRxBus();
        getActivity().finish();
    }

    private BaseActivity getActivity() {
        return (BaseActivity) AppUtils.getActivity(getContext());
    }

    /**
     * Falls back to an empty id when no listener is set; getComicId below does the same.
     */
    private String getChapterId(){
        String chapterId = "";
        if(mListener != null){
            chapterId = mListener.getCurChapterId();
        }
        return chapterId;
    }

    private String getComicId(){
        String comicId = "";
        if(mListener != null){
            comicId = mListener.getComicId();
        }
        return comicId;
    }


    private void init(BaseActivity act) {
        if (act == null) return;
        {
            mProgressDialog = new ReaderProgressDialog();
        }
        View view = View.inflate(getContext(), R.layout.reader_include_menu_layout, this);
        // The menu can only be moved off screen once its heights are measured, so the hide waits
        // for the first layout pass. A duration of 0 with keepTranslationY false places it off
        // screen at once. The listener removes itself so later layouts don't hide the menu again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Not forced: if the listener already asks for the menu to stay shown, this
                // initial hide is skipped.
                hideMenu(0, false);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        mMenuContainer = findViewById(R.id.reader_menu_dark_group);

        mFavView = findViewById(R.id.btnFav);
        mFavView.setOnClickListener(this);
        imgWaBao = findViewById(R.id.imgWaBao);
        imgWaBao.setOnClickListener(this);

        view.findViewById(R.id.reader_btn_list).setOnClickListener(this);
        view.findViewById(R.id.reader_btn_process).setOnClickListener(this);
        view.findViewById(R.id.reader_btn_brightness).setOnClickListener(this);
        tvNight = view.findViewById(R.id.reader_btn_night);
        tvNight.setOnClickListener(this);
        setNightText();




        mToolbar = view.findViewById(R.id.toolbar);
        mToolbarTitle = view.findViewById(R.id.toolbarTitle);
        mToolbarPress = view.findViewById(R.id.toolbarPress);
        view.findViewById(R.id.readerShareBtn).setOnClickListener(this);
        view.findViewById(R.id.readerDetailBtn).setOnClickListener(this);
        mToolbar.setTitle("");
        act.setSupportActionBar(mToolbar);
        if (act.getSupportActionBar() != null) act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mToolbarTitle.setText("");
        mToolbarPress.setText("");
        mToolbar.requestLayout();


    }




    private boolean isEmptyLayoutShowing() {
        if (mListener != null)
            return mListener.isEmptyLayoutShowing();
        return false;
    }




    private ObjectAnimator waBaotranslateAnimator;

    /**
     * Rotates the icon through 13 keyframes between -15 and 15 degrees, 150 ms per pass, repeated
     * 4 more times (750 ms in all). Each end posts a restart 2000 ms later, so the wiggle loops
     * until stopWabaoAnimal clears the field. The animator is built only while the field is null,
     * so a second call during the loop does nothing.
     */
    private void playWaboAnimator(final ImageView imgView) {
        if (imgView == null ) return;
        if (waBaotranslateAnimator == null) {
            waBaotranslateAnimator = ObjectAnimator.ofFloat(imgView, ROTATION, 0f, 5f, 10f, 15f, 10f, 5f, 0f, -5f, -10f, -15f, -10f, -5f, 0f);
            waBaotranslateAnimator.setRepeatCount(4);
            waBaotranslateAnimator.setDuration(150);
            waBaotranslateAnimator.setRepeatMode(ValueAnimator.RESTART);
            waBaotranslateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel() also ends the animation, so a restart is posted even after
                    // stopWabaoAnimal; the null check makes that late runnable do nothing.
                    imgView.postDelayed((new Runnable() {
                        @Override
                        public void run() {
                            if (waBaotranslateAnimator != null)
                                waBaotranslateAnimator.start();
                        }
                    }), 2000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            waBaotranslateAnimator.start();
        }
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        hideMenu(ANIMATION_DURATION, true);
    }

    /**
     * Hides after 1000 ms unless a showMenu or hideMenu call removes the stored runnable first.
     */
    public void hideMenuDelay() {
        postDelayed(mMenuShowRunnable = () -> {
            hideMenuNow();
        }, 1000);
    }


    /**
     * 是否正在进行动画
     */
    public boolean isAnimating() {
        return (mHideAnimationSet != null && mHideAnimationSet.isRunning()) ||
                (mShowAnimationSet != null && mShowAnimationSet.isRunning());
    }

    /**
     * 菜单是否隐藏
     */
    public boolean isMenuHide() {
        // True only when both bars are fully off screen. Example: panel height 120 at translation
        // 60 mid-animation is neither hidden here nor shown in isMenuShow.
        return mMenuContainer == null || mToolbar == null ||
                (mMenuContainer.getTranslationY() >= mMenuContainer.getMeasuredHeight()
                        && mToolbar.getTranslationY() <= -mToolbar.getMeasuredHeight());
    }


    /**
     * 菜单是否显示
     */
    public boolean isMenuShow() {
        return mMenuContainer != null && mToolbar != null
                && mMenuContainer.getTranslationY() <= 0f && mToolbar.getTranslationY() >= 0f;
    }

    /**
     * 阅读器Toolbar 是否显示
     */
    public boolean isToolbarShow() {
        return mToolbar != null && mToolbar.getTranslationY() >= 0;
    }




    public void notifyProgressChapterChanged() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.updateCurrentChapter();
    }


    @Override
    public void onClick(View v) {
        // Each tap is recorded by the tracker first, then a tap that comes too soon after the
        // previous one is dropped.
        Tracker.onClick(v);
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.readerShareBtn: {
                if (mListener != null) {
                    mListener.onShare("flayer");
                }
                break;
            }
            case R.id.btnFav: {
                if (mListener != null) mListener.onFav("chapter_read_right");
                break;
            }
           case R.id.imgWaBao:
               if(mListener != null){
                   mListener.onWabao();
               }
               break;
            case R.id.readerDetailBtn: {

                // preActivity is the activity below this one in the app's stack. If it is the
                // detail page for the same comic, or another reader, finishing returns to it.
                // Otherwise a detail page is launched and this one finishes. The slide transition
                // is applied on every path.
                AppCompatActivity act = AppManager.getAppManager().preActivity();
                if (act instanceof ComicDetailActivity && TextUtils.equals(getComicId(), ((ComicDetailActivity) act).comicId)) {
                    finishActivity();
                } else if (act instanceof ReaderActivityListener) {
                    finishActivity();
                } else {
                    ComicDetailActivity.launcher(getContext(), getComicId(), true, null);
                    getActivity().finish();
                }
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            }

            case R.id.reader_btn_list:
                if(mListener != null){
                    mListener.onListMenuClicked();
                }
                break;
            case R.id.reader_btn_process:
                //直接展示
                if (mListener != null) {
                    // Forced hide (isForceHide true), so the menu leaves even when it is meant to
                    // stay shown. Meanwhile showMenu refuses to run while this dialog is showing.
                    // Dismissing it shows the menu again only if the listener asks for an
                    // always-shown menu.
                    mProgressDialog.show(getActivity().getSupportFragmentManager(), ReaderProgressDialog.class.getSimpleName());
                    hideMenu(ANIMATION_DURATION, false, true);
                    mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mListener != null && mListener.shouldShowMenuAlways())
                                showMenu();
                        }
                    });
                }
                break;
            case R.id.reader_btn_brightness:
                // Forced hide with duration 0, so the menu vanishes at once before the brightness
                // dialog opens.
                hideMenu(0, false, true);
                ReaderBrightnessDialog.start(getActivity()).setOnDismissListener((dialog) -> showMenuIfAlwaysShown(dialog));
                break;
            case R.id.reader_btn_night:
                if(mListener != null){
                    mListener.onNight();
                }
                break;


        }
    }


    /**
     * position is zero-based. Example: position 4 in a chapter with image_num 20 gives " 5/20",
     * and image_num 0 or less gives an empty counter. A null chapter clears only the title and
     * leaves the counter as it was.
     */
    public void setCurrentChapter(ChapterBean currentChapter, int position) {
        if (currentChapter != null) {
            String positionStr = "";
            if(currentChapter.image_num <= 0){
                positionStr = "";
            }else {
                positionStr = " " +(position+1) + "/" +(currentChapter.image_num);
            }
            String chapterName = currentChapter.chapter_name;
            mToolbarTitle.setText(chapterName);
            mToolbarPress.setText(positionStr);
        } else {
            mToolbarTitle.setText(null);
        }
        mToolbarTitle.requestLayout();
    }


    /**
     * The tag "chapter_read_right" is the one onClick passes for btnFav. For that tag the menu
     * hides first and the button goes away after 300 ms, matching ANIMATION_DURATION. Any other
     * tag removes the button at once. Not followed always brings the button back.
     */
    public void setFollowed(boolean isFollow, String fav_from) {
        mFavView.setImageResource(isFollow ?  R.mipmap.ic_reader_float_fav_s: R.mipmap.ic_reader_float_fav);

        if (isFollow) {
            if(TextUtils.equals(fav_from, "chapter_read_right")){
                hideMenu();
                mFavView.postDelayed(()->{
                    hideFavView();
                }, 300);
            }else {
                mFavView.setVisibility(GONE);
            }

        } else  {
            mFavView.setVisibility(VISIBLE);
        }
    }

    public void setListener(ReaderActivityListener listener) {
        mListener = listener;
    }
    /**
     * Reads the "isnight" preference without changing it. The button text names the mode a tap
     * would switch to, and its selected state is the inverse of the night flag.
     */
    public void setNightText(){
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        if(tvNight != null){
            tvNight.setText(isNight?"白天":"夜间");
            tvNight.setSelected(!isNight);
        }
    }
    /**
     * Users for whom LoginHelper.isSvip is true never see the icon. The early return when it is
     * already visible keeps a running wiggle from restarting. The stop before the play is needed
     * because playWaboAnimator only builds an animator while the field is null.
     */
    public void setWabaoVisible(boolean visible){
        if(imgWaBao != null){
            if(visible && !LoginHelper.isSvip()){
                if(imgWaBao.getVisibility() == View.VISIBLE){
                    return;
                }
                imgWaBao.setVisibility(VISIBLE);
               stopWabaoAnimal();
               playWaboAnimator(imgWaBao);
            }else {
                imgWaBao.setVisibility(GONE);
                stopWabaoAnimal();
            }
        }

    }
    public void showMenu() {
        showMenu(ANIMATION_DURATION);
    }

    public void stopWabaoAnimal(){
        if(waBaotranslateAnimator != null){
            waBaotranslateAnimator.cancel();
            waBaotranslateAnimator = null;
        }
    }

    public void hideMenu(int duration, boolean keepTranslationY) {
        hideMenu(duration, keepTranslationY, false);
    }

    /**
     * Guards run in order: drop any pending delayed hide, then skip if the menu is already shown,
     * a show is running, or the progress dialog is open.
     */
    public void showMenu(int duration) {

        if (mMenuShowRunnable != null) {
            removeCallbacks(mMenuShowRunnable);
            mMenuShowRunnable = null;
        }

        if (isMenuShow())   //菜单已经显示则不继续执行动画
            return;

        if (mShowAnimationSet != null && mShowAnimationSet.isRunning())  //如果已经执行了显示动画，则不继续执行
            return;

        if(mProgressDialog != null && mProgressDialog.isShowing()){
            return;
        }

        mToolbar.setVisibility(View.VISIBLE);
        mMenuContainer.setVisibility(View.VISIBLE);


        if (mHideAnimationSet != null && mHideAnimationSet.isRunning()) {  //如果执行了隐藏动画，则取消动画
            mHideAnimationSet.cancel();
            mHideAnimationSet = null;
        }
        // Animating from the current translation rather than from off screen lets a show that
        // interrupts a hide continue from where the bars are.
        ObjectAnimator toolbarAnim = ObjectAnimator.ofFloat(mToolbar, "translationY", mToolbar.getTranslationY(), 0f);
        ObjectAnimator bottomMenuAnim = ObjectAnimator.ofFloat(mMenuContainer, "translationY", mMenuContainer.getTranslationY(), 0f);


        mShowAnimationSet = new AnimatorSet();
        mShowAnimationSet.setDuration(duration);
        mShowAnimationSet.playTogether(toolbarAnim, bottomMenuAnim);
        mShowAnimationSet.start();
        if (mListener != null) mListener.showSystemUI();

        //快速收藏
        mFavView.setClickable(true);
        mFavView.animate().alpha(1f).setDuration(duration).start();
        // Passing an empty tag takes the immediate branch of setFollowed, so the favorite button's
        // visibility is re-synced with the listener's follow state.
        setFollowed(mListener!=null && mListener.isFollowed(), "");
    }




    /**
     * isForceHide bypasses the always-shown check. The toolbar moves up by its own height and the
     * panel down by its own height. With keepTranslationY false the panel animates from its height
     * to its height. Example: height 120 goes from 120 to 120, so it leaves instantly while the
     * toolbar still slides.
     */
    public void hideMenu(int duration, boolean keepTranslationY, boolean isForceHide) {
        if (mMenuShowRunnable != null) {
            removeCallbacks(mMenuShowRunnable);
            mMenuShowRunnable = null;
        }

        if (!isForceHide) {
            if (mListener != null && mListener.shouldShowMenuAlways()) //菜单一直显示，则不处理隐藏菜单操作
                return;
        }


        if (isMenuHide()) {//菜单已经隐藏，不需要再进行动画
            return;
        }

        if (mHideAnimationSet != null && mHideAnimationSet.isRunning()) //如果已经执行了隐藏动画，则不继续执行
            return;

        if (mShowAnimationSet != null && mShowAnimationSet.isRunning()) {  //如果执行了显示动画，则取消动画
            mShowAnimationSet.cancel();
            mShowAnimationSet = null;
        }

        ObjectAnimator toolbarAnim = ObjectAnimator.ofFloat(mToolbar, "translationY", mToolbar.getTranslationY(), -mToolbar.getMeasuredHeight());
        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(mMenuContainer, "translationY",
                keepTranslationY ? mMenuContainer.getTranslationY() : mMenuContainer.getMeasuredHeight(),
                mMenuContainer.getMeasuredHeight());

        mHideAnimationSet = new AnimatorSet();
        mHideAnimationSet.setDuration(duration);
        mHideAnimationSet.playTogether(toolbarAnim, menuAnim);
        mHideAnimationSet.start();


        if (mListener != null) mListener.hideSystemUI();

        //快速收藏
        mFavView.setClickable(false);
        // The favorite button is made unclickable before it fades, so it cannot be tapped while
        // invisible; showMenu restores both.
        mFavView.animate().alpha(0f).setDuration(duration).start();
    }
}
