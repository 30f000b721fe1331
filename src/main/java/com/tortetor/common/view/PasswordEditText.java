/*
 * The EditText's own text is the only digit state. appendText and deleteLast edit it, and a length
 * filter caps it. onTextChanged turns every edit into a redraw and one listener call, and onDraw
 * reads the text again to decide how many boxes to fill.
 */
package com.tortetor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Fixed-length PIN field drawn as a row of boxes, one character per box: dots while hidden, the
 * digits themselves in plain mode. Input comes from an on-screen keypad through appendText and
 * deleteLast, so the system keyboard is not used. The listener hears passwordIng on every change
 * and passwordFull once all boxes are filled.
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Drives the length filter, the full check and the number of boxes drawn, so all three change
     * together.
     */
    private static final int PASSWORD_LENGTH = 4;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBoxRect = new RectF();
    private PasswordFullListener mListener;
    private boolean mIsPlain;
    /**
     * Pixels per dp, read once; the sizes below are dp values times this, e.g. at density 3 the 12
     * dp gap is 36 px.
     */
    private float mDensity;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // The filter also trims longer appends: with three characters held, appending "56" keeps
        // only "5".
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // Taps never focus the field, which keeps the system keyboard away; all input goes through
        // the public methods.
        setFocusable(false);
        // Drops the default edit-text background, so the boxes drawn in onDraw are the only frame.
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(mDensity);
        mBoxPaint.setColor(0xffdddddd);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * mDensity);
        setMinHeight((int) (56 * mDensity));
    }

    public interface PasswordFullListener {
        void passwordFull(String password);

        void passwordIng(String password);
    }

    public void setPasswordFullListener(PasswordFullListener listener) {
        mListener = listener;
    }

    /**
     * Does not redraw; call refreshDisplay afterwards for the change to show.
     */
    public void setIsPlain(boolean isPlain) {
        mIsPlain = isPlain;
    }

    public void refreshDisplay() {
        invalidate();
    }

    /**
     * Ignored once every box holds a character.
     */
    public void appendText(String value) {
        if (getText() != null && getText().length() < PASSWORD_LENGTH) {
            append(value);
        }
    }

    public void deleteLast() {
        CharSequence text = getText();
        if (text != null && text.length() > 0) {
            // setText goes through onTextChanged as well, so deleting the fourth character reports
            // passwordIng with three.
            setText(text.subSequence(0, text.length() - 1));
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        if (mListener != null) {
            String password = text.toString();
            // The filter keeps the length at four at most, so this fires on each change that
            // leaves all boxes filled; appendText refuses more, so typing fires it once per fill.
            if (password.length() >= PASSWORD_LENGTH) {
                mListener.passwordFull(password);
            } else {
                mListener.passwordIng(password);
            }
        }
    }

    /**
     * super.onDraw is not called, so the real text and cursor never appear; only the boxes and
     * their contents are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 12 * mDensity;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Square boxes, as large as the height allows and the width leaves room for.
        float box = Math.min(height, (width - gap * (PASSWORD_LENGTH - 1)) / PASSWORD_LENGTH);
        // Centres the row: leftover width 300 - 4 * 57 - 72 = 0 puts the first box at the left
        // padding.
        float left = getPaddingLeft() + (width - box * PASSWORD_LENGTH - gap * (PASSWORD_LENGTH - 1)) / 2f;
        float top = getPaddingTop() + (height - box) / 2f;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        // Insetting by half the stroke keeps each outline inside its box instead of straddling the
        // edge.
        float half = mBoxPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float x = left + i * (box + gap);
            mBoxRect.set(x + half, top + half, x + box - half, top + box - half);
            canvas.drawRoundRect(mBoxRect, 4 * mDensity, 4 * mDensity, mBoxPaint);
            if (i < length) {
                float cx = mBoxRect.centerX();
                float cy = mBoxRect.centerY();
                if (mIsPlain) {
                    Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                    // ascent is negative and descent positive, so subtracting their mean moves the
                    // baseline down until the glyph's middle sits at cy.
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
                } else {
                    canvas.drawCircle(cx, cy, 5 * mDensity, mTextPaint);
                }
            }
        }
    }
}
