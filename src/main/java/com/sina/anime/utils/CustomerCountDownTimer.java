/*
 * Runs the countdown on a resend button: each tick shows the whole seconds left in black with no
 * border and shows mLine. On finish, the button becomes clickable again with the fixed colour
 * 0xFFFF4D78 and hides mLine. isRunning lets callers check whether a countdown is showing.
 */
package com.sina.anime.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import com.tortetor.common.view.statebutton.StateButton;

/**
 * 倒计时
 */
public class CustomerCountDownTimer extends CountDownTimer {
    public boolean isRunning = false; //是否倒数
    StateButton mTextView;
    View mLine;

    public CustomerCountDownTimer(StateButton textView, View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mLine = view;
    }

    @Override
    public void onFinish() {
        isRunning = false;
        mTextView.setText("再次发送");
        mTextView.setClickable(true);

        mTextView.setTextSize(14);
        mTextView.setNormalTextColor(0xFFFF4D78);
        mTextView.setPressedTextColor(0xFFFF4D78);
        mTextView.setNormalStrokeColor(0xFFFF4D78);
        mTextView.setPressedStrokeColor(0xFFFF4D78);

        mLine.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59,400 ms shows "59s".
        long sec = millisUntilFinished / 1000;
        if (sec > 0) {
            isRunning = true;
            mTextView.setClickable(false);
            mTextView.setTextSize(20);

            mTextView.setText(sec + "s");

            mTextView.setNormalStrokeColor(Color.TRANSPARENT);
            mTextView.setPressedStrokeColor(Color.TRANSPARENT);
            mTextView.setNormalTextColor(Color.BLACK);
            mTextView.setPressedTextColor(Color.BLACK);

            mLine.setVisibility(View.VISIBLE);
        } else {
            this.onFinish();
        }

    }
}
