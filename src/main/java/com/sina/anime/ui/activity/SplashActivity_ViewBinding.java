/*
 * Binds SplashActivity's four splash views by id and clears them on unbind; ButterKnife's
 * findRequired lookups fail at bind time when a view is missing or has the wrong type.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Without a source view, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSpBottomImage = Utils.findRequiredViewAsType(source, R.id.sp_bottom_image, "field 'mSpBottomImage'", ImageView.class);
        target.mAdsImageView = Utils.findRequiredViewAsType(source, R.id.sp_ad_image, "field 'mAdsImageView'", ImageView.class);
        target.mSpAdBottomImage = Utils.findRequiredViewAsType(source, R.id.sp_ad_bottom_image, "field 'mSpAdBottomImage'", ImageView.class);
        target.mJumpView = Utils.findRequiredView(source, R.id.sp_jump, "field 'mJumpView'");
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what showGuideAdImage's null check detects as an unbound
        // activity.
        target.mSpBottomImage = null;
        target.mAdsImageView = null;
        target.mSpAdBottomImage = null;
        target.mJumpView = null;

        super.unbind();
    }
}
