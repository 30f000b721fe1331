/*
 * Callbacks for a media picker: the full current selection list after each change, and a clicked
 * position.
 */
package com.sina.anime.ui.listener;

import java.util.List;

import sources.selector.bean.MediaBean;

public interface OnPhotoSelectChangedListener {
    void onSelecteChanged(List<MediaBean> selectImages);
    void onPictureClicked(int position);
}
