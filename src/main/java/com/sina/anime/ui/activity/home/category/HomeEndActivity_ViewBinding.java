/*
 * Butter Knife binding for HomeEndActivity. It finds toolbarMenuImg and routes its clicks to
 * toolbarMenuImageClick. unbind detaches the listener and drops the view reference.
 */
package com.sina.anime.ui.activity.home.category;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.tortetor.common.R;

public class HomeEndActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
	private HomeEndActivity activity;

	private View toolbarMenuView;

	@UiThread
	public HomeEndActivity_ViewBinding(HomeEndActivity activity, View source) {
		super(activity, source);

		this.activity = activity;

		toolbarMenuView = Utils.findRequiredView(source, R.id.toolbarMenuImg, "method 'toolbarMenuImageClick'");
		// DebouncingOnClickListener drops clicks that come in quick succession, on top of the
		// ClickUtil check in the activity.
		toolbarMenuView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// This uses the constructor parameter, not the field. Clicks would still reach the
				// activity after unbind nulls the field, so removing the listener in unbind is
				// what stops them.
				activity.toolbarMenuImageClick();
			}
		});
	}

	@Override
	public void unbind() {
		// Calling unbind twice throws, because the first call cleared the reference.
		if (this.activity == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.activity = null;

		toolbarMenuView.setOnClickListener(null);
		toolbarMenuView = null;

		super.unbind();
	}
}
