/*
 * Turns a JSON object into three lists for a category screen: categories, end-status filter
 * options and pay-status filter options. parse reads the arrays "cate_list", "end_status_list" and
 * "comic_pay_status_list". It skips entries that are not JSON objects and hands each remaining
 * entry to CateBean or to one of the two inner beans. Results are appended to lists created with
 * the object, so calling parse twice on one instance doubles the entries. Input that is not a
 * JSONObject leaves the lists empty, and parse still returns this.
 */
package com.sina.anime.bean.home.category;

import com.sina.anime.bean.comic.CateBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class HomeCateListBean implements Parser<HomeCateListBean> {
    /**
     * parse never sets this flag, so it stays false unless a caller assigns it.
     */
    public boolean isEndActivity = false;
    public List<CateBean> cateBeans = new ArrayList<>();
    public List<EndStatusBean> endStatusBeans = new ArrayList<>();
    public List<PayStatusBean> payStatusBeans = new ArrayList<>();


    @Override
    public HomeCateListBean parse(Object data, Object... objs) throws Exception {
        // Input that is not a JSONObject, including null, skips all parsing and returns the
        // instance unchanged.
        if (data instanceof JSONObject) {
            JSONArray cateListJosnArray;
            JSONArray endStatusJsonArray;
            JSONArray payStatusJsonArray;
            JSONObject rootObject = (JSONObject) data;
            cateListJosnArray = rootObject.optJSONArray("cate_list");
            endStatusJsonArray = rootObject.optJSONArray("end_status_list");
            payStatusJsonArray = rootObject.optJSONArray("comic_pay_status_list");

            // A missing array gives null from optJSONArray and leaves its list empty. An array
            // like [{..}, 5, {..}] yields two beans, because optJSONObject returns null for the
            // number.
            if (cateListJosnArray != null) {
                for (int i = 0; i < cateListJosnArray.length(); i++) {
                    JSONObject jsonObject = cateListJosnArray.optJSONObject(i);
                    if (jsonObject != null) {
                        cateBeans.add(new CateBean().parse(jsonObject));
                    }
                }
            }

            EndStatusBean endStatusBean;
            if (endStatusJsonArray != null) {
                for (int i = 0; i < endStatusJsonArray.length(); i++) {
                    JSONObject jsonObject = endStatusJsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        endStatusBean = new EndStatusBean();
                        endStatusBean.parse(jsonObject);
                        endStatusBeans.add(endStatusBean);
                    }
                }
            }

            PayStatusBean payStatusBean;
            if (payStatusJsonArray != null) {
                for (int i = 0; i < payStatusJsonArray.length(); i++) {
                    JSONObject jsonObject = payStatusJsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        payStatusBean = new PayStatusBean();
                        payStatusBean.parse(jsonObject);
                        payStatusBeans.add(payStatusBean);
                    }
                }
            }
        }

        return this;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing HomeCateListBean; the
     * outer parse creates them from its own instance.
     */
    public class EndStatusBean {

        public String end_status = "";
        public String end_status_name = "";

        /**
         * optString returns "" for missing keys, so both fields stay non-null; a null object keeps
         * the "" defaults.
         */
        public EndStatusBean parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                end_status = jsonObject.optString("end_status");
                end_status_name = jsonObject.optString("end_status_name");
            }
            return this;
        }
    }

    /**
     * Same pattern as EndStatusBean, applied to the pay-status options.
     */
    public class PayStatusBean {
        public String comic_pay_status = "";
        public String comic_pay_status_name = "";

        public PayStatusBean parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                comic_pay_status = jsonObject.optString("comic_pay_status");
                comic_pay_status_name = jsonObject.optString("comic_pay_status_name");
            }
            return this;
        }
    }
}
