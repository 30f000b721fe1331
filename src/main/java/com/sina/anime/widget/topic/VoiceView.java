package com.sina.anime.widget.topic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class VoiceView extends View {
    private Paint paintLine;

    private ArrayList<Integer> mValues = new ArrayList<>();

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVoiceView();
    }

    private void initVoiceView() {
        paintLine = new Paint();
        // The 20 px stroke is matched by the 20 in onDraw's spacing.
        paintLine.setStrokeWidth(20);//线宽
        paintLine.setAntiAlias(true);//抗锯齿
        paintLine.setColor(Color.WHITE);
        paintLine.setStrokeCap(Paint.Cap.ROUND);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // each value is drawn as a vertical bar centred on the view's middle
        for (int i = 0; i < mValues.size(); i++) {
            // Bars are spaced 30 px apart, a 20 px stroke plus a 10 px gap: i = 0 gives x = 30,
            // and i = 1 gives x = 60.
            float x = ((i + 1) * 20) + ((i + 1) * 10);
            // Bar length equals the value, using integer halves: a value of 7 gives 3 above and 3
            // below the centre.
            canvas.drawLine(x, getHeight() / 2 - mValues.get(i) / 2, x, getHeight() / 2 + mValues.get(i) / 2, paintLine);
        }
    }

    /**
     * Elements must be Integers, or get() in onDraw throws ClassCastException.
     */
    public void update(ArrayList data) {
        mValues.clear();
        mValues.addAll(data);
        invalidate();
    }
}
