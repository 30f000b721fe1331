/*
 * Item click callback passing the RechargeItem and its position in the list.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.bean.mobi.RechargeItem;

public interface OnRechargrItemClickListener {
    void onItemClicked(RechargeItem item, int position);
}
