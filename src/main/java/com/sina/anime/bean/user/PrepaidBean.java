/*
 * Parses one page of a recharge history list. The paging counters come from page_num, rows_num,
 * rows_total and page_total. Each element of the data array is handed to
 * PrepaidParseBean.parseData and appended to parseList.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PrepaidBean implements Parser<PrepaidBean> {

    public int pageNum;
    public int rowsTotal;
    public int pageTotal;
    public int rowsNum;

    public List<PrepaidParseBean> parseList;

    /**
     * Creating the list here keeps parseList non-null even when parse never runs or the data array
     * is missing.
     */
    public PrepaidBean() {
        parseList = new ArrayList<>();
    }

    @Override
    public PrepaidBean parse(Object object, Object... args) throws Exception {
        if (object != null && object instanceof JSONObject) {
            JSONObject itemObj = (JSONObject) object;

            pageNum = itemObj.optInt("page_num");
            rowsNum = itemObj.optInt("rows_num");
            rowsTotal = itemObj.optInt("rows_total");
            pageTotal = itemObj.optInt("page_total");

            JSONArray jsonArray = itemObj.optJSONArray("data");
            // A missing data array leaves parseList empty; rows are appended, so parsing twice
            // into one instance adds the rows again.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element yields null here; parseData accepts that and returns an
                    // all-default entry, which is still added.
                    JSONObject jsonData = jsonArray.optJSONObject(i);
                    PrepaidParseBean prepaidParseBean = new PrepaidParseBean();
                    parseList.add(prepaidParseBean.parseData(jsonData));
                }
            }
        }

        return this;
    }
}
