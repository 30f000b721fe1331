/*
 * Callback delivering the refreshed check-in state as a single boolean.
 */
package com.sina.anime.ui.listener;

//设置刷新签到状态监听
public interface OnRefreshCheckInStateListener {
    void onCheckInStateRefreshed(boolean isCheckedIn);
}
