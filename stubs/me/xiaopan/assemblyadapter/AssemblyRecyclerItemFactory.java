// Stand-in for AssemblyAdapter's AssemblyRecyclerItemFactory (me.xiaopan:assemblyadapter, not served):
// creates the item views for the data it accepts in isTarget.
package me.xiaopan.assemblyadapter;

import android.view.ViewGroup;

public abstract class AssemblyRecyclerItemFactory<ITEM extends AssemblyRecyclerItem> {
    private AssemblyRecyclerAdapter adapter;

    /** Whether this factory shows the given data item. */
    public abstract boolean isTarget(Object data);

    public abstract ITEM createAssemblyItem(ViewGroup parent);

    /** The adapter this factory was added to, or null before it is added. */
    public AssemblyRecyclerAdapter getAdapter() {
        return adapter;
    }

    void setAdapter(AssemblyRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Creates the item and lets it find and configure its views once. */
    ITEM dispatchCreateAssemblyItem(ViewGroup parent) {
        ITEM item = createAssemblyItem(parent);
        item.onFindViews();
        item.onConfigViews(parent.getContext());
        return item;
    }
}
