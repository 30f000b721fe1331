/*
 * Image view that paints its own placeholder while it has no drawable: a solid or
 * rounded-rectangle background, an optional circular border and faint two-row text centered in the
 * view. Once a drawable is set, onDraw hands off to normal image drawing and drops the cached
 * background shape. Corner radii come either from XML attributes in pixels or from setCornerRadii
 * in dp. Both feed the same cornerRadii array, which drawBackground turns into a ShapeDrawable on
 * first use.
 */
package com.tortetor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortetor.common.R;
import com.tortetor.common.utils.ScreenUtils;

public class InkImageView extends AppCompatImageView {
    private Paint borderPaint;
    private boolean hasBorder;
    /**
     * Upper bound in pixels for the placeholder text size; drawText also caps it at a quarter of
     * the view height.
     */
    private float textSize = 50f;

    /**
     * Built lazily on the first rounded draw and then reused; its color and radii are fixed at
     * creation until clearDrawable drops it.
     */
    private ShapeDrawable backgroundDrawable = null;
    private int backgroundColor = 0xffebedf0;
    /**
     * Eight values, an x and a y radius per corner; null means square corners and a plain color
     * fill.
     */
    private float[] cornerRadii;

    /**
     * -1 means not set; the constructor replaces it with the ink_drawable_height dimension.
     */
    private int inkDrawableHeight = -1;//水墨图的高度

    private TextPaint textPaint = new TextPaint();

    public InkImageView(Context context) {
        this(context, null);
    }

    public InkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int roundTopLeft = 0;
        int roundTopRight = 0;
        int roundBottomLeft = 0;
        int roundBottomRight = 0;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InkImageView);
            backgroundColor = array.getColor(R.styleable.InkImageView_inkBackgroundColor, 0xffebedf0);
            hasBorder = array.getBoolean(R.styleable.InkImageView_hasBorder, false);
            int borderColor = array.getColor(R.styleable.InkImageView_borderColor, 0xffcccccc);
            boolean realInk = array.getBoolean(R.styleable.InkImageView_realInk, true);
            inkDrawableHeight = array.getDimensionPixelSize(R.styleable.InkImageView_inkDrawableHeight, -1);
            // Read as a float attribute, falling back to the ink_text_size dimension in pixels.
            textSize = array.getFloat(R.styleable.InkImageView_inkTextSize, getResources().getDimensionPixelSize(R.DimenRes2.ink_text_size));

            int radius = array.getDimensionPixelSize(R.styleable.InkImageView_radius, 0);
            // Each corner attribute overrides the shared radius, so radius 8 px with radiusTopLeft
            // 0 rounds every corner except the top-left.
            roundTopLeft = array.getDimensionPixelSize(R.styleable.InkImageView_radiusTopLeft, radius);
            roundTopRight = array.getDimensionPixelSize(R.styleable.InkImageView_radiusTopRight, radius);
            roundBottomLeft = array.getDimensionPixelSize(R.styleable.InkImageView_radiusBottomLeft, radius);
            roundBottomRight = array.getDimensionPixelSize(R.styleable.InkImageView_radiusBottomRight, radius);
            array.recycle();

            // The border paint exists only when hasBorder is set and the color is not transparent;
            // onDraw treats a null paint as the signal to skip the border.
            if (hasBorder && borderColor != Color.TRANSPARENT) {
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth((float) ScreenUtils.dpToPxRounded(1.0F));
                borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setColor(borderColor);
            }
        }

        // Also covers views built from code, where attrs is null and the field keeps its -1
        // default.
        if (inkDrawableHeight < 0) {
            inkDrawableHeight = getResources().getDimensionPixelOffset(R.DimenRes2.ink_drawable_height);
        }

        //圆角相关
        if (roundTopLeft > 0 || roundTopRight > 0 || roundBottomLeft > 0 || roundBottomRight > 0) {
            // RoundRectShape takes corners clockwise from top-left, so bottom-right comes before
            // bottom-left.
            cornerRadii = new float[]{
                    (float) roundTopLeft, roundTopLeft, roundTopRight, roundTopRight,
                    roundBottomRight, roundBottomRight, roundBottomLeft, roundBottomLeft
            };
        }

        // Black at alpha 0x14, about 8 percent opacity, so the text reads as a faint watermark.
        textPaint.setColor(Color.parseColor("#14000000"));
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
    }

    private void clearDrawable() {
        backgroundDrawable = null;
    }

    public void setInkDrawableHeight(float dpHeight) {
        inkDrawableHeight = ScreenUtils.dpToPxRounded(dpHeight);
    }

    public void setInkDrawableResId(int drawableResId) {
    }

    private void drawBackground(float[] cornerRadii, Canvas canvas) {
        // With radii, the fill is a rounded rectangle covering the view; without them, a
        // non-transparent color floods the whole canvas.
        if (cornerRadii != null) {
            if (backgroundDrawable == null) {
                RoundRectShape roundRectShape = new RoundRectShape(cornerRadii, null, null);
                backgroundDrawable = new ShapeDrawable(roundRectShape);
                backgroundDrawable.getPaint().setColor(backgroundColor);
                backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);
            }
            // Bounds are reset on every draw, so the cached shape follows size changes.
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        } else if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor);
        }
    }

    public void drawText(Canvas canvas) {
        // A quarter of the height caps the size: a 120 px tall view gets at most 30 px text, even
        // if textSize is 50.
        int fontSize = getHeight() / 4;
        textPaint.setTextSize(Math.min(textSize, fontSize));
        // The layout is made two characters wide, so the four-character text wraps into centered
        // rows of two.
        float stringWidth = textPaint.measureText("漫画");
        float stringHeight = Math.abs(textPaint.ascent() + textPaint.descent());
        // Line spacing uses multiplier 1 plus 8 extra pixels between rows.
        StaticLayout staticLayout = new StaticLayout("脑洞漫画", textPaint, (int) stringWidth, Layout.Alignment.ALIGN_CENTER, 1f, 8f, false);
        canvas.save();
        // Shifting by minus half the layout size and then by half the view size puts the layout's
        // center on the view's center.
        canvas.translate(-staticLayout.getWidth() / 2, -staticLayout.getHeight() / 2);
        canvas.translate(getWidth() / 2, getHeight() / 2);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Input that is all zero or negative leaves the current radii untouched.
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            topLeft = ScreenUtils.dpToPxGlobal(topLeft);
            topRight = ScreenUtils.dpToPxGlobal(topRight);
            bottomLeft = ScreenUtils.dpToPxGlobal(bottomLeft);
            bottomRight = ScreenUtils.dpToPxGlobal(bottomRight);
            cornerRadii = new float[]{
                    topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft
            };
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the cached shape means it is rebuilt on the next placeholder draw.
        clearDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            drawBackground(cornerRadii, canvas);
            if (borderPaint != null) {
                float center = (float) getWidth() / 2;
                // Center and radius both come from the width, giving a circle that fills a square
                // view.
                canvas.drawCircle(center, center, center, borderPaint);
            }
            drawText(canvas);
        } else {
            // The placeholder shape is released once a real image is shown.
            clearDrawable();
            super.onDraw(canvas);
        }
    }
}
