/*
 * Keeps the comment messages for one image_id in a LoopQueue and decides, on each call, which of
 * them to draw. getShowQueue walks from the queue's front and recycles finished messages by
 * resetting them and advancing the front. It collects messages that have fully entered the view
 * and stops at the first one still entering. Near the end of the loaded data it asks the TcSource
 * for the next page; the callbacks then append that page or record a failure time. Request keys
 * have the form "imageId-page" and block duplicate and rapid repeat requests. setSection switches
 * images and empties both queues.
 */
package com.sina.app.comicreader.tucao;

import android.content.Context;

import com.sina.app.comicreader.comic.messages.Section;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TcManager implements TcSource.CallBack {

    @Override
    public void onError(String image_id, int page, String msg) {
        String requestKey = image_id + "-" + page;
        mRequesting.remove(requestKey);
        // A failed page keeps its time, so the next try waits out the 5-second window in
        // getShowQueue.
        mRequestTime.put(requestKey, System.currentTimeMillis());
    }

    @Override
    public void onSuccess(String image_id, int page, List<TcMessage> tcs) {
        String requestKey = image_id + "-" + page;
        mRequesting.remove(requestKey);
        mRequestTime.remove(requestKey);
        // Results for an image other than the current one are dropped, after the request
        // bookkeeping has already been cleared.
        if (!mImageId.equals(image_id)) {
            return;
        }
        mQueue.addPage(tcs);
    }

    private Context mContext;
    private Tucao mTucao;
    private String mImageId = "";
    private LoopQueue<TcMessage> mQueue = new LoopQueue<>();
    private List<TcMessage> mShowQueue = new LinkedList<>();
    private Map<String, Boolean> mRequesting = new HashMap<>();
    private Map<String, Long> mRequestTime = new HashMap<>();

    public TcManager(Context context, Tucao tucao) {
        mContext = context;
        mTucao = tucao;
    }

    public List<TcMessage> getShowQueue() {
        // A newly posted message for this image is put first, and resetPosition restarts playback
        // from it.
        TcMessage msg = mTucao.getNewTcMessage();
        if ((msg != null) && mImageId.equals(msg.image_id)) {
            mTucao.setNewTcMessage(null);
            mQueue.add(msg, 0);
            resetPosition();
        }
        mShowQueue.clear();
        // the queue's front moves while iterating, so remember where the walk started
        int start = mQueue.front;
        int front = start;
        if (!mQueue.isEmpty()) {
            while (true) {
                TcMessage tc = mQueue.get(front);
                // Finished messages are recycled: their state is reset, their avatar count is
                // released, and the queue's front moves past them.
                if (tc.showEnd) {
                    tc.reset();
                    mTucao.getImageLoader().stop(mContext, tc);
                    mQueue.moveNext();
                } else if (tc.showFull) {
                    mShowQueue.add(tc);
                } else {
                    mShowQueue.add(tc);
                    break;
                }
                front++;
                // At the end of the list, if more pages may exist, the walk stops to wait for
                // them; otherwise it wraps to 0. Reaching start again ends the loop, so each index
                // is visited at most once per call.
                if (front >= mQueue.size()) {
                    if (mQueue.hasMore) {
                        break;
                    }
                    front = 0;
                }
                if (front == start) {
                    break;
                }
            }
        }
        // Example: with 20 loaded messages, page curPage+1 is requested once the walk ends at
        // index 19 or beyond, or when the queue is empty.
        if (mQueue.hasMore && (mQueue.isEmpty() || (front >= mQueue.size() - 1))) {
            String requestKey = mImageId + "-" + (mQueue.curPage + 1);
            if (!mRequesting.containsKey(requestKey)) {
                Long time = mRequestTime.get(requestKey);
                if ((time == null) || ((System.currentTimeMillis() - time) > 5000)) {    //超过5秒再重试
                    // If request returns false, nothing is recorded, so the page is asked for
                    // again on the next call.
                    if (mTucao.getTcSource().request(mImageId, mQueue.curPage + 1, this)) {
                        mRequesting.put(requestKey, true);
                        mRequestTime.put(requestKey, System.currentTimeMillis());
                    }
                }
            }
        }
        return mShowQueue;
    }

    public boolean hasData() {
        return !mQueue.isEmpty() || mQueue.hasMore;
    }

    public void resetPosition() {
        if (!mShowQueue.isEmpty()) {
            for (TcMessage tc : mShowQueue) {
                tc.reset();
                mTucao.getImageLoader().stop(mContext, tc);
            }
            mShowQueue.clear();
        }
        // Messages shown so far are reset and their avatars released before the cursor rewinds to
        // the first stored message.
        mQueue.front = 0;
    }

    public void setSection(Section mSection) {
        if (mSection == null) {
            mImageId = "";
            mQueue.clear();
            mShowQueue.clear();
            return;
        }
        // The same image keeps its loaded pages and its playback position.
        if (mSection.image_id.equals(mImageId)) {
            return;
        }
        mImageId = mSection.image_id;
        mQueue.clear();
        mShowQueue.clear();
    }

}
