/*
 * Shows a three-column grid of ConstellationBean items built by pairing two int arrays index by
 * index. An AssemblyRecyclerAdapter draws them through a ConstellationFactory, and a click stores
 * the position on the factory and refreshes the grid. getConstellation reports the 1-based index
 * of the first bean flagged isSelected, or 0 when none is.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.bean.user.ConstellationBean;
import com.sina.anime.ui.factory.ConstellationFactory;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class ConstellationPickView extends FrameLayout {
	RecyclerView mPickList;
	private Context mContext;
	/**
	 * Both arrays start empty, so with these values the list is empty.
	 */
	private int[] array=new int[]{};
	private int[] arrayPress=new int[]{};

	public ConstellationPickView(@NonNull Context context) {
		this(context, null);
	}
	public ConstellationPickView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ConstellationPickView(@NonNull Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(mContext, attrs, defStyleAttr);
		this.mContext = mContext;
		init();
	}
	
	private List<ConstellationBean> constellations;
	private void init() {
		constellations=new ArrayList<>();
		// Items are paired only when both arrays have the same length; otherwise the list stays
		// empty.
		if(array.length==arrayPress.length){
			for(int i=0;i<array.length;i++){
				constellations.add(new ConstellationBean().setValue(array[i],arrayPress[i],false));
			}
		}
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_constellation_pick, this, true);
		mPickList = contentView.findViewById(R.id.pickList);
		mPickList.setLayoutManager(new GridLayoutManager(mContext,3));
		final AssemblyRecyclerAdapter mAdapter = new AssemblyRecyclerAdapter(constellations);
		ConstellationFactory factory=new ConstellationFactory();
		// The click passes the factory and adapter in, so selection state lives on the factory and
		// is redrawn by a full refresh.
		factory.setClickConstellation(position->{
			selectConstellation(factory,mAdapter,position);
		});
		mAdapter.addItemFactory(factory);
		mPickList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	private void selectConstellation(ConstellationFactory factory,AssemblyRecyclerAdapter adapter, int position) {
		if (constellations == null) {
			return;
		}
		factory.seleectPosition = position;
		adapter.notifyDataSetChanged();
	}

	/**
	 * For example a selected bean at index 4 returns 5.
	 */
	public int getConstellation() {
		if (constellations != null) {
			for (int indexSelect = 0; indexSelect < constellations.size(); indexSelect++) {
				if (constellations.get(indexSelect) != null && constellations.get(indexSelect).isSelected) {
					return indexSelect + 1;
				}
			}
		}
		// Zero means no bean is flagged as selected.
		return 0;
	}
}
