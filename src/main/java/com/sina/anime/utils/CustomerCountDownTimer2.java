/*
 * Shows a countdown on a TextView, disabling it and showing the seconds left on each tick, then
 * re-enabling it with the retry text when finished. isRunning reflects whether a countdown is in
 * progress.
 */
package com.sina.anime.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CustomerCountDownTimer2 extends CountDownTimer {
    public boolean isRunning = false; //是否倒数
    TextView mTextView;


    public CustomerCountDownTimer2(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;

    }

    @Override
    public void onFinish() {
        isRunning = false;
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isRunning = true;
        mTextView.setEnabled(false);
        // Seconds round down, so 4,999 ms shows 4.
        mTextView.setText("重新获取(" + millisUntilFinished/1000 + ")");

    }
}
