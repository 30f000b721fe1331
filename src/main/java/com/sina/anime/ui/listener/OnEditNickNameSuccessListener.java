/*
 * Reports a nickname edit outcome: success with a changed flag and the name, or cancel.
 */
package com.sina.anime.ui.listener;

public interface OnEditNickNameSuccessListener {
    void onEditNickNameSuccess(boolean isChange, String nickName);

    void onEditNickNameCancel();
}
