/*
 * Parses the credit-exchange page. It reads an exchange-rate description, with a default when it
 * is empty, the user's account row into mUserBean, and each product in credit_product_list into a
 * MobiExchangeItemBean. Products are appended, so the list grows if parse runs twice on one
 * instance.
 */
package com.sina.anime.bean.credit;

import com.sina.anime.bean.mobi.MobiExchangeItemBean;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.db.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CreditProductListBean implements Parser<CreditProductListBean> {

    public String config_desc;
    public UserBean mUserBean = new UserBean();
    public List<MobiExchangeItemBean> mProductList = new ArrayList<>();


    @Override
    public CreditProductListBean parse(Object obj, Object... objects) throws Exception {
        if (obj != null && obj instanceof JSONObject) {
            JSONObject jo = (JSONObject) obj;
            config_desc = jo.optString("config_desc");
            if (StringUtils.isEmpty(config_desc)) {
                // Default used when config_desc is missing or empty.
                config_desc = "1墨币====10喵饼";
            }

            //用户信息
            JSONObject userObj = jo.optJSONObject("user_row");
            if (userObj != null && mUserBean != null) {
                mUserBean.parse(userObj);
            }

            //商品列表
            JSONArray mallList = jo.optJSONArray("credit_product_list");
            if (mallList != null && mallList.length() > 0 && mProductList != null) {
                for (int i = 0, count = mallList.length(); i < count; i++) {
                    // Each product is built from its own entry together with the top-level
                    // site_image string.
                    MobiExchangeItemBean itemBean = new MobiExchangeItemBean().parse(
                            mallList.optJSONObject(i), jo.optString("site_image"));
                    mProductList.add(itemBean);
                }
            }
        }

        return this;
    }
}
