/*
 * Callback for selecting a list item, given its view, position, typed item and optional extras.
 */
package com.sina.anime.base;

import android.view.View;

public interface BaseOnItemClickListener<T> {
    boolean onSelected(View view, int position, T object, Object... extra);
}
