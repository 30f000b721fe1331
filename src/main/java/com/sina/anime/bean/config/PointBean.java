/*
 * Carries click-tracking location values; all strings start as "", and setComicValue fills the
 * locations, index and comic id, returning this for chaining.
 */
package com.sina.anime.bean.config;

import java.io.Serializable;

/**
 * 点击的打点信息
 */

public class PointBean implements Serializable {
    public String fir_location;     //一级位置标识
    public String sen_location;     //二级位置标识
    public String comic_id = "";
    public String chapter_id = "";
    public String url   = "";
    public String order_id = "";
    public String index = "";
    public PointBean(){
        fir_location = "";
        sen_location = "";
        comic_id = "";
        chapter_id = "";
        url = "";
        order_id = "";
    }
 
    /**
     * 传入漫画信息的点击信息
     *
     * @return
     */
    public PointBean setComicValue(String fir_location, String sen_location, String index, String comic_id){
        this.fir_location = fir_location;
        this.sen_location = sen_location;
        this.index = index;
        this.comic_id = comic_id;
        return this;
    }
}
