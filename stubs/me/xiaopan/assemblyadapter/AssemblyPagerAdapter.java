// Stand-in for AssemblyAdapter's AssemblyPagerAdapter (me.xiaopan:assemblyadapter, not served): a
// ViewPager adapter whose page for each data item is built by the first factory that accepts it.
package me.xiaopan.assemblyadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AssemblyPagerAdapter extends PagerAdapter {
    private List dataList;
    private final List<AssemblyPagerItemFactory> itemFactoryList = new ArrayList<>();

    public AssemblyPagerAdapter(List dataList) {
        this.dataList = dataList;
    }

    public void addItemFactory(AssemblyPagerItemFactory itemFactory) {
        itemFactoryList.add(itemFactory);
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object data = dataList.get(position);
        for (AssemblyPagerItemFactory itemFactory : itemFactoryList) {
            if (itemFactory.isTarget(data)) {
                View view = itemFactory.createView(container.getContext(), container, position, data);
                container.addView(view);
                return view;
            }
        }
        throw new IllegalStateException("No item factory matches page " + position + ": " + data);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are rebuilt after setDataList, so new data never shows in an old page. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
