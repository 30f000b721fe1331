package com.sina.app.comicreader.tucao;

import java.util.List;

public interface TcSource {

    interface CallBack {
        /**
         * tcs may be null or empty. Either one ends paging for the image.
         */
        void onSuccess(String image_id, int page, List<TcMessage> tcs);

        void onError(String image_id, int page, String msg);
    }

    /**
     * 请求弹幕列表
     *
     * @param page     页码, 从1开始
     * @param callback 回调
     * @return 是否需要去加载
     */
    boolean request(String image_id, int page, CallBack callback);

}
