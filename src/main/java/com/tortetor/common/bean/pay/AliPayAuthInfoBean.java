/*
 * Parser that reads authInfo from the "url" field of a JSON object; any other input leaves it an
 * empty string.
 */
package com.tortetor.common.bean.pay;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AliPayAuthInfoBean implements Parser<AliPayAuthInfoBean> {

  public String authInfo = "";

  @Override public AliPayAuthInfoBean parse(Object data, Object... args) throws Exception {
    if (data instanceof JSONObject) {
      JSONObject jsonObject = (JSONObject) data;
      authInfo = jsonObject.optString("url");
    }
    return this;
  }
}
