/*
 * Event describing an ad-driven chapter unlock: the chapter, whether the lock step succeeded, the
 * sender's tag, and when the unlock ends; sendRxBus posts it.
 */
package com.sina.anime.rxbus;

import android.os.SystemClock;

import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;

public class EventAdvLocks implements Serializable {

    public boolean isLockSus = false;
    public long unlockChapterEndRealTime;
    public String chapterId;
    public String tag;


    public EventAdvLocks(String chapterId, boolean isLockSus, long unlockTime, String fromTag) {
        this.chapterId = chapterId;
        // Stores an absolute end time on the monotonic boot clock, so unlockTime must be in
        // milliseconds: with elapsedRealtime 1000000 and unlockTime 60000 the field becomes
        // 1060000.
        this.unlockChapterEndRealTime = SystemClock.elapsedRealtime() + unlockTime;
        this.tag = fromTag;
        this.isLockSus = isLockSus;
    }

    public void sendRxBus() {
        RxBus.post(this);
    }
}
