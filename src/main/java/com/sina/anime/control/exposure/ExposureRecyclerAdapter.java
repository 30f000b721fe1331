/*
 * RecyclerView adapter that registers each bound item with the exposure manager for its location
 * when the item's view is attached and unregisters it when the view is detached. Only items whose
 * data implements ExposureData and reports canExposure are routed, and only while the page context
 * given at construction reports a started page. The manager also checks its own page context, so
 * tracking needs both this context to be started and the manager's onPageStart to have been
 * called.
 */
package com.sina.anime.control.exposure;

import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.common.lock.statistic.PageLogHelper;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;

/**
 * 曝光的RecyclerView adapter父类
 */
public class ExposureRecyclerAdapter extends AssemblyRecyclerAdapter {
    /**
     * Dereferenced on every attach and detach, so it must be non-null.
     */
    PageLogHelper.PageContext pageLogContext;

    public ExposureRecyclerAdapter(PageLogHelper.PageContext pageLogContext, List list) {
        super(list);
        this.pageLogContext = pageLogContext;
    }

    public ExposureRecyclerAdapter(PageLogHelper.PageContext pageLogContext, Object[] objects) {
        super(objects);
        this.pageLogContext = pageLogContext;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (pageLogContext.isPageStarted()) {
            //页面已经准备好了，我们才进行曝光管理
            if (holder instanceof AssemblyRecyclerItem) {
                Object data = ((AssemblyRecyclerItem) holder).getData();
                if (data instanceof ExposureData) {
                    ExposureData dataObj = (ExposureData) data;
                    if (dataObj.canExposure()) {
                        // The item's own location picks the manager, so one adapter can feed
                        // several managers.
                        ExposureManager.getInstance(dataObj.getExposureLocaton())
                                .addExposureView(holder.itemView, dataObj);
                    }
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (pageLogContext.isPageStarted()) {
            //页面已经准备好了，我们才进行曝光管理
            if (holder instanceof AssemblyRecyclerItem) {
                Object data = ((AssemblyRecyclerItem) holder).getData();
                if (data instanceof ExposureData) {
                    ExposureData dataObj = (ExposureData) data;
                    if (dataObj.canExposure()) {
                        // Mirrors the attach path so the manager can stop the timer and decide
                        // whether the item counted.
                        ExposureManager.getInstance(dataObj.getExposureLocaton())
                                .removeExposureView(holder.itemView, dataObj);
                    }
                }
            }
        }
    }

}
