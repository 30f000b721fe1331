/*
 * Item click callback passing the MobiExchangeItemBean and its position in the list.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.bean.mobi.MobiExchangeItemBean;

public interface OnExchangeItemClickListener {
    public void onItemClicked(MobiExchangeItemBean bean, int position);
}
