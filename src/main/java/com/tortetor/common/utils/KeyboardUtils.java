/*
 * Shows and hides the soft keyboard through InputMethodManager, using a window token to hide it
 * and a focused view to show it. The methods return false or do nothing when a window token or the
 * input service is missing.
 */
package com.tortetor.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class KeyboardUtils {

  public static boolean hideKeyboard(Activity activity) {
    // Without a window token the activity is not attached to a window, so there is nothing to hide
    // and false is returned.
    if (activity == null
            || activity.getWindow() == null
            || activity.getWindow().getDecorView() == null
            || activity.getWindow().getDecorView().getWindowToken() == null) {
      return false;
    }
    InputMethodManager imm =
            (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return false;
    }
    return imm.hideSoftInputFromWindow(
            activity.getWindow().getDecorView().getWindowToken(), 0);
  }

  public static boolean hideKeyboardView(View v) {
    // v itself must not be null; only its context and its window token are checked.
    if (v.getContext() == null
            || v.getWindowToken() == null) {
      return false;
    }
    InputMethodManager imm =
            (InputMethodManager)
                    v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return false;
    }
    return imm.hideSoftInputFromWindow(
            v.getWindowToken(), 0);
  }


  public static void showKeyboard(@NonNull View view) {
    if (view == null) {
      return;
    }
    view.requestFocusFromTouch();
    showSoftInput(view);
    // When layout is pending or the window lacks focus, the first request may not take effect, so
    // focus and show are retried once after 100 ms.
    if (view.isLayoutRequested() || !view.hasWindowFocus()) {
      view.postDelayed(() -> {
        view.requestFocusFromTouch();
        showSoftInput(view);
      }, 100);
    }
  }


  public static boolean showSoftInput(View view) {
    if (view == null) {
      return false;
    }
    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
    return imm != null && imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
  }
}
