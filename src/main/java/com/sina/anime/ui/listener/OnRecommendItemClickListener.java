/*
 * Three click callbacks: a sub-item's RecommendBean, a replace action with a LocationBean and
 * index, and a look-more action that also receives a RecommendBean.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;

public interface OnRecommendItemClickListener {

    public void onRecommendSubItemClicked(RecommendBean recommendBean);

    public void onReplaceClicked(LocationBean locationBean, int index);

    public void onLookMoreClicked(RecommendBean locationBean);
}
