package com.tortetor.common.base;

import com.orm.SugarContext;
import com.sina.anime.control.topic.TopicMediaControl;

/**
 * App-wide resources that are shut down when the app exits: first stop() ends running playback,
 * then release() frees what is held for the rest of the process.
 */
public class AppController {
    private static final AppController sInstance = new AppController();

    private AppController() {
    }

    public static AppController getInstance() {
        return sInstance;
    }

    /**
     * Stops topic audio playback.
     */
    public void stop() {
        TopicMediaControl.getInstance().stop();
    }

    /**
     * Drops the playback listeners and closes the database.
     */
    public void release() {
        TopicMediaControl.getInstance().clearListeners();
        SugarContext.terminate();
    }
}
