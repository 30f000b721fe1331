/*
 * Wires the story help dialog's views after its layout is inflated: the constructor puts the
 * description text view into the target's field and routes clicks on the close image to the
 * target's onViewClicked, and unbind undoes both.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class StoryHelpDialog_ViewBinding implements Unbinder {
    private StoryHelpDialog target;

    private View viewImgClose;

    @UiThread
    public StoryHelpDialog_ViewBinding(StoryHelpDialog target, View source) {
        this.target = target;

        View view;
        target.tvHelpDes = Utils.findRequiredViewAsType(source, R.id.tvHelpDes, "field 'tvHelpDes'", TextView.class);
        // The close view is kept in a field so unbind can remove its listener later;
        // DebouncingOnClickListener drops a click that arrives straight after one it already
        // handled.
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'onViewClicked'");
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryHelpDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHelpDes = null;

        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
