/*
 * Butter Knife view binding for LoginActivity. The constructor looks up the container FrameLayout
 * in the source view and assigns it to the activity. unbind clears that field and then delegates
 * to the base binding.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.tortetor.common.R;

public class LoginActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
	private LoginActivity activity;

    @UiThread
	public LoginActivity_ViewBinding(LoginActivity activity, View source) {
		super(activity, source);

		this.activity = activity;

        // findRequiredViewAsType throws if the view is missing or of another type, and the quoted
        // field name appears in that error.
        activity.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		LoginActivity mTarget = this.activity;
		// A second unbind fails here because the first one nulled the reference.
		if (mTarget == null)
			throw new IllegalStateException("Bindings already cleared.");
		
		this.activity = null;

		mTarget.mContainer = null;

		super.unbind();
	}
}
