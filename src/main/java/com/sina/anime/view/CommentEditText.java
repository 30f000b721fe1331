/*
 * EditText that lets a listener see key events before the input method does. If the listener
 * returns true the event is consumed; otherwise, or with no listener, the default handling runs.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CommentEditText extends AppCompatEditText {
    private OnKeyPreImeListener mListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Falls back to the parent when there is no listener or the listener returns false.
        if (mListener == null || !mListener.onKeyPreIme(keyCode, event)) {
            return super.onKeyPreIme(keyCode,event);
        }
        return true;
    }

    public void setListener(OnKeyPreImeListener listener) {
        this.mListener = listener;
    }

    /**
     * Return true to consume the key before the input method sees it.
     */
    public interface OnKeyPreImeListener {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }

}
