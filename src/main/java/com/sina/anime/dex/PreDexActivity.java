/*
 * Activity that runs MultiDex installation on a worker thread, calls DexUtils.setdexOptDone, and
 * then kills its own process five seconds later. It opens with no transition animation. The back
 * key is swallowed, and losing window focus kills the process at once, so the screen cannot be
 * left normally while work is pending. launch starts it with a PushBean under the "pushextra"
 * extra.
 */
package com.sina.anime.dex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.multidex.MultiDex;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.utils.LogUtil;

/**
 * 预先统一分包
 */
public class PreDexActivity extends Activity {

    /**
     * Created on the main thread in onCreate, so the delayed kill posted from the worker thread
     * runs on the main looper.
     */
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations, so the screen appears without a transition.
        overridePendingTransition(0, 0);
        mHandler = new Handler();
        new Thread(new ThreadRunnable()).start();
    }

    class ThreadRunnable implements Runnable {
        @Override
        public void run() {
            LogUtil.startTiming();
            // 第一次分包
            MultiDex.install(getApplication());
            // Runs on the worker thread only after MultiDex.install has returned.
            DexUtils.setdexOptDone(getApplication());
            LogUtil.logElapsed("第一次分包");
            // The process ends 5000 ms after install finishes, unless a focus loss has already
            // ended it earlier through onWindowFocusChanged.
            mHandler.postDelayed(() -> {
                killProcess();
            }, 5000);
        }

        private void killProcess() {
            killCurrentProcess();
        }
    }

    public static void launch(Activity context, PushBean pushBean) {
        Intent intent = new Intent(context, PreDexActivity.class);
        intent.putExtra("pushextra", pushBean);
        context.startActivity(intent);
    }

    //----禁用物理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on both key down and key up, so it never reaches the default handling
        // that would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any focus loss, such as another window appearing or the user going home, ends the
        // process immediately, even if MultiDex.install is still running.
        if (!hasFocus) {
            killCurrentProcess();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes each touch to the Tracker before normal dispatch, and returns the normal dispatch
        // result.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
