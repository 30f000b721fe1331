/*
 * Produces the DividerConfig used by Y_DividerItemDecoration for one item position.
 */
package com.tortetor.common.widget.divider;

public class DividerProvider {
  public DividerConfig build() {
    throw null;
  }
}
