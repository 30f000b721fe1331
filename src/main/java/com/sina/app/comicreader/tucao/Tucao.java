/*
 * Per-activity holder for the comment overlay, found through the activity's ComicListener. It
 * carries the show flag, the TcSource used for page requests, the avatar image loader, and one
 * pending new message that TcManager takes and clears.
 */
package com.sina.app.comicreader.tucao;

import android.app.Activity;
import android.content.Context;

import com.sina.app.comicreader.comic.base.ComicListener;
import com.sina.app.comicreader.utils.ReaderUtils;

public class Tucao {

    private boolean mShow;
    private Context mContext;
    private TucaoImageLoader mLoader;
    private TcSource mTcSource;
    private TcMessage mNewTcMessage;

    public Tucao(Context context, TcSource tcSource) {
        mContext = context;
        mTcSource = tcSource;
        mLoader = new TucaoImageLoader();
    }

    public static Tucao get(Context context) {
        Activity activity = ReaderUtils.getActivity(context);
        if (activity instanceof ComicListener) {
            return ((ComicListener) activity).getTucao();
        }
        // A context that does not lead to a ComicListener activity makes construction of the
        // overlay fail here.
        throw new RuntimeException("Unable to find ComicListener.");
    }

    /**
     * Unlike release, clear keeps the loader so it can be used again. After release,
     * getImageLoader returns null.
     */
    public void clear() {
        mTcSource = null;
        mLoader.release(mContext);
        mNewTcMessage = null;
    }

    public TucaoImageLoader getImageLoader() {
        return mLoader;
    }

    public TcMessage getNewTcMessage() {
        return mNewTcMessage;
    }

    public TcSource getTcSource() {
        return mTcSource;
    }

    public boolean isShow() {
        return mShow;
    }

    public void release() {
        mTcSource = null;
        mLoader.release(mContext);
        mLoader = null;
        mNewTcMessage = null;
    }

    public void setNewTcMessage(TcMessage message) {
        mNewTcMessage = message;
    }

    public void setTcSource(TcSource source) {
        mTcSource = source;
    }

    public void show(boolean isShow) {
        mShow = isShow;
    }

}
