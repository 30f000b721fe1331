/*
 * Builds one activity list from two JSON arrays sharing a site_image prefix: all underway
 * activities first, then all not-yet-started ones, each marked with its state.
 */
package com.sina.anime.bean.active;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ActivePreAndIngListBean implements Parser {
    public List<ActiveBean> activeList = new ArrayList<>();

    @Override
    public Object parse(Object value, Object... params) throws Exception {
        if (value != null && value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;

            String siteImage = object.optString("site_image");

            //进行中
            JSONArray preArray = object.optJSONArray("underway_activity_list");
            // Despite the variable name, this array holds the underway list, tagged state 0.
            parseList(siteImage,preArray,0);

            //未开始
            JSONArray ingArray = object.optJSONArray("notbegin_activity_list");
            parseList(siteImage,ingArray,1);
        }
        return this;
    }

    /**
     * Missing or empty arrays add nothing; each element is parsed with the shared prefix and
     * appended in array order.
     */
    private void parseList(String siteImage,JSONArray jsonArray,int state){
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject activeObject = jsonArray.optJSONObject(i);
                ActiveBean activeBean = new ActiveBean().parse(activeObject,siteImage);
                // Any state other than 0 is stored as 1.
                if(state == 0){
                    activeBean.state = 0;
                }else{
                    activeBean.state = 1;
                }
                activeList.add(activeBean);
            }
        }
    }
}
