/*
 * A link movement method that highlights the clickable span under the finger with a background
 * color while it is pressed and runs that span's click when the finger lifts. onTouchEvent maps
 * each touch point to a character offset, looks up clickable spans there and changes their
 * background span and selection according to the touch action.
 */
package com.sina.anime.view;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class VdmLinkMovementMethod extends LinkMovementMethod {

    private static VdmLinkMovementMethod sInstance;

    int hightLightBgColor;

    private VdmLinkMovementMethod(int bg_color) {
        hightLightBgColor = bg_color;
    }

    /**
     * Only the color from the first call is kept; every later call returns that same shared
     * instance.
     */
    public static VdmLinkMovementMethod getInstance(int bg_color) {
        if (sInstance == null) {
            sInstance = new VdmLinkMovementMethod(bg_color);
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates become layout coordinates by removing padding and adding scroll;
            // for example x 120 with left padding 20 and no scroll becomes 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // When several spans overlap the offset, only the first one is used.
                    link[0].onClick(widget);
                    buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    buffer.setSpan(new BackgroundColorSpan(hightLightBgColor), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Any movement adds a transparent background span and clears the selection,
                    // even if the finger stays on the link.
                    buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                }
                return true;
            } else {
                // Touches outside any link clear the selection and return false, leaving the event
                // unconsumed; actions other than down, move and up skip all of this and also
                // return false.
                Selection.removeSelection(buffer);

            }
        }
        return false;
    }
}
