/*
 * Binds MoreActivity's recycler view field on construction and clears it on unbind, around the
 * base binding's own work.
 */
package com.sina.anime.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class MoreActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
	private MoreActivity target;

	@UiThread
	public MoreActivity_ViewBinding(MoreActivity target) {
		// Uses the window's decor view as the lookup root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MoreActivity_ViewBinding(MoreActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
	}

	@Override
	public void unbind() {
		MoreActivity target = this.target;
		// Unbinding twice throws, since the first call drops the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;

		super.unbind();
	}
}
