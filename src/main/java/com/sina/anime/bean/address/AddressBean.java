/*
 * Models one delivery address: parse copies the receiver fields and resolves five area ids against
 * an id-to-AreaBean map built by the list parser, and the two getters turn the resolved areas into
 * display text and a small JSON object for a web page. getWebViewAddressJSON reuses getAllAddress,
 * so both share its joining rules. isAddressDialogNeedUpdata is not set by any code here.
 */
package com.sina.anime.bean.address;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: 收货地址列表 每个地址类
 */
public class AddressBean implements Serializable {
    public String address_id;
    public String address_name;
    public String user_id;
    public String receiver_name;//收货人姓名
    public String receiver_tel;//收货人电话
    public int mStatus;
    public AreaBean contry; //国家
    public AreaBean provice;//省
    public AreaBean city;   //市
    public AreaBean town;   //镇
    public AreaBean street; //街道
    public String receiver_address = "";//收货人详细地址

    public boolean isAddressDialogNeedUpdata;//地址编辑dialog是否重新刷新地址目录

    public boolean isChecked;


    /**
     * jsonObject and areaMap must be non-null; the map is consulted only for ids that are
     * non-empty and not "0".
     */
    public void parse(JSONObject jsonObject, HashMap<String, AreaBean> areaMap) {
        address_id = jsonObject.optString("address_id");
        address_name = jsonObject.optString("address_name");
        user_id = jsonObject.optString("user_id");
        receiver_name = jsonObject.optString("receiver_name");
        // Only default_status 1 marks the address as checked.
        isChecked = jsonObject.optInt("default_status") == 1;

        // Ensures the receiver name and phone each hold a non-null string.
        receiver_name = receiver_name == null?"":receiver_name;
        receiver_tel = jsonObject.optString("receiver_tel");
        receiver_tel = receiver_tel == null?"":receiver_tel;

        String countryId = jsonObject.optString("receiver_country_id");
        // An id of "0" or empty means no area; an id missing from the map also leaves the field as
        // it was.
        if (!TextUtils.isEmpty(countryId) && !countryId.equals("0")) {
            if (areaMap.get(countryId) != null) {
                contry = areaMap.get(countryId);
            }
        }
        String proviceId = jsonObject.optString("receiver_provice_id");
        if (!TextUtils.isEmpty(proviceId) && !proviceId.equals("0")) {
            if (areaMap.get(proviceId) != null) {
                provice = areaMap.get(proviceId);
            }
        }

        String cityId = jsonObject.optString("receiver_city_id");
        if (!TextUtils.isEmpty(cityId) && !cityId.equals("0")) {
            if (areaMap.get(cityId) != null) {
                city = areaMap.get(cityId);
            }
        }

        String townId = jsonObject.optString("receiver_town_id");
        if (!TextUtils.isEmpty(townId) && !townId.equals("0")) {
            if (areaMap.get(townId) != null) {
                town = areaMap.get(townId);
            }
        }

        String streetId = jsonObject.optString("receiver_street_id");
        if (!TextUtils.isEmpty(streetId) && !streetId.equals("0")) {
            if (areaMap.get(streetId) != null) {
                street = areaMap.get(streetId);
            }
        }
        receiver_address = jsonObject.optString("receiver_address");


    }

    /**
     * 拼接省、市、镇、街道名称和详细地址，以空格分隔
     */
    public String getAllAddress() {
        // Country is never included. E.g. province P, no city, town T, address X yields "P T X";
        // with no province, the leading space before the city is removed by trim.
        StringBuilder stringBuilder = new StringBuilder();

        if (provice != null) {
            stringBuilder.append(provice.area_name);
        }

        if (city != null) {
            stringBuilder.append(" ");
            stringBuilder.append(city.area_name);
        }
        if (town != null) {
            stringBuilder.append(" ");
            stringBuilder.append(town.area_name);
        }
        if (street != null) {
            stringBuilder.append(" ");
            stringBuilder.append(street.area_name);
        }
        if (!TextUtils.isEmpty(receiver_address)) {
            stringBuilder.append(" ");
            stringBuilder.append(receiver_address);
        }
        return stringBuilder.toString().trim();

    }

    /**
     * 返回给webView使用的json字符串，包含id和address，出错时返回空字符串
     */
    public String getWebViewAddressJSON() {
        try {
            JSONObject data = new JSONObject();
            // Keys are id and address, e.g. {"id":"5","address":"P T X"}; any exception yields an
            // empty string instead.
            data.put("id", address_id);
            data.put("address", getAllAddress());
            return data.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
