/*
 * Parses one page of experience-value history. Each element of the data array becomes an
 * ExperienceValueBean in mData, and the paging counters are copied from the same response object.
 */
package com.sina.anime.bean.experience_value;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ExperienceValueListBean implements Parser<ExperienceValueListBean> {
    public int page_num;
    public int rows_num;
    public int rows_total;
    public int page_total;
    public List<ExperienceValueBean> mData = new ArrayList<>();

    public ExperienceValueListBean() {
    }

    @Override
    public ExperienceValueListBean parse(Object data, Object... args) throws Exception {
        // Anything other than a JSONObject returns this untouched, with mData empty and the
        // counters at zero.
        if (data != null && data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.optJSONObject(i);
                    ExperienceValueBean bean = new ExperienceValueBean();
                    // A null element still adds a bean with unset fields, because
                    // ExperienceValueBean.parse skips null input, so mData keeps one entry per
                    // array slot.
                    bean.parse(i, object);
                    mData.add(bean);
                }
            }
            this.page_num = jsonObject.optInt("page_num");
            this.rows_num = jsonObject.optInt("rows_num");
            this.rows_total = jsonObject.optInt("rows_total");
            this.page_total = jsonObject.optInt("page_total");
        }
        return this;
    }

}
