/*
 * Butter Knife binding for FocusComicsEmptyFactory.Item: the constructor finds the EmptyLayoutView
 * and its surrounding FrameLayout by id, checks their types and stores them on the item. unbind
 * clears both fields.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;

public class FocusComicsEmptyFactory$Item_ViewBinding implements Unbinder {
	private FocusComicsEmptyFactory.Item target;

	@UiThread
	public FocusComicsEmptyFactory$Item_ViewBinding(FocusComicsEmptyFactory.Item target, View source) {
		this.target = target;

		target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayoutView.class);
		target.fragmentEmpty = Utils.findRequiredViewAsType(source, R.id.fragmentEmpty, "field 'fragmentEmpty'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FocusComicsEmptyFactory.Item target = this.target;
		// Unbinding twice throws, because target is already null after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEmptyLayout = null;
		target.fragmentEmpty = null;
	}
}
