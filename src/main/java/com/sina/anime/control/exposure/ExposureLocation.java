/*
 * Pages whose exposures are tracked; each constant pairs a label, sent as the fir_location value,
 * with the statistic id used for uploads.
 */
package com.sina.anime.control.exposure;

/**
 * 曝光位置，可以由页面开启合适的位置
 */
public enum ExposureLocation {

    /**
     * 推荐列表
     */
    HOME_RECOMMEND("推荐", "11001020"),

    /**
     * banner
     */
    HETAO_SHOP_BANNER("核桃商店", "11003001"),

    /**
     * Shares its label and id with HETAO_SHOP_BANNER, so both managers upload under the same id.
     */
    HETAO_SHOP("核桃商店", "11003001"),

    /**
     * 榜单
     */
    BANG_DAN("榜单", ""), //还没有确定统计id

    ;

    String location;
    String id;

    ExposureLocation(String location, String id) {
        this.location = location;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }
}
