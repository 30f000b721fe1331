/*
 * An adapter subclass whose protected constructor starts it with a null item list.
 */
package com.sina.anime.ui.adapter;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class RecommendAdapter extends AssemblyRecyclerAdapter {

    protected RecommendAdapter() {
        super((java.util.List) null);
    }
}
