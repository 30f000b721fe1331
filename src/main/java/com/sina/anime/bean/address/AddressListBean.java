/*
 * Parses an address list response: it first builds an id-to-area map from the arealist object,
 * then parses each data entry into an AddressBean that resolves its area ids through that map, and
 * records max_num. The map must be complete before any address is parsed.
 */
package com.sina.anime.bean.address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Description: 收货地址列表
 */
public class AddressListBean implements Parser<AddressListBean> {

    public int max_num;
    public List<AddressBean> mList = new ArrayList<>();

    @Override
    public AddressListBean parse(Object value, Object... params) throws Exception {
        if (value != null && value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;
            max_num = jsonObject.optInt("max_num");

            HashMap<String, AreaBean> areaMap = new HashMap<>();
            // Read as a plain value so that a non-object arealist, such as an array, simply leaves
            // the map empty.
            Object areaObj = jsonObject.opt("arealist");
            if (areaObj instanceof JSONObject) {
                JSONObject areaObject = (JSONObject) areaObj;
                Iterator it = areaObject.keys();
                while (it.hasNext()) {
                    JSONObject areaItem = areaObject.optJSONObject((String) it.next());
                    if (areaItem != null) {
                        AreaBean areaBean = new AreaBean();
                        areaBean.parse(areaItem);
                        // Keyed by each area's own area_id, not the arealist key; a repeated
                        // area_id keeps the last entry.
                        areaMap.put(areaBean.area_id,areaBean);
                    }
                }

            }

            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    AddressBean bean = new AddressBean();
                    bean.parse(object,areaMap);
                    mList.add(bean);
                }
            }
        }
        return this;
    }
}
