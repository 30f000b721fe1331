/*
 * Binds PicturePreviewActivity's pager, indicator and background fields from a view tree by ID,
 * failing when a view is missing or has the wrong type, and nulls those fields again on unbind
 * after the base binding's own work.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class PicturePreviewActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
    private PicturePreviewActivity target;

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
        // With no explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTextIndicator = Utils.findRequiredViewAsType(source, R.id.textIndicator, "field 'mTextIndicator'", TextView.class);
        target.mBgView = Utils.findRequiredView(source, R.id.bgView, "field 'mBgView'");
    }

    @Override
    public void unbind() {
        PicturePreviewActivity target = this.target;
        // Unbinding is one-shot; a second call throws because target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTextIndicator = null;
        target.mBgView = null;

        // The subclass fields are cleared first, then the base class clears its own.
        super.unbind();
    }
}
