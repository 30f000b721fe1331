/*
 * Recolours mentions after each text change. It removes every mention span, then rescans the whole
 * text from the start, so an edit anywhere leaves the colouring consistent at the cost of one full
 * pass per change. Only the private span type is removed, so spans added by others stay in place.
 */
package com.sina.anime.widget.topic;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Topic editor that highlights mentions: every "@name" run (up to the next space) is coloured as
 * the text changes.
 */
public class MentionEditText extends AppCompatEditText {

    private static final int MENTION_COLOR = 0xff3f89e5;

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // Only MentionSpan instances are removed, which leaves other spans (such as the input
        // method's composing span) untouched.
        for (MentionSpan span : editable.getSpans(0, editable.length(), MentionSpan.class)) {
            editable.removeSpan(span);
        }
        String content = editable.toString();
        int at = content.indexOf('@');
        while (at >= 0) {
            int end = at + 1;
            // A run stops at whitespace or at the next "@". For example, "@a@b c" yields "@a" and
            // "@b".
            while (end < content.length() && !Character.isWhitespace(content.charAt(end)) && content.charAt(end) != '@') {
                end++;
            }
            // A lone "@" (followed by a space, another "@" or the end of the text) gets no span.
            if (end > at + 1) {
                // Exclusive bounds stop the span growing when text is typed at its edges; the next
                // change rescans anyway.
                editable.setSpan(new MentionSpan(), at, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The search resumes at the run's end, so an "@" that ended a run starts the next one.
            at = content.indexOf('@', end);
        }
    }

    private static class MentionSpan extends ForegroundColorSpan {
        MentionSpan() {
            super(MENTION_COLOR);
        }
    }
}
