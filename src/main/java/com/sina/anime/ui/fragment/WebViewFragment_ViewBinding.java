package com.sina.anime.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;

/**
 * Binds the webView and proBar views of the inflated layout to the fragment's webView and
 * progressBar fields after the base class binding, and clears both in unbind.
 * findRequiredViewAsType throws if either view is missing or has the wrong type. unbind nulls
 * target before clearing, so a second call throws IllegalStateException.
 */
public class WebViewFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.proBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    super.unbind();
  }
}
