/*
 * Wires AboutActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor hands the window's decor view as the search root to the two-argument
 * constructor, which runs the base binding first and then looks up each required view by id and
 * type. unbind works once: it drops the target, nulls the five fields and then unbinds the base
 * class.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {

    private AboutActivity target;


    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImg = null;
        target.mTextTitle = null;
        target.mTextVersion = null;
        target.mTextConnect = null;
        target.mTextCom = null;

        super.unbind();

    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted text names the field in the failure raised when the id is missing or the view
        // has another type.
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
        target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'mTextVersion'", TextView.class);
        target.mTextConnect = Utils.findRequiredViewAsType(source, R.id.textConnect, "field 'mTextConnect'", TextView.class);
        target.mTextCom = Utils.findRequiredViewAsType(source, R.id.textCom, "field 'mTextCom'", TextView.class);
    }

}
