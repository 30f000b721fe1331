package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ArrowRefreshImageView extends AppCompatImageView {

    boolean isRunning = false;

    public ArrowRefreshImageView(Context context) {
        super(context);
    }

    public ArrowRefreshImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowRefreshImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once a frame has been drawn while an AnimationDrawable is running, later draws
        // return here for as long as the drawable is still running.
        if(isRunning && (getDrawable() instanceof AnimationDrawable) && ((AnimationDrawable) getDrawable()).isRunning()){
            return;
        }

        if((getDrawable() instanceof AnimationDrawable) && ((AnimationDrawable) getDrawable()).isRunning()){
            isRunning = true;
        }else{
            isRunning = false;
        }

        super.onDraw(canvas);
    }
}
