/*
 * Gives a view press feedback without taking over its click handling. On ACTION_DOWN it shrinks
 * the view to 0.9 or 0.95 scale or fades it to 0.6 alpha, depending on type. On ACTION_UP or
 * ACTION_CANCEL it restores scale or alpha to 1. onTouch always returns false, so the view's own
 * touch handling still runs.
 */
package com.sina.anime.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 三种按压效果：透明度或缩放
 */
public class BtnEffectTouchListener implements View.OnTouchListener {
    //0.6透明度
    public static final int TYPE_ALPHA_6 = 2;
    //缩放效果0.9
    public static final int TYPE_SCALE_9 = 1;
    //缩放效果0.95
    public static final int TYPE_SCALE_95 = 3;
    /**
     * Defaults to the alpha effect; a type matching none of the three constants makes onTouch
     * change nothing at all.
     */
    private int type = TYPE_ALPHA_6;

    public BtnEffectTouchListener() {

    }

    public BtnEffectTouchListener(int type) {
        this.type = type;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case TYPE_SCALE_9:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(0.9f);
                        v.setScaleY(0.9f);
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is restored as well, otherwise a press that slides away or is taken
                    // by a parent would leave the view shrunk.
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1);
                        v.setScaleY(1);
                        break;
                }
                break;
            case TYPE_ALPHA_6:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1);
                        break;
                }
                break;
            case TYPE_SCALE_95:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(0.95f);
                        v.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1);
                        v.setScaleY(1);
                        break;
                }
                break;
        }
        return false;
    }
}
