/*
 * Plays one audio path at a time through a single shared MediaPlayer and reports progress to
 * registered listeners. player() stops any current sound, builds a fresh player and prepares it
 * asynchronously. When preparation finishes, startPlayback starts it and arms a one-second Handler
 * tick that sends the remaining seconds. Completion, an error or stop() all go through stopStatus,
 * which sends the end callback, cancels the tick and clears the current path. Callers must use the
 * same thread as the Handler, since the Handler binds to the looper of the thread that first calls
 * getInstance.
 */
package com.sina.anime.control.topic;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.tortetor.common.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

public class TopicMediaControl {
    private static TopicMediaControl instance;
    private MediaPlayer mMediaPlayer = null;
    private ArrayList<TopicMediaPlayerListener> listeners = new ArrayList<>();
    private String nowAudioPath = "";
    private int nowAudioTime = 0;
    private Handler mTimeHandler = new Handler();
    private int nowTime = 0;
    private boolean isPlayer = false;
    private boolean isPrepared = false;

    private TopicMediaControl() {
        initMediaControl();
    }

    public static TopicMediaControl getInstance() {
        synchronized (TopicMediaControl.class) {
            if (null == instance)
                instance = new TopicMediaControl();
            return instance;
        }
    }

    private void initMediaControl() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * MediaPlayer also reaches this handler after an error, because the error listener returns
     * false.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        isPlayer = false;
        stopStatus();
    }

    /**
     * isPrepared is true only between prepareAsync and this point, so isPrepared() really means
     * the sound is still preparing.
     */
    private void startPlayback(MediaPlayer mp) {
        this.isPrepared = false;
        mMediaPlayer.start();
        isPlayer = true;
        startCallbackToAll();
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    public void player(String patch, int second) {
        if (TextUtils.isEmpty(patch)) {
            return;
        }
        // A repeat request for a sound that is already playing is ignored. A request for the same
        // path while it is still preparing restarts it.
        if (TextUtils.equals(patch, nowAudioPath) && null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            return;
        }
        // nowAudioTime is set before stop() because stop() and stopStatus leave it untouched.
        nowAudioTime = second;
        // stop() sends playerEnd with the old path and clears it, so the path must be replaced
        // only after this call.
        stop();
        nowAudioPath = patch;
        nowTime = 0;
        // stop() released and nulled the previous player, so a new instance is always needed here.
        mMediaPlayer = new MediaPlayer();

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                LogUtil.logError("error:" + extra);
                return false;
            });
            mMediaPlayer.setOnCompletionListener(TopicMediaControl.this::onPlaybackCompleted);
            mMediaPlayer.setDataSource(patch);
            mMediaPlayer.setOnPreparedListener(TopicMediaControl.this::startPlayback);
            // The prepare callback is sent only once setDataSource has succeeded; an IOException
            // skips it.
            isPrepared = true;
            prepareCallbackToAll();
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            stopStatus();
        }
    }

    public void stop() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            stopStatus();
        }
    }

    public int getNowTime() {
        return nowTime;
    }

    /**
     * Counts elapsed seconds against the length passed to player(). For example, with second = 30
     * the first tick sets nowTime to 1 and listeners receive 29. It reschedules itself until
     * isPlayer is false or stopStatus removes it.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPlayer) {
                return;
            }
            nowTime++;
            updateCallbackToAll(nowAudioTime - nowTime);
            mTimeHandler.postDelayed(this, 1000);
        }
    };

    private void endCallbackToAll() {
        for (TopicMediaPlayerListener listener : listeners) {
            if (null != listener) {
                listener.playerEnd(nowAudioPath);
            }
        }
    }

    private void prepareCallbackToAll() {
        for (TopicMediaPlayerListener listener : listeners) {
            if (null != listener) {
                listener.prepare(nowAudioPath);
            }
        }
    }

    private void startCallbackToAll() {
        for (TopicMediaPlayerListener listener : listeners) {
            if (null != listener) {
                listener.start(nowAudioPath);
            }
        }
    }

    private void updateCallbackToAll(int time) {
        for (TopicMediaPlayerListener listener : listeners) {
            if (null != listener) {
                listener.update(nowAudioPath, time);
            }
        }
    }

    /**
     * Listeners still see the path in playerEnd because it is cleared only after the callbacks.
     * Passing null to removeCallbacksAndMessages drops every pending tick.
     */
    private void stopStatus() {
        endCallbackToAll();
        nowTime = 0;
        mTimeHandler.removeCallbacksAndMessages(null);
        nowAudioPath = "";
    }

    public void addTopicMediaPlayerListener(TopicMediaPlayerListener listener) {
        listeners.add(listener);
    }

    public void removeTopicMediaPlayerListener(TopicMediaPlayerListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.clear();
    }

    /**
     * Returns the live list, so callers can change who gets callbacks.
     */
    public ArrayList<TopicMediaPlayerListener> getListeners() {
        return listeners;
    }

    public interface TopicMediaPlayerListener {
        void start(String patch);

        void playerEnd(String patch);

        void update(String patch, int second);

        void prepare(String patch);
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public String getNowPlayerPatch() {
        return nowAudioPath;
    }
}
