/*
 * Holds one shop product parsed from JSON and reports it to the exposure system through
 * ExposureData. It is always exposable, uses the default exposure time and the HETAO_SHOP
 * location, and sends parameters that name its tab and position. The tab label is chosen from the
 * tab_he_tao string array by product_type, and the position comes from index. parse reads neither
 * of those two fields, so they must be set through setProductType and setIndex before exposure.
 */
package com.sina.anime.bean.shop;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.control.exposure.ExposureData;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductItem implements Serializable, ExposureData {
    public String product_id;
    public String product_name = "";
    public String product_cover1;
    public int product_type;
    public long product_price;
    public long product_show_price;
    public long product_num;
    public long stock_num;

    /**
     * Position sent in the exposure parameters; 0 until setIndex is called.
     */
    public int index;

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureTime() {
        return ExposureManager.EXPOSE_DEFAULT_TIME;
    }

    @Override
    public ExposureLocation getExposureLocaton() {
        return ExposureLocation.HETAO_SHOP;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public JSONObject getExposureParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            // product_type 1 picks the first label, and any other value, including the default 0,
            // picks the second. Any exception here, such as a missing context or an array with
            // fewer than two entries, is caught, and the parameters put so far are returned.
            String[] titles = WeiBoAnimeApplication.gContext.getResources().getStringArray(R.array.tab_he_tao);
            if (product_type == 1) {
                jsonObject.put("position", titles[0]);
            } else {
                jsonObject.put("position", titles[1]);
            }
            // Sent as a string, e.g. index 4 becomes "4".
            jsonObject.put("index", "" + index);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * A null object leaves every field as it was; product_type is not read here.
     */
    public void parse(JSONObject object, String site_image) {

        if (object != null) {
            product_id = object.optString("product_id");
            product_name = object.optString("product_name");
            product_cover1 = object.optString("product_cover1");
            product_cover1 = ImageUrlUtils.prefixUrl(product_cover1, site_image);
            product_price = object.optLong("product_price");
            product_show_price = object.optLong("product_show_price");
            product_num = object.optLong("product_num");
            stock_num = object.optLong("stock_num");
        }
    }

    public void setProductType(int type){
        product_type = type;
    }
}
