package com.sina.anime.ui.listener;

/**
 * 订阅漫画状态改变监听
 */
public interface OnFollowChangeListener {
    /**
     * 收藏成功
     *
     * @param comicId  漫画id
     * @param isDouble 是否双击
     * @param position 列表中的位置
     * @param from     来自
     */
    void onAddFollowSuccess(String comicId, int isDouble, int position, String from);

    /**
     * 收藏失败
     *
     * @param comicId  漫画id
     * @param isDouble 是否双击
     * @param position 列表中的位置
     * @param from     来自
     */
    void onAddFollowFailed(String comicId, int isDouble, int position, String from);

    /**
     * 取消收藏成功
     *
     * @param comicId  漫画id
     * @param isDouble 是否双击
     * @param position 列表中的位置
     * @param from     来自
     */
    void onDelFollowSuccess(String comicId, int isDouble, int position, String from);

    /**
     * 取消收藏失败
     *
     * @param comicId  漫画id
     * @param isDouble 是否双击
     * @param position 列表中的位置
     * @param from     来自
     */
    void onDelFollowFailed(String comicId, int isDouble, int position, String from);
}
