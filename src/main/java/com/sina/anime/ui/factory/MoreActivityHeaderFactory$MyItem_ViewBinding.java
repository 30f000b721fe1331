/*
 * Connects a MoreActivityHeaderFactory.MyItem holder to its header row. The constructor looks up
 * the text view and the background view by id, and unbind sets both fields to null once, throwing
 * if it is called again.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class MoreActivityHeaderFactory$MyItem_ViewBinding implements Unbinder {
    private MoreActivityHeaderFactory.MyItem target;

    @UiThread
    public MoreActivityHeaderFactory$MyItem_ViewBinding(MoreActivityHeaderFactory.MyItem target,
                                                        View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'",
                TextView.class);
        // The background is taken as plain View because the holder only resizes it.
        target.mBgMore = Utils.findRequiredView(source, R.id.bg_more, "field 'mBgMore'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MoreActivityHeaderFactory.MyItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mBgMore = null;
    }
}
