/*
 * Shows text cut to a set number of lines with a colored suffix label appended, and turns topic
 * ranges given as TopicBean start/end offsets into colored, clickable spans. setText stores the
 * full text and requests layout. onMeasure then calls resetText, which lays out the full text with
 * a StaticLayout copying the view's current layout settings. When that layout exceeds mFoldLine
 * lines, resetText binary-searches a prefix that, with the suffix, exactly fills those lines. The
 * result is shown through updateText, whose mIsInner flag stops setText from overwriting the
 * stored full text or requesting another layout. Touches pass through LinkTouchMovementMethod,
 * whose pressed-span state decides whether the view consumes them.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.anime.R;
import com.sina.anime.bean.topic.TopicBean;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 可折叠展开的TextView
 * <p>
 */

public class FolderTextView extends AppCompatTextView {
    /**
     * Number of visible lines used when the layout attribute is absent; obtainStyle throws for any
     * value below 1.
     */
    private static final int DEFAULT_FOLD_LINE = 3;
    private static final int DEFAULT_TAIL_TEXT_COLOR = Color.GRAY;
    private static final String DEFAULT_UNFOLD_TEXT = "[查看全部]";

    private static final String TAG = "FolderTextView";

    /**
     * Suffix added to folded text; every string built by tailorText ends with it, which
     * createFoldSpan relies on when it colors the last mUnFoldText.length() characters.
     */
    private String mUnFoldText;
    private int mFoldLine;
    private int mTailColor;
    /**
     * Unfolded text; resetText always rebuilds the displayed text from this field, never from what
     * is currently shown.
     */
    private String mFullText;
    /**
     * Set by updateText just before its super.setText call and cleared at the end of setText, so
     * it is true only during that one internal call.
     */
    private boolean mIsInner = false;

    /**
     * Topic ranges whose start and end are offsets into the full text; initFolderText replaces the
     * list by reference.
     */
    private List<TopicBean> topicList = new ArrayList<>();
    private TopicClickListener mTopicClickListener = null;

    /**
     * The list and listener are read when resetText next runs during measure; calling this before
     * setText makes the layout that setText requests pick them up. Returns this for chaining.
     */
    public FolderTextView initFolderText(List<TopicBean> list, TopicClickListener listener) {
        topicList = list;
        mTopicClickListener = listener;
        return this;
    }

    public interface TopicClickListener {
        void onTopicClick(TopicBean id);
    }

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Layout from super.onMeasure, still holding the text shown before resetText; its width is
        // reused for the rebuilt layout and its line count decides whether the height is
        // overridden.
        Layout layout = this.getLayout();

        // Replaces the shown text with the folded or topic-spanned version through updateText, so
        // no further requestLayout is queued from inside measure.
        this.resetText();

        Layout newLayout = makeTextLayout(layout, this.getText());
        // If the earlier layout had more than mFoldLine lines, the height is set to the rebuilt
        // text's height plus vertical padding, keeping the width from super.
        if (layout.getLineCount() > mFoldLine) {
            setMeasuredDimension(this.getMeasuredWidth(), newLayout.getHeight() + getPaddingTop() + getPaddingBottom());
        }

