/*
 * Holds red packet float display data for an order. parse always records the order number. When a
 * package object is given, it also reads that object's fields and runs the image through
 * ImageUrlUtils.prefixUrl with the site image.
 */
package com.tortetor.common.bean.pay;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class RedPackageBean implements Serializable {
    public String package_float_img;
    public String package_float_title;
    public String package_float_intro;
    public long show_time_remain;
    public String package_share_url;

    /**
     * parse never sets these two, so it leaves them at these defaults.
     */
    public int page_type = 0;
    public boolean isAfterRecharge = false;

    public String product_price;
    public String orderNum;

    public void parse(String orderNum, String site_image, JSONObject userPackageObject) {
        this.orderNum = orderNum;
        if (userPackageObject != null) {
            package_float_img = userPackageObject.optString("package_float_img");
            package_float_img = ImageUrlUtils.prefixUrl(package_float_img, site_image);
            package_float_title = userPackageObject.optString("package_float_title");
            package_float_intro = userPackageObject.optString("package_float_intro");
            show_time_remain = userPackageObject.optLong("show_time_remain");
            package_share_url = userPackageObject.optString("package_share_url");
        }
    }

    public boolean shouldShowRedPkg() {
        // A show_time_remain of 0, which optLong also returns when the key is absent, hides the
        // packet.
        return show_time_remain > 0;
    }
}
