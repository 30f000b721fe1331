/*
 * Builds each page of a pager from a list of rank items. isTarget accepts any List as page data.
 * createView wraps that list in a full-size vertical RecyclerView, and its adapter renders every
 * item through HomeEndItemFactory.
 */
package com.sina.anime.ui.factory.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;
import com.sina.anime.ui.factory.home.HomeEndItemFactory;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyPagerItemFactory;
import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

/**
 * One page of the recommend rank pager (RecommendRankFactory): the comics of one rank tab as a
 * vertical list; a tap opens the comic.
 */
public class RankPageListener extends AssemblyPagerItemFactory<List<HomeRecommendSubItemBean>> {

    @Override
    public boolean isTarget(Object data) {
        // The element type is not checked, so this factory claims every page whose data is a List
        // of any kind.
        return data instanceof List;
    }

    @Override
    public View createView(Context context, ViewGroup container, int position, List<HomeRecommendSubItemBean> rankItems) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each time the pager asks for this page, a new RecyclerView and adapter are built around
        // that page's list.
        AssemblyRecyclerAdapter adapter = new AssemblyRecyclerAdapter(rankItems);
        adapter.addItemFactory(new HomeEndItemFactory());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
