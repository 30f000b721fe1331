/*
 * Binds SlideFragment's view fields from a layout root and sends avatar clicks to onViewClicked.
 * The constructor looks up each view by id through Utils, which fails on a missing view or a view
 * of the wrong type. unbind nulls every field, detaches the click listener and then calls super. A
 * second unbind throws because target has already been cleared.
 */
package com.sina.anime.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.tortetor.ad.view.AdFeedView;
import com.weibo.comic.lite.R;

public class SlideFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
    private SlideFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View viewLoginAvatar;

    @UiThread
    public SlideFragment_ViewBinding(final SlideFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ik, "field 'mLoginAvatar' and method 'onViewClicked'");
        target.mLoginAvatar = Utils.castView(view, R.id.ik, "field 'mLoginAvatar'", ImageView.class);
        viewLoginAvatar = view;
        // Butterknife's debouncing listener drops repeated clicks that arrive before it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.st, "field 'mTextName'", TextView.class);
        target.mTextVipInfo = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTextVipInfo'", TextView.class);
        target.mTextHeTao = Utils.findRequiredViewAsType(source, R.id.sl, "field 'mTextHeTao'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ob, "field 'mRecyclerView'", RecyclerView.class);
        target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.g1, "field 'mDrawerView'", ConstraintLayout.class);
        target.ad1 = Utils.findRequiredViewAsType(source, R.id.c6, "field 'ad1'", AdFeedView.class);
        target.ad2 = Utils.findRequiredViewAsType(source, R.id.c7, "field 'ad2'", AdFeedView.class);
    }

    @Override
    public void unbind() {
        SlideFragment target = this.target;
        // target is cleared on the first unbind, so calling it twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoginAvatar = null;
        target.mTextName = null;
        target.mTextVipInfo = null;
        target.mTextHeTao = null;
        target.mRecyclerView = null;
        target.mDrawerView = null;
        target.ad1 = null;
        target.ad2 = null;

        // Clearing the listener stops the view from holding the fragment through the anonymous
        // listener, which captures target.
        viewLoginAvatar.setOnClickListener(null);
        viewLoginAvatar = null;

        super.unbind();
    }
}
