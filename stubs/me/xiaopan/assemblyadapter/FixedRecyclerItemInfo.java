// Stand-in for AssemblyAdapter's FixedRecyclerItemInfo (me.xiaopan:assemblyadapter, not served): a
// header or footer row of an AssemblyRecyclerAdapter, shown only while enabled.
package me.xiaopan.assemblyadapter;

public class FixedRecyclerItemInfo {
    private final AssemblyRecyclerAdapter adapter;
    private final AssemblyRecyclerItemFactory itemFactory;
    private Object data;
    private boolean enabled = true;

    FixedRecyclerItemInfo(AssemblyRecyclerAdapter adapter, AssemblyRecyclerItemFactory itemFactory,
                          Object data) {
        this.adapter = adapter;
        this.itemFactory = itemFactory;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** Replaces the row's data and rebinds the list. */
    public void setData(Object data) {
        this.data = data;
        adapter.notifyDataSetChanged();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Shows or hides the row; the list is refreshed only when the state changes. */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        adapter.notifyDataSetChanged();
    }

    AssemblyRecyclerItemFactory getItemFactory() {
        return itemFactory;
    }
}
