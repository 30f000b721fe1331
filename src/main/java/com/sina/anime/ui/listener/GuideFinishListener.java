/*
 * Two no-argument callbacks, finishActivity and resumeActivity, each left for the implementer to
 * define.
 */
package com.sina.anime.ui.listener;

public interface GuideFinishListener {
    void finishActivity();
    void resumeActivity();
}