        // Reports the width and the rebuilt text's height in dp after every measure pass.
        if (onMeasureLayout != null) {
            onMeasureLayout.onMeasure(ScreenUtils.pxToDpRounded(getMeasuredWidth()),
                            ScreenUtils.pxToDpRounded(newLayout.getHeight()));
        }
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainStyle(context, attrs);
    }

    private void obtainStyle(Context context, AttributeSet attrs) {
        // Index 2 of the styleable feeds the suffix, index 0 the fold line count (default 3) and
        // index 1 the suffix color (default gray).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FolderTextView);
        mUnFoldText = typedArray.getString(2);
        if (mUnFoldText == null) {
            mUnFoldText = DEFAULT_UNFOLD_TEXT;
        }

        mFoldLine = typedArray.getInt(0, DEFAULT_FOLD_LINE);
        if (mFoldLine < 1) {
            throw new RuntimeException("foldLine must not less than 1");
        }

        mTailColor = typedArray.getColor(1, DEFAULT_TAIL_TEXT_COLOR);

        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the movement method sees the event; once one is installed, the view
        // reports the event as consumed only while a topic span is pressed, so touches elsewhere
        // fall through to the parent.
        boolean superResult = super.onTouchEvent(event);
        if (mLinkTouchMovementMethod != null) {
            return mLinkTouchMovementMethod.isPressedSpan();
        }
        return superResult;
    }

    public void setTailColor(int color) {
        // invalidate only redraws; the new color is applied when resetText next runs during a
        // measure, for example after setText.
        mTailColor = color;
        invalidate();
    }

    public void setUnFoldText(String unFoldText) {
        // Like setTailColor, takes effect only on the next measure.
        mUnFoldText = unFoldText;
        invalidate();
    }

    public void setFoldLine(int foldLine) {
        // requestLayout makes onMeasure refold the text with the new line count.
        mFoldLine = foldLine;
        requestLayout();
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The stored full text is replaced on every external call, and on an internal call only
        // while none is stored yet.
        if (TextUtils.isEmpty(mFullText) || !mIsInner) {
            mFullText = String.valueOf(text); // 把text转化为string储存。
        }
        super.setText(text, type);
        // Internal calls skip requestLayout because they come from onMeasure itself.
        if (!mIsInner) {
            requestLayout();
        }

        // Cleared so the next call counts as external unless updateText sets the flag again.
        mIsInner = false;
    }

    private Layout makeTextLayout(CharSequence text) {
        // Uses the view's current layout as the template, so the result is null before the first
        // layout exists.
        Layout layout = this.getLayout();
        return makeTextLayout(layout, text);
    }

    /**
     * Builds a StaticLayout with the view's paint and the template's width, alignment, spacing and
     * ellipsizing, so line counts match what the view would show; a null text is laid out as
     * empty.
     */
    private Layout makeTextLayout(Layout sourceLayout, CharSequence text) {
        if (text == null) {
            text = "";
        }

        StaticLayout staticLayout = null;
        if (sourceLayout != null) {

            int currentSdk = Build.VERSION.SDK_INT;
            // From API 23 the builder also copies break strategy and hyphenation; API 26 adds
            // justification and API 28 fallback line spacing. Older versions use the constructor
            // with the template's own spacing values.
            if (currentSdk >= Build.VERSION_CODES.M) {
                final StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text == null ? 0 : text.length(), getPaint(), sourceLayout.getWidth())
                        .setAlignment(sourceLayout.getAlignment())
                        .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                        .setIncludePad(getIncludeFontPadding())
                        .setBreakStrategy(getBreakStrategy())
                        .setEllipsize(getEllipsize())
                        .setEllipsizedWidth(sourceLayout.getEllipsizedWidth())
                        .setHyphenationFrequency(getHyphenationFrequency());
                if (currentSdk >= Build.VERSION_CODES.O) {
                    builder.setJustificationMode(getJustificationMode());
                }
                if (currentSdk >= Build.VERSION_CODES.P) {
                    builder.setUseLineSpacingFromFallbacks(isFallbackLineSpacing());
                }
                staticLayout = builder.build();
            } else {
                staticLayout = new StaticLayout(text, 0, text.length(), getPaint(), sourceLayout.getWidth(), sourceLayout.getAlignment(),
                        sourceLayout.getSpacingMultiplier(), sourceLayout.getSpacingAdd(), getIncludeFontPadding(), getEllipsize(), sourceLayout.getEllipsizedWidth());
            }
        }
        return staticLayout;
    }

    private void updateText(CharSequence text) {
        //设置此标识 使setText时不重新计算mFullText
        mIsInner = true;
        // TextView.setText(CharSequence) forwards to the overridden setText(CharSequence,
        // BufferType), which then sees mIsInner set.
        super.setText(text);
    }

    //只处理是否展开和收缩
    private void resetText() {
        // Measured against the full text, not the shown one, so earlier folding does not affect
        // the decision.
        Layout newLayout = makeTextLayout(mFullText);
        if ((newLayout != null) && (newLayout.getLineCount() > mFoldLine)) {
            SpannableString spannableString = createFoldSpan(mFullText);
            updateText(spannableString);
        } else {
            // The text fits, so it is shown whole with only topic spans applied.
            SpannableString spannableString = handleWeiboTopic(null,mFullText);
            updateText(spannableString);
        }
    }

    private SpannableString createFoldSpan(String text) {
        String halfText = tailorText(text);
        // halfText always ends with the suffix, so st is where it starts; e.g. a 40-char prefix
        // plus the 6-char default suffix gives length 46 and colors 40..46.
        int st = halfText.length() - mUnFoldText.length();
        int end = halfText.length();

        SpannableString spannableString = new SpannableString(halfText);
        spannableString.setSpan(new ForegroundColorSpan(mTailColor), st, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Topic spans are clamped so none reaches into the suffix.
        spannableString = handleWeiboTopic(spannableString, halfText); // 创建话题

        return spannableString;
    }

    private OnMeasureLayout onMeasureLayout;

    public void setOnMeasureLayout(OnMeasureLayout onMeasureLayout) {
        this.onMeasureLayout = onMeasureLayout;
    }

    public interface OnMeasureLayout {
        void onMeasure(int width, int height);
    }


    /** 剪裁二分定位,寻找裁剪点 */
    private String tailorText(String text) {
        // Binary search over prefix length using finPos: 0 means an exact fit, 1 too many lines,
        // -1 room left. E.g. with length 101 the first probe is 50; on 1 the range becomes 0..49
        // and the probe 24, on -1 it becomes 51..100 and the probe 75.
        int startIndex = 0;
        int endIndex = text.length() - 1;

        int midIndex = (startIndex + endIndex) / 2;
        int temp = finPos(text, midIndex);
        // Stops on an exact fit or when the range collapses; in the latter case no exact prefix
        // was found and tailorTextBackUp takes over.
        while (temp != 0 && endIndex > startIndex) {
            if (temp > 0) {
                endIndex = --midIndex;
            } else if (temp < 0) {
                startIndex = ++midIndex;
            }
            midIndex = (startIndex + endIndex) / 2;
            temp = finPos(text, midIndex);
        }
        if (temp == 0) {
            return text.substring(0, midIndex) + mUnFoldText;
        } else {
            return tailorTextBackUp(text);
        }
    }

    private String tailorTextBackUp(String text) {
        String fullText =text+ mUnFoldText;

        Layout layout = makeTextLayout(fullText);
        int lineCount = layout.getLineCount();
        if (lineCount > mFoldLine) {
            int end = layout.getLineEnd(mFoldLine - 1);
            if (text.length() < end) {
                end = text.length();
            }
            if(end<=1){
                return mUnFoldText;
            }
            return tailorText(text.substring(0, end - 1));
        }else{
            return fullText;
        }
    }

    /**
     * 寻找折叠点
     *
     * @param text          文本
     * @param midLen        中点
     */
    private int finPos(String text, int midLen) {
        int resultP = 0;
        //一半的index
        String halfFlag = text.substring(0, midLen) + mUnFoldText;
        //加一位
        String halfFlagAdd = text.substring(0, midLen) + mUnFoldText + "A";
        Layout layout = makeTextLayout(halfFlag);
        Layout layoutAdd = makeTextLayout(halfFlagAdd);

        int realLine = layout.getLineCount();
        int addLine = layoutAdd.getLineCount();

        if (realLine == mFoldLine && addLine == (mFoldLine + 1)) {
            //mFoldLine为所需行数
            resultP = 0;
        } else {
            // Exactly mFoldLine lines with room still left on the last one also gives -1, so the
            // search grows the prefix.
            if (realLine > mFoldLine) {
                resultP = 1;
            } else {
                resultP = -1;
            }
        }
        return resultP;
    }

    // 处理微博话题
    private SpannableString handleWeiboTopic(SpannableString spannableString,String fullText) {
        // Without a passed span string, one is built from fullText; a null fullText falls back to
        // the shown text for the clamping below.
        if (spannableString == null) {
            spannableString = new SpannableString(fullText);
        }
        if (fullText == null) {
            fullText = getText().toString();
        }

        // A fresh movement method is installed on every call, so pressed-span state from the
        // previous one no longer affects onTouchEvent.
        mLinkTouchMovementMethod = new LinkTouchMovementMethod();
        setMovementMethod(mLinkTouchMovementMethod);
        if (topicList != null && topicList.size() > 0) {
            int colorTopic = getContext().getResources().getColor(R.color.text_legal_topic);
            int topicSize = topicList.size();
            for (int i = 0; i < topicSize; i++) {
                TopicBean topicBean = topicList.get(i);

                final int mTopicStart = topicBean.start;
                final int mTopicEnd = topicBean.end;

                // Negative or empty ranges are skipped.
                if (mTopicStart < 0 || mTopicEnd <= mTopicStart) {
                    continue;
                }

                // 显示又可能存在折叠，需要特殊处理
                int start = Math.min(mTopicStart, fullText.length() - (fullText.endsWith(mUnFoldText)?mUnFoldText.length():0));
                int end = Math.min(mTopicEnd,  fullText.length() - (fullText.endsWith(mUnFoldText)?mUnFoldText.length():0));
                if (start == end){
                    continue;
                }

                MyClickableSpan span = new MyClickableSpan(topicBean);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(colorTopic), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Forwards a tap to mTopicClickListener with its TopicBean; updateDrawState keeps the base
     * link styling but drops the underline.
     */
    class MyClickableSpan extends ClickableSpan {
        private TopicBean mTopicBean;

        public MyClickableSpan(TopicBean bean) {
            mTopicBean = bean;
        }

        /**
         * 点击事件
         */
        @Override
        public void onClick(View widget) {
            LogUtil.logErrorTagged(TAG, "onClick " + mTopicBean.topicId + "  topicName:" + mTopicBean.topicName);
            if (mTopicClickListener != null) {
                mTopicClickListener.onTopicClick(mTopicBean);
            }
        }

        /**
         * 设置单独的样式
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private LinkTouchMovementMethod mLinkTouchMovementMethod;

    /**
     * Records the span pressed on ACTION_DOWN and hands the release to LinkMovementMethod, which
     * fires the click, only if the finger has not moved off that span.
     */
    public class LinkTouchMovementMethod extends LinkMovementMethod {

        private ClickableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(widget, buffer, event);
                if (mPressedSpan != null) {
                    // Selecting the span's range highlights it while it is held.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(mPressedSpan),
                            buffer.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ClickableSpan touchedSpan = getPressedSpan(widget, buffer, event);
                // Moving off the pressed span cancels both the press and the highlight.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // Up, cancel and any other action: the base method runs only while a span is still
                // pressed, then state is cleared, so these actions always return false.
                if (mPressedSpan != null) {
                    super.onTouchEvent(widget, buffer, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return mPressedSpan != null;
        }

        /**
         * Converts the touch point to layout coordinates by removing padding and adding scroll,
         * maps it to a character offset and returns the first ClickableSpan at that offset, or
         * null.
         */
        private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
            return null;
        }

        public boolean isPressedSpan() {
            if (mPressedSpan != null) {
                return true;
            }
            return false;
        }
    }
}
