// Stand-in for AssemblyAdapter's AssemblyRecyclerAdapter (me.xiaopan:assemblyadapter, not served by
// any registry): a RecyclerView adapter whose rows are enabled headers, then the data list, then
// enabled footers; each data item is shown by the first item factory whose isTarget accepts it.
package me.xiaopan.assemblyadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssemblyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List dataList;
    private final List<AssemblyRecyclerItemFactory> itemFactoryList = new ArrayList<>();
    private final List<FixedRecyclerItemInfo> headerItemList = new ArrayList<>();
    private final List<FixedRecyclerItemInfo> footerItemList = new ArrayList<>();
    /** Every factory that can create rows; the index is the view type. */
    private final List<AssemblyRecyclerItemFactory> viewTypeList = new ArrayList<>();

    public AssemblyRecyclerAdapter(List dataList) {
        this.dataList = dataList;
    }

    public AssemblyRecyclerAdapter(Object[] dataArray) {
        this.dataList = dataArray != null ? new ArrayList(Arrays.asList(dataArray)) : null;
    }

    public void addItemFactory(AssemblyRecyclerItemFactory itemFactory) {
        itemFactory.setAdapter(this);
        itemFactoryList.add(itemFactory);
        registerViewType(itemFactory);
    }

    public FixedRecyclerItemInfo addHeaderItem(AssemblyRecyclerItemFactory itemFactory, Object data) {
        return addFixedItem(headerItemList, itemFactory, data);
    }

    public FixedRecyclerItemInfo addFooterItem(AssemblyRecyclerItemFactory itemFactory, Object data) {
        return addFixedItem(footerItemList, itemFactory, data);
    }

    private FixedRecyclerItemInfo addFixedItem(List<FixedRecyclerItemInfo> list,
                                               AssemblyRecyclerItemFactory itemFactory, Object data) {
        itemFactory.setAdapter(this);
        registerViewType(itemFactory);
        FixedRecyclerItemInfo info = new FixedRecyclerItemInfo(this, itemFactory, data);
        list.add(info);
        notifyDataSetChanged();
        return info;
    }

    private void registerViewType(AssemblyRecyclerItemFactory itemFactory) {
        if (!viewTypeList.contains(itemFactory)) {
            viewTypeList.add(itemFactory);
        }
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public int getHeaderItemCount() {
        return enabledItems(headerItemList).size();
    }

    public int getFooterItemCount() {
        return enabledItems(footerItemList).size();
    }

    private static List<FixedRecyclerItemInfo> enabledItems(List<FixedRecyclerItemInfo> list) {
        List<FixedRecyclerItemInfo> enabled = new ArrayList<>();
        for (FixedRecyclerItemInfo info : list) {
            if (info.isEnabled()) {
                enabled.add(info);
            }
        }
        return enabled;
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + getDataCount() + getFooterItemCount();
    }

    /** The header or footer at the position, or null when it falls in the data list. */
    private FixedRecyclerItemInfo getFixedItem(int position) {
        int headerCount = getHeaderItemCount();
        if (position < headerCount) {
            return enabledItems(headerItemList).get(position);
        }
        int footerPosition = position - headerCount - getDataCount();
        return footerPosition >= 0 ? enabledItems(footerItemList).get(footerPosition) : null;
    }

    /** The data shown at the adapter position: header data, list item or footer data. */
    public Object getItem(int position) {
        FixedRecyclerItemInfo info = getFixedItem(position);
        return info != null ? info.getData() : dataList.get(position - getHeaderItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        FixedRecyclerItemInfo info = getFixedItem(position);
        if (info != null) {
            return viewTypeList.indexOf(info.getItemFactory());
        }
        Object data = getItem(position);
        for (AssemblyRecyclerItemFactory itemFactory : itemFactoryList) {
            if (itemFactory.isTarget(data)) {
                return viewTypeList.indexOf(itemFactory);
            }
        }
        throw new IllegalStateException("No item factory matches position " + position + ": " + data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewTypeList.get(viewType).dispatchCreateAssemblyItem(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AssemblyRecyclerItem) holder).dispatchSetData(position, getItem(position));
    }
}
