/*
 * Callback through which a caller can be asked to reload its chest list.
 */
package com.sina.anime.widget.chest;

public interface ChestBoxListener {

    void refreshChestList();
}
