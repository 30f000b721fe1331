/*
 * Holds one rank fragment, its rank type and a FilterApi bound to that fragment, plus a list of
 * RecommendBean that getDataSources exposes. requestPageDataSources has an empty body, so the list
 * only changes through callers that hold it.
 */
package com.sina.anime.control.home.rank;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.fragment.home.rank.HomeRankFragment;

import app.api.FilterApi;

import java.util.ArrayList;
import java.util.List;

public class HomeRankControl {

    private HomeRankFragment homeRankFragment;
    private FilterApi filterService;
    /**
     * Starts empty rather than null.
     */
    public String rankDesc = "";
    private List<RecommendBean> dataSources = new ArrayList<>();
    private String rankType;

    public HomeRankControl(HomeRankFragment homeRankFragment, String rankType) {
        this.homeRankFragment = homeRankFragment;
        this.rankType = rankType;
        filterService = new FilterApi(homeRankFragment);
    }

    public List<RecommendBean> getDataSources() {
        // Returns the live list, not a copy.
        return dataSources;
    }

    /**
     * 排行页数据
     */
    public void requestPageDataSources() {

    }

}
