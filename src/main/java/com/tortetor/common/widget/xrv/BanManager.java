/*
 * One-span grid layout manager that scrolls vertically only while scrollEnabled is true and the
 * superclass also allows it.
 */
package com.tortetor.common.widget.xrv;

import androidx.recyclerview.widget.GridLayoutManager;

public class BanManager extends GridLayoutManager {

  private boolean scrollEnabled;

  @Override
  public boolean canScrollVertically() {
    return scrollEnabled && super.canScrollVertically();
  }

  protected BanManager() {
    super(null, 1);
  }
}
