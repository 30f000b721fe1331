/*
 * Binds ReaderActivity's list view, menu container, empty-state layout and battery float view by
 * ID. Each lookup is required and type-checked, so a missing or mistyped view fails at bind time.
 * Unbind nulls all four fields, then defers to the base binding.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.view.EmptyLayoutView;
import com.sina.anime.widget.reader.ReaderBatteryFloatView;
import com.sina.app.comicreader.comic.listview.ReaderListView;

public class ReaderActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
    private ReaderActivity target;

    @UiThread
    public ReaderActivity_ViewBinding(ReaderActivity target) {
        // The decor view is used as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted field names only appear in the error raised when a lookup fails.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.readerListView, "field 'mListView'", ReaderListView.class);
        target.mMenuGroup = Utils.findRequiredViewAsType(source, R.id.menuGroup, "field 'mMenuGroup'", FrameLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayoutView.class);
        target.mBatteryFloatView = Utils.findRequiredViewAsType(source, R.id.batteryFloatView, "field 'mBatteryFloatView'", ReaderBatteryFloatView.class);
    }

    @Override
    public void unbind() {
        ReaderActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mMenuGroup = null;
        target.mEmptyLayout = null;
        target.mBatteryFloatView = null;

        // The base binding is released only after this class's fields are nulled.
        super.unbind();
    }
}
