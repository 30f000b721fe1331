/*
 * Item click callback passing the TWItemBean and its position in the list.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.bean.touwei.TWItemBean;

public interface OnTouWeiItemClickListener {
    public void onItemClicked(TWItemBean twItemBean, int position);
}
