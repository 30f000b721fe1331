/*
 * Parses a tucao list response whose payload sits under a single top-level key, building TucaoBean
 * messages matched to their authors through user_list. Messages whose text is empty after parsing
 * are dropped, so the result can be shorter than tucao_list.
 */
package com.sina.anime.bean.tucao;

import android.text.TextUtils;

import com.sina.app.comicreader.tucao.TcMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class TucaoListBean implements Parser<TucaoListBean> {

    public List<TcMessage> mTucaoList = new ArrayList<>();

    @Override
    public TucaoListBean parse(Object data, Object... objects) throws Exception {

        if (data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;
            Iterator<String> keys = result.keys();
            // Only the first key the iterator yields is read; any further keys are ignored.
            if (keys.hasNext()) {
                JSONObject json = result.optJSONObject(keys.next());
                if (json != null) {
                    String site_image = json.optString("site_image");
                    JSONArray tucao_list = json.optJSONArray("tucao_list");
                    JSONObject user_list = json.optJSONObject("user_list");
                    // Both tucao_list and user_list must be present; otherwise the list stays
                    // empty.
                    if (tucao_list != null && user_list != null && tucao_list.length() > 0) {
                        for (int i = 0; i < tucao_list.length(); i++) {
                            JSONObject tucaoJson = tucao_list.optJSONObject(i);
                            if (tucaoJson != null) {
                                // A user id that is absent from user_list gives a null row, and
                                // TucaoBean then leaves the avatar untouched.
                                JSONObject user_row = user_list.optJSONObject(tucaoJson.optString("user_id"));
                                TucaoBean bean = new TucaoBean().parse(tucaoJson, user_row, site_image);
                                if (!TextUtils.isEmpty(bean.msg)) {
                                    mTucaoList.add(bean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return this;
    }
}
