/*
 * Draws a battery icon from the measured size: a rounded outline, a head on the right, and a fill
 * whose width is proportional to mPower. setPower clamps the level and posts a redraw. setCharge
 * starts a Timer whose task steps chargePower through setPower to animate charging. Detaching
 * cancels the timer but keeps isCharge, and reattaching restarts it, so the animation survives
 * leaving and rejoining the window.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryView extends View {
    /** 当前电量 */
    private int mPower = 100;
    /** 电量模块留白 */
    private int margin = 0;
    /** 电池描边宽度 */
    private int border = 2;
    /** 电池圆角弧度的(部分)半径（长宽相等的话, 也是圆弧部分的半径） */
    private float radius = 4f;
    /** 是否充电中 */
    private boolean isCharge = false;

    /**
     * onMeasure overwrites width and height, so drawing uses the measured size rather than the
     * constructor's early reading.
     */
    private int width;
    private int height;
    private int chargePower;
    /**
     * This is non-null only while a charge animation is scheduled. setCharge and
     * onDetachedFromWindow cancel it and clear it to null.
     */
    private Timer mTimer;

    /**
     * 得到当前的电量
     */
    public int getPower() {
        return mPower;
    }


    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // 电池头部宽度
        float tip = width / 16.0f;

        // 绘制电池边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        // border / 2 is integer division, so border 2 insets by 1. With width 160, tip is 10 and
        // the outline spans x 1 to 149.
        RectF outline = new RectF(border / 2, border / 2, width - tip - border / 2, height - border / 2);
        canvas.drawRoundRect(outline, radius, radius, paint);

        // 绘制电池头
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        RectF outline2 = new RectF(width - tip - border / 2, this.height * 0.25f, width, this.height * 0.75f);
        canvas.drawRoundRect(outline2, radius, radius, paint);

        // 绘制当前电量

        float len = ((width - tip - border - margin) * mPower) / 100.0f;
        // The fill starts at border + margin and ends at len. With width 160, border 2, margin 0
        // and mPower 50, len = 148 * 50 / 100 = 74.
        RectF outline3 = new RectF(border + margin, border + margin, len, height - border - margin);
        canvas.drawRoundRect(outline3, radius, radius, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts the animation that onDetachedFromWindow stopped, because detaching clears
        // mTimer but leaves isCharge true.
        if (isCharge && mTimer == null) {
            setCharge(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    // 充电时会用到（充电动画用）
    public void setCharge(boolean isCharge) {
        // 新状态
        this.isCharge = isCharge;

        // 在需要的时候启动定时器，在不需要的时候停止
        // 如果旧定时器存在应该停止它，因为状态发生改变了
        if (mTimer != null) {
            // Any previous timer is cancelled first, so repeated calls never leave two timers
            // writing the level.
            mTimer.cancel();
            mTimer = null;
        }
        if (this.isCharge) {
            // 需要用充电动画则启动定时器
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Starting from 0, the ticks give 10, 20, and so on up to 100. The next tick
                    // reaches 110, which resets to 0, so the cycle repeats.
                    chargePower += 10;
                    if (chargePower > 100) {
                        chargePower = 0;
                    }
                    setPower(chargePower);
                }
            };
            chargePower = 0;
            mTimer = new Timer();
            // The first tick comes after 500 ms, then one tick every 300 ms on the Timer's own
            // thread.
            mTimer.scheduleAtFixedRate(mTimerTask, 500, 300);
        }
    }



    /**
     * Values outside the range are clamped to 0..100. postInvalidate is used because the charge
     * Timer calls this off the UI thread.
     */
    public void setPower(@IntRange(from = 1, to = 100) int power) {
        mPower = power;
        if (mPower < 0) {
            mPower = 0;
        }
        if (mPower > 100) {
            mPower = 100;
        }
        // postInvalidate only queues a redraw, so onDraw reads mPower later on the UI thread.
        postInvalidate();
    }
}
