/*
 * Connects confirmBtn and selectedBtn to the dialog's click method through debounced listeners and
 * disconnects them in unbind. Both ids are required, so a layout missing either one throws during
 * construction.
 */
package com.sina.anime.ui.dialog.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class RechargeCancelDialog_ViewBinding implements Unbinder {
	private RechargeCancelDialog _target;

	private View _confirmBtnView;
	private View _selectedBtnView;

	@UiThread
	public RechargeCancelDialog_ViewBinding(RechargeCancelDialog target, View source) {
		// unbind clears this field. The listeners below capture the constructor parameter target,
		// not this field.
		_target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'click'");
		_confirmBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.selectedBtn, "method 'click'");
		_selectedBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		RechargeCancelDialog temp = _target;
		// Guards against unbinding twice.
		if (temp == null) throw new IllegalStateException("Bindings already cleared.");
		_target = null;

		// Removing the listeners drops the references that the anonymous listener classes hold to
		// the dialog.
		_confirmBtnView.setOnClickListener(null);
		_confirmBtnView = null;

		_selectedBtnView.setOnClickListener(null);
		_selectedBtnView = null;
	}
}
