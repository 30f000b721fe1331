/*
 * Holds a purchase's buy_num and vcoin_num counts read by parse. A missing key or null input
 * leaves the count at 0.
 */
package com.sina.anime.bean.user;

import java.io.Serializable;

import org.json.JSONObject;

public class PhysiaclBuyBean implements Serializable {
    public int buy_num;
    public int vcoin_num;

    public PhysiaclBuyBean parse(JSONObject json) {
        if (null != json) {
            buy_num = json.optInt("buy_num");
            vcoin_num = json.optInt("vcoin_num");
        }
        return this;
    }
}
