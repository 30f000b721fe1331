package com.tortetor.common.db;

import db.base.DataBaseHelper;

/**
 * The last guest account, kept apart from UserBean so that a guest session can be restored
 * without a request after a phone account logs out. Only one row is stored.
 */
public class GuestUserBean extends DataBaseHelper {
    public String userId;
    public String userNickname;
    public String userAvatar;
    public String user_push_token;
    public String user_anon_no;
    public String user_flag;

    /**
     * Replaces the stored guest with a copy of the given guest user.
     */
    static void store(UserBean user) {
        GuestUserBean guest = new GuestUserBean();
        guest.userId = user.userId;
        guest.userNickname = user.userNickname;
        guest.userAvatar = user.userAvatar;
        guest.user_push_token = user.user_push_token;
        guest.user_anon_no = user.user_anon_no;
        guest.user_flag = user.user_flag;
        deleteAll(GuestUserBean.class);
        guest.save();
    }

    /**
     * A new, not yet stored UserBean for this guest.
     */
    public UserBean getUserBean() {
        UserBean user = new UserBean();
        user.userId = userId;
        user.userNickname = userNickname;
        user.userAvatar = userAvatar;
        user.user_push_token = user_push_token;
        user.user_anon_no = user_anon_no;
        user.user_anon_status = 1;
        user.user_flag = user_flag;
        return user;
    }
}
