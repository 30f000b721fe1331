/*
 * Keeps one shared mode lock state: the server's show flag, the user's enabled flag, a usage limit
 * in minutes and a daily clock window parsed from "HH:mm" strings. Usage time builds up from the
 * monotonic clock between accumulateElapsed calls, but only while the lock is active.
 * isWithinTimeLock compares that total with the limit, and isInLockPeriod checks the clock window.
 * Enabling or disabling posts a ModeLockEvent on RxBus and restarts the count. The reference tick
 * should be set through resetElapsed or recordStartTime before the first accumulateElapsed call,
 * because each interval is measured from that tick.
 */
package com.tortetor.common.lock;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tortetor.common.rxbus.ModeLockEvent;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.DateUtils;

import org.json.JSONObject;

public class ModeLockManager {
    public String retrievePwdIntro = "";
    public String modeIntro = "";
    private boolean enabled = false;
    private boolean showStatus = false;
    /**
     * Limit in minutes. It is 40 until parseConfig runs, which replaces it with 0 when the key is
     * missing.
     */
    public int timeLockDuration = 40;
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    private long elapsedMillis; // 累计时间（毫秒）
    /**
     * Both values come from SystemClock.elapsedRealtime, so changes to the wall clock do not
     * affect the count.
     */
    private long lastTickMillis; // 上一次时间记录点

    private String modeLockStartTime = "";
    private String modeLockEndTime = "";
    private static ModeLockManager instance;
    /**
     * Created lazily on first use. After clearInstance, the next call builds a fresh instance with
     * default values.
     */
    public static ModeLockManager getInstance() {
        if (instance == null) {
            instance = new ModeLockManager();
        }
        return instance;
    }

    /**
     * The first argument sets the start hour and minute and the second sets the end, so "21:30"
     * gives 21 and 30. Equal strings, empty strings or strings without exactly one colon leave the
     * earlier values in place. A non-numeric part throws NumberFormatException out through
     * parseConfig.
     */
    private void parseTimeRange(String oldTime, String newTime) {
        if (TextUtils.equals(oldTime, newTime)) {
            return;
        }
        if (!TextUtils.isEmpty(oldTime)) {
            String[] strArr = oldTime.split(":");
            if (strArr != null && strArr.length == 2) {
                startHour = Integer.parseInt(strArr[0]);
                startMinute = Integer.parseInt(strArr[1]);
            }
        }

        if (!TextUtils.isEmpty(newTime)) {
            String[] strArr = newTime.split(":");
            if (strArr != null && strArr.length == 2) {
                endHour = Integer.parseInt(strArr[0]);
                endMinute = Integer.parseInt(strArr[1]);
            }
        }
    }

    public void disableModeLock() {
        enabled = false;
        ModeLockEvent event = new ModeLockEvent();
        event.setEnabled(false);
        RxBus.post(event);
        resetElapsed();
    }

    public String getModeLockStartTime() {
        return modeLockStartTime;
    }

    /**
     * Active only when the server shows the feature and the user has enabled it.
     */
    public boolean isModeLockActive() {
        return showStatus && enabled;
    }
    public boolean isShowStatus(){
        return showStatus;
    }

    public String getModeLockEndTime() {
        return modeLockEndTime;
    }

    /**
     * An inactive lock never limits usage. Otherwise whole minutes are compared: 2,399,999 ms is
     * 39 minutes, which is under 40, so the result is true; 2,400,000 ms is 40 minutes, so the
     * result is false.
     */
    public boolean isWithinTimeLock() {
        if (!isModeLockActive()) {
            return true;
        }
        return elapsedMillis / 1000 / 60 < (long) timeLockDuration;
    }

    public boolean isInLockPeriod() {
        return showStatus && enabled && DateUtils.isInTimeWindow(startHour, startMinute, endHour, endMinute);
    }

    /**
     * True when the window crosses midnight, for example from 22:00 to 06:00.
     */
    public boolean isEndBeforeStart() {
        if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
            return true;
        }
        return false;
    }

    public void enableModeLock() {
        enabled = true;
        ModeLockEvent event = new ModeLockEvent();
        event.setEnabled(true);
        RxBus.post(event);
        resetElapsed();
    }

    /**
     * A missing show_status reads as 0, so the feature is hidden. The raw start and end strings
     * are kept for the getters before the hours and minutes are parsed.
     */
    public void parseConfig(JSONObject object) {
        if (object != null) {
            int isShowTimeSecond = object.optInt("show_status");
            timeLockDuration = object.optInt("time_lock_duration");
            showStatus = isShowTimeSecond == 1;
            int status1 = object.optInt("mode_lock_start_switch"); //未使用的字段
            int status2 = object.optInt("mode_lock_end_switch");
            String newStartTime = object.optString("mode_lock_start_time");
            String newEndTime = object.optString("mode_lock_end_time");
            modeIntro = object.optString("mode_intro");
            retrievePwdIntro = object.optString("retrieve_pwd_intro");
            modeLockStartTime = newStartTime;
            modeLockEndTime = newEndTime;

            parseTimeRange(modeLockStartTime,newEndTime);
        }
    }

    public void resetElapsed() {
        elapsedMillis = 0;
        recordStartTime();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearInstance() {
        instance = null;
    }

    public void recordStartTime() {
        this.lastTickMillis = SystemClock.elapsedRealtime();
    }

    /**
     * While active, this adds the time since the last tick. For example, a tick at 10,000 and a
     * call at 70,000 add 60,000 ms. The tick always moves to now, so time spent while inactive is
     * never counted later.
     */
    public void accumulateElapsed() {
        if (isModeLockActive()) {
            long now = SystemClock.elapsedRealtime();
            this.elapsedMillis += now - lastTickMillis;
        }
        lastTickMillis = SystemClock.elapsedRealtime();
    }
}
