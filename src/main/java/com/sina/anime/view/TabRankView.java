/*
 * Shows a list of LocationBean in a horizontal RecyclerView built on an AssemblyRecyclerAdapter
 * with a single RankTabFactory. The factory keeps the selected position. Both setData and a tab
 * tap update that position and then redraw the whole adapter. Taps reach this view through the
 * factory's item click listener, and are then forwarded to the outside OnTabClickListener.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.ui.factory.RankTabFactory;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

/**
 * Horizontal strip of rank tabs. A tap selects the tab, redraws the strip and then tells the
 * listener which tab (position and bean) was chosen.
 */
public class TabRankView extends RecyclerView {

    /**
     * The adapter is built on this very list, so setData changes it in place and notifies, rather
     * than handing the adapter a new list.
     */
    private final List<LocationBean> mData = new ArrayList<>();
    private final RankTabFactory mFactory = new RankTabFactory();
    private final AssemblyRecyclerAdapter mAdapter;
    private OnTabClickListener mListener;

    public TabRankView(Context context) {
        this(context, null);
    }

    public TabRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabRankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created after the layout manager is set and gets its factory before
        // setAdapter. That way the first layout already knows how to bind rows.
        mAdapter = new AssemblyRecyclerAdapter(mData);
        // Every row click from the factory is routed through onTabClick, which updates the
        // selection before the outside listener hears about it.
        mFactory.setOnSuperItemClickListener(this::onTabClick);
        mAdapter.addItemFactory(mFactory);
        setAdapter(mAdapter);
    }

    public interface OnTabClickListener {
        void onTabClick(int position, LocationBean locationBean);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list empties the strip. selectPos is given to the factory as it is, even when it
     * falls outside the new list.
     */
    public void setData(int selectPos, List<LocationBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The selection is set before notifyDataSetChanged so the rows bind with the new selected
        // position.
        mFactory.setSelectPos(selectPos);
        mAdapter.notifyDataSetChanged();
    }

    private void onTabClick(int position, LocationBean locationBean) {
        // A position of -1 comes from a row that is being removed.
        if (position < 0) {
            // Such clicks change neither the selection nor the listener.
            return;
        }
        // notifyDataSetChanged rebinds every row, so the tab that was selected before also loses
        // its selected look.
        mFactory.setSelectPos(position);
        mAdapter.notifyDataSetChanged();
        // The listener runs after the redraw. Without a listener a tap only moves the selection.
        if (mListener != null) {
            mListener.onTabClick(position, locationBean);
        }
    }
}
