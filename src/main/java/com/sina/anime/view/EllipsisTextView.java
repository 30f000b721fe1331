/*
 * Text view that cuts its text to mCollapsedLines lines and appends mCollapsedText, drawn in its
 * own colour. setEllipsisText stores the full text in mText, and each layout that yields more
 * lines than allowed posts applyState, which rebuilds the display text from mText. The rebuilt
 * text differs from mText, so applyState returns early on the next layout, which ends the cycle.
 * Text set with plain setText is only truncated if it equals mText.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.anime.R;

public class EllipsisTextView extends AppCompatTextView {

    private int ellipsisTextcolor;
    private int mCollapsedLines = 1;
    private String mText;
    private String mCollapsedText = "...";

    public EllipsisTextView(Context context) {
        this(context, null);
    }

    private void applyState() {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mText) || !mText.contentEquals(getText())) {
                    return;
                }
                String total = mText;
                int textEnd;
                // mCollapsedLines must be at least 1, because getLineEnd needs a valid line index.
                if ((mCollapsedLines - 1 < 0)) {
                    throw new RuntimeException("你在逗我？");
                } else {
                    textEnd = getLayout().getLineEnd(mCollapsedLines - 1); //在第几处断句
                }

                final int etLength = 2;
                // First backs off by the ellipsis length, or by two less when the ellipsis
                // contains "...": "..." backs off 1 character and "...more" backs off 5. If that
                // would reach 0 or below, the line end is kept.
                int before = textEnd - (mCollapsedText.contains("...") ? (mCollapsedText.length() - etLength) : mCollapsedText.length());
                textEnd = before > 0 ? before : textEnd;
                TextPaint paint = getPaint(); //获得画笔
                final int allVisibleWidth = mCollapsedLines * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()); //可用的全部宽度
                String elip = mCollapsedText;
                // The allowed lines are treated as one long line: 2 lines of 300px content width
                // allow 600px for the prefix plus the ellipsis, and characters are dropped one at
                // a time until that fits.
                while (paint.measureText(total.substring(0, textEnd) + elip) > allVisibleWidth) {
                    textEnd--; //依次销毁字符串中的字符
                }
                String newStr = total.substring(0, textEnd) + elip;
                SpannableString spannedText = new SpannableString(newStr);
                // Only the trailing mCollapsedText characters get the ellipsis colour.
                spannedText.setSpan(new ForegroundColorSpan(ellipsisTextcolor), newStr.length() - mCollapsedText.length(), newStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannedText);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int numlines = getLineCount();
        if (numlines > mCollapsedLines) {
            applyState();
        }
    }

    public void setEllipsisText(String text) {
        this.mText = text;
        setText(text);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //属性处理
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.EllipsisTextView,
                        defStyleAttr, 0);
        // Attribute indices are 0 for the line count (default 1), 1 for the ellipsis text (default
        // "...") and 2 for the ellipsis colour (default the current text colour).
        ellipsisTextcolor = a.getColor(2, getCurrentTextColor());
        mCollapsedLines = a.getInt(0, 1);
        String tv_erp = a.getString(1);
        mCollapsedText = tv_erp == null ? "..." : tv_erp;
        a.recycle();
        // Text given in XML becomes mText, so it is truncated as well.
        mText = getText() == null ? null : getText().toString();
    }
}
