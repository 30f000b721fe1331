/*
 * Shows a tap-count overlay over the current activity. A full-size LinearLayout holding one
 * TextView is added to the android.R.id.content view and placed by margins relative to the tapped
 * view. Each digit is drawn as an image through an ImageSpan, and counts from 50 to 999 also get a
 * badge. The overlay, its parent and the last position stay in fields between calls, so repeated
 * taps reuse one overlay. Each call restarts a 500 ms timer that removes the overlay through
 * clear.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.anime.R;
import com.tortetor.common.utils.ScreenUtils;

public class LikeNumberModel {
    public static final int LIKE_ANIM_TYPE_COMMENT = 1;
    public static final int LIKE_ANIM_TYPE_POST = 2;
    public static final int LIKE_ANIM_TYPE_ITEM_POST = 3;
    public static final int LIKE_ANIM_TYPE_CHAPTER = 4;

    /**
     * 连赞View坐标
     **/
    private int[] position = new int[2];
    private ViewGroup parentView;

    private LinearLayout drawingView;
    private TextView comboNumber;

    private LinearLayout.LayoutParams comboLayoutParams;

    private Handler mHandler = new Handler();

    /**
     * A single Runnable instance, so removeCallbacks can cancel the removal posted by an earlier
     * call; the no-argument Handler runs it on the constructing thread's Looper.
     */
    private Runnable mRunnable = this::clear;

    /**
     * Any string other than a single digit from 1 to 9, including a non-digit, maps to the zero
     * image.
     */
    private static int getNumberImageResources(String number) {
        switch (number) {
            case "1":
                return R.mipmap.ic_num_1;
            case "2":
                return R.mipmap.ic_num_2;
            case "3":
                return R.mipmap.ic_num_3;
            case "4":
                return R.mipmap.ic_num_4;
            case "5":
                return R.mipmap.ic_num_5;
            case "6":
                return R.mipmap.ic_num_6;
            case "7":
                return R.mipmap.ic_num_7;
            case "8":
                return R.mipmap.ic_num_8;
            case "9":
                return R.mipmap.ic_num_9;
            default:
                return R.mipmap.ic_num_0;
        }
    }

    /**
     * Builds a new overlay bound to the given context. Its params object is kept in
     * comboLayoutParams so that later margin changes apply without setting it again.
     */
    private void initDrawingView(Context context) {
        drawingView = new LinearLayout(context);
        drawingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        drawingView.setGravity(Gravity.END);
        comboNumber = new TextView(drawingView.getContext());
        comboLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        comboNumber.setLayoutParams(comboLayoutParams);
        drawingView.addView(comboNumber);
    }

    /**
     * position must already hold the tapped view's window x and y. Margins and gravity that a
     * branch does not set keep their values from earlier calls on the same overlay.
     */
    private void setComboLayoutParams(int type, View itemView) {
        switch (type) {
            case LIKE_ANIM_TYPE_COMMENT:
                comboLayoutParams.topMargin = position[1];
                int comboRight;
                // Under END gravity this puts the text's right edge 15 px right of the view's left
                // edge; e.g. screen width 1080 and x 900 give a right margin of 165.
                comboRight = ScreenUtils.getScreenWidth() - (position[0] + 15);
                comboLayoutParams.rightMargin = comboRight;
                comboLayoutParams.bottomMargin = 10;
                break;
            case LIKE_ANIM_TYPE_POST:
                // POST places the text one item height above the view's top and centres it across
                // the screen; ITEM_POST, below, puts it a quarter of the height below the top.
                comboLayoutParams.topMargin = position[1] - itemView.getHeight();
                comboLayoutParams.bottomMargin = 10;
                comboLayoutParams.rightMargin = 0;
                drawingView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;

            case LIKE_ANIM_TYPE_ITEM_POST:
                comboLayoutParams.topMargin = position[1] + itemView.getHeight() / 4;
                comboLayoutParams.bottomMargin = 10;
                comboLayoutParams.rightMargin = 0;
                drawingView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case LIKE_ANIM_TYPE_CHAPTER:
                 // CHAPTER lifts the text two and a half item heights and centres it on the view's
                 // middle. It offsets both side margins by half of the TextView's width from its
                 // last layout, which is 0 before the first one. Control then falls through to
                 // default.
                 comboLayoutParams.topMargin = (int) (position[1] - (itemView.getHeight()*2.5));
                int marginRight = (ScreenUtils.getScreenWidth() - position[0]) - (itemView.getWidth()/2);
                int marginLeft = position[0] - (itemView.getWidth()/2);
                comboLayoutParams.leftMargin = marginLeft- (comboNumber.getWidth()/2);
                comboLayoutParams.rightMargin = marginRight- (comboNumber.getWidth()/2);
            default:
                break;

        }
    }


    /**
     * 清除View
     **/
    public void clear() {
        // Nulls both references so that the next showLikeText builds a new overlay; this does
        // nothing when no overlay is shown.
        if (drawingView == null || parentView == null) {
            return;
        }
        parentView.removeView(drawingView);
        parentView.requestLayout();
        drawingView = null;
        parentView = null;
    }

    /**
     * 绘制点赞+1
     */
    void showLikeText(String currentTimesPrefix, View v, int type) {
        Context context = v.getContext();

        // parentView is reset on each call; a null content view ends the call before the overlay
        // is touched.
        if ((parentView = (ViewGroup) AppUtils.getActivity(context).findViewById(android.R.id.content)) == null) {
            return;
        }

        if (drawingView == null) {
            initDrawingView(context);
        } else {
            /** 获取对应的Context，如果和当前不一样，则重新初始化*/
            if (drawingView.getContext() != context) {
                ViewGroup oldParent = (ViewGroup) drawingView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(drawingView);
                }
                initDrawingView(context);
            }
            parentView.removeView(drawingView);
            parentView.requestLayout();
        }
        // Cancelling the pending removal stops the earlier timer from clearing this new display
        // early.
        mHandler.removeCallbacks(mRunnable);
        parentView.addView(drawingView);
        v.getLocationInWindow(position);
        setComboLayoutParams(type, v);

        char[] charTimesPrefix = currentTimesPrefix.toCharArray();
        SpannableString ss = new SpannableString(currentTimesPrefix);

        /**设置数字图片*/
        for (int i = 0; i < charTimesPrefix.length; i++) {
            // Each character is covered by its digit image over the range i to i+1; the substring
            // check is always true for i below the length.
            if (!TextUtils.isEmpty(currentTimesPrefix.substring(i))) {
                String number = currentTimesPrefix.substring(i, i + 1);
                int imageRes = getNumberImageResources(number);
                ImageSpan imageSpan = new ImageSpan(context, imageRes);
                ss.setSpan(imageSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // parseInt needs currentTimesPrefix to be a decimal integer string. Counts from 50 to 98
        // get icon_like_number_manyi, 99 to 999 get icon_like_number_taibangla, and other counts
        // clear the badge.
        if (Integer.parseInt(currentTimesPrefix) > 49 && Integer.parseInt(currentTimesPrefix) < 1000) {
            Drawable drawable;
            if (Integer.parseInt(currentTimesPrefix) < 99) {
                drawable = v.getResources().getDrawable(R.mipmap.icon_like_number_manyi);
            } else {
                drawable = v.getResources().getDrawable(R.mipmap.icon_like_number_taibangla);
            }
            // setCompoundDrawables uses the drawable's own bounds, which are empty until set, so
            // they are set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            comboNumber.setCompoundDrawables(null, null, drawable, null);
            comboNumber.setCompoundDrawablePadding(15);
            comboNumber.setGravity(Gravity.CENTER);
        } else {
            comboNumber.setCompoundDrawables(null, null, null, null);
        }
        comboNumber.setText(ss);

        /**一定时间后消失*/
        mHandler.postDelayed(mRunnable, 500);

    }
}
