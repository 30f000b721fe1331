// Stand-in for AssemblyAdapter's AssemblyRecyclerItem (me.xiaopan:assemblyadapter, not served by any
// registry): a RecyclerView.ViewHolder that inflates its layout and binds one data item.
package me.xiaopan.assemblyadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AssemblyRecyclerItem<DATA> extends RecyclerView.ViewHolder {
    private DATA data;

    public AssemblyRecyclerItem(int itemLayoutId, ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    public AssemblyRecyclerItem(View itemView) {
        super(itemView);
    }

    /** Called once after creation, before onConfigViews: the place to look up child views. */
    protected void onFindViews() {
    }

    /** Called once after onFindViews: the place to set listeners and fixed sizes. */
    protected abstract void onConfigViews(Context context);

    /** Called on every bind with the adapter position and the item's data. */
    protected abstract void onSetData(int position, DATA data);

    /** Stores the data, then lets the subclass show it. */
    void dispatchSetData(int position, DATA data) {
        this.data = data;
        onSetData(position, data);
    }

    public DATA getData() {
        return data;
    }

    public View getItemView() {
        return itemView;
    }

    /** A view of this item's layout by id. */
    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
