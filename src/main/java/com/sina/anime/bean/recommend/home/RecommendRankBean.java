/*
 * Pairs tab titles with per-tab lists of recommendation items for a ranking view.
 */
package com.sina.anime.bean.recommend.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendRankBean implements Serializable {
    public List<String> tabList = new ArrayList<>();
    public List<List<HomeRecommendSubItemBean>> rankList = new ArrayList<>();
}
