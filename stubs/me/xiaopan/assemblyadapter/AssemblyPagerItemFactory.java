// Stand-in for AssemblyAdapter's AssemblyPagerItemFactory (me.xiaopan:assemblyadapter, not served):
// creates the page view for the data it accepts in isTarget.
package me.xiaopan.assemblyadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AssemblyPagerItemFactory<DATA> {

    /** Whether this factory shows the given page data. */
    public abstract boolean isTarget(Object data);

    /** Builds the page view for the data; the adapter adds it to the container. */
    public abstract View createView(Context context, ViewGroup container, int position, DATA data);
}
