/*
 * Holds a user id and the two integer codes wb_verified and wb_verified_type, read from a JSON
 * object; a null object leaves them at 0 and null.
 */
package com.sina.anime.bean.user;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class UserOauthBean {
  public int wb_verified;
  public int wb_verified_type;
  public String user_id;

  public UserOauthBean() {
  }

  public UserOauthBean parse(@NonNull JSONObject jsonObject) {
    if (null != jsonObject) {
      wb_verified = jsonObject.optInt("wb_verified");
      wb_verified_type = jsonObject.optInt("wb_verified_type");
      user_id = jsonObject.optString("user_id");
    }
    return this;
  }


}
