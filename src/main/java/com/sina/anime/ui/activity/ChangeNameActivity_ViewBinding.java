/*
 * Binds ChangeNameActivity's fields and click handler to its layout and undoes both on unbind. The
 * two-argument constructor runs the base binding, looks up the edit text, delete icon, button and
 * root layout by id, and gives the last three a debouncing listener that calls onViewClicked. Each
 * clickable view is also kept in its own field so unbind can remove its listener after nulling the
 * activity's fields.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class ChangeNameActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {

    private ChangeNameActivity target;

    /**
     * Held only so unbind can clear the listeners set in the constructor.
     */
    private View imgDelClickView;
    private View btnClickView;
    private View rootLayoutClickView;

    @UiThread
    public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
        // Searches from the window's decor view, which holds the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public void unbind() {
        ChangeNameActivity target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEditText = null;
        target.mImgDel = null;
        target.mBtn = null;
        target.rootView = null;

        // Removing the listeners stops later clicks from reaching an activity whose fields are
        // already null.
        imgDelClickView.setOnClickListener(null);
        imgDelClickView = null;
        btnClickView.setOnClickListener(null);
        btnClickView = null;
        rootLayoutClickView.setOnClickListener(null);
        rootLayoutClickView = null;

        super.unbind();

    }

    @UiThread
    public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        // The lookup is split into findRequiredView and castView so the same untyped View can fill
        // the field and receive the listener.
        View imgDelView = Utils.findRequiredView(source, R.id.imgDel, "field 'mImgDel' and method 'onViewClicked'");
        target.mImgDel = Utils.castView(imgDelView, R.id.imgDel, "field 'mImgDel'", ImageView.class);
        imgDelClickView = imgDelView;
        // DebouncingOnClickListener ignores a click arriving right after another one, so a double
        // tap does not start two name checks.
        imgDelView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btnView = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
        target.mBtn = Utils.castView(btnView, R.id.btn, "field 'mBtn'", TextView.class);
        btnClickView = btnView;
        btnView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rootLayoutView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onViewClicked'");
        target.rootView = Utils.castView(rootLayoutView, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
        rootLayoutClickView = rootLayoutView;
        rootLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

}
