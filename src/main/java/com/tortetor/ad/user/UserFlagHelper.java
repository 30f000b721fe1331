/*
 * Returns the user_flag of the first UserBean found through DataBaseHelper, or an empty string
 * when there is none.
 */
package com.tortetor.ad.user;

import db.base.DataBaseHelper;

import com.tortetor.common.db.UserBean;

public class UserFlagHelper {

  public static String getUserFlag() {
    UserBean userBean = DataBaseHelper.first(UserBean.class);
    if (userBean != null) return userBean.user_flag;
    return "";
  }
}
