/*
 * Plus/minus counter that inflates layout_number_picker and steps an integer by one on each tap
 * within [minValue, maxValue]. The number is shown in textResult. getResultValue reads it back
 * from that text, so the displayed text, not the field, is the value returned.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;

public class NumberPickerView extends RelativeLayout implements View.OnClickListener{

    /**
     * The value starts at 0, below the minimum of 1. With these defaults, minus does nothing and
     * the first plus tap gives 1.
     */
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int resultValue = 0;

    private RelativeLayout rootView;
    private FrameLayout plusContainer;
    private ImageView ivPlus;
    private FrameLayout minusContainer;
    private ImageView ivMinus;
    private TextView textDes;
    private TextView textResult;
    private Context context;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private boolean check() {
        return true;
    }

    private void initView() {
        inflate(context, R.layout.layout_number_picker, this);

        rootView = findViewById(R.id.rootView);
        plusContainer = findViewById(R.id.plusContainer);
        minusContainer = findViewById(R.id.minusContainer);
        ivPlus = findViewById(R.id.ivPlus);
        ivMinus = findViewById(R.id.ivMinus);
        textDes = findViewById(R.id.textDes);
        textResult = findViewById(R.id.textResult);
        textResult.setText(resultValue + "");

        plusContainer.setOnClickListener(this);
        minusContainer.setOnClickListener(this);
    }

    private void setMinAndMaxValue(int min, int max) {
        if(check()) {
            minValue = min;
            maxValue = max;
        }
    }

    /**
     * Always resets the minimum to 1 together with the new maximum.
     */
    public void setMaxValue(int max) {
        setMinAndMaxValue(1, max);
    }

    /**
     * The value is stored and shown as given. Bounds are applied only by the click handler.
     */
    public void setDefaultValue(int value) {
        if (check()) {
            resultValue = value;
            textResult.setText(resultValue + "");
        }
    }

    /**
     * Parses the current text and stores it back into resultValue. An empty text leaves the field
     * unchanged, and non-numeric text makes parseInt throw NumberFormatException.
     */
    public int getResultValue() {
        String result = textResult.getText().toString();
        if(!TextUtils.isEmpty(result)) {
            resultValue = Integer.parseInt(result);
        }
        return resultValue;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the app-log tracker before handling it.
        Tracker.onClick(v);
        // Bounds are checked before stepping, so a tap never moves the value past a bound. For
        // example, with max 3 and value 3, plus leaves 3. A value set outside the range stays
        // there until a tap moves it toward the range.
        if (v == minusContainer && resultValue > minValue) {
            resultValue = resultValue - 1;
        } else if (v == plusContainer && resultValue < maxValue) {
            resultValue = resultValue + 1;
        }
        // The text is rewritten on every click, even when the value did not change.
        textResult.setText(resultValue + "");
    }

    public void setDesTest(String testDes) {
        textDes.setText(testDes);
    }

    /**
     * Switches the text colours to white and swaps in the dark icon variants. Nothing switches
     * them back.
     */
    public void setDarkTheme() {
        textDes.setTextColor(Color.WHITE);
        textResult.setTextColor(Color.WHITE);
        ivMinus.setImageResource(R.mipmap.icon_minus_dark);
        ivPlus.setImageResource(R.mipmap.icon_plus_dark);
    }
}
