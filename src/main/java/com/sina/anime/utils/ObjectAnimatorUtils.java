/*
 * Builds and starts a group of float property animations through a fluent chain. get() clears the
 * pending entries and returns the single shared instance, and each addAnimatorEntry call records a
 * view, a property name, a duration and a start/end pair. loadAnimator then turns every recorded
 * entry into an ObjectAnimator and plays them together with a decelerating interpolator. The entry
 * list is static and shared by all callers, so a chain that skips get() appends to whatever an
 * earlier chain left behind.
 */
package com.sina.anime.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class ObjectAnimatorUtils {
    class AnimatorEntry {
        String animatorType;
        View view;
        int duration;
        float start;
        float end;

        public AnimatorEntry(String animatorType, View view, int duration, float start, float end) {
            this.animatorType = animatorType;
            this.view = view;
            this.duration = duration;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Created eagerly at class load, and its constructor creates mEntryList, so the list exists
     * before get() is first called.
     */
    private static final ObjectAnimatorUtils ourInstance = new ObjectAnimatorUtils();
    private static List<AnimatorEntry> mEntryList;

    private ObjectAnimatorUtils() {
        mEntryList = new ArrayList<>();
    }

    public static ObjectAnimatorUtils get() {
        if (mEntryList != null) {
            mEntryList.clear();
        }
        return ourInstance;
    }

    /**
     * animatorType is passed to ObjectAnimator.ofFloat as the property name, so it should name a
     * float property of the view, such as alpha or translationY.
     */
    public ObjectAnimatorUtils addAnimatorEntry(String animatorType, View view, int duration, float start, float end) {
        AnimatorEntry animatorEntry = new AnimatorEntry(animatorType, view, duration, start, end);
        mEntryList.add(animatorEntry);
        return ourInstance;
    }

    public ObjectAnimatorUtils loadAnimator(Animator.AnimatorListener callback) {
        // With nothing recorded, no animation starts and the callback is never attached, so it
        // never fires.
        if (mEntryList == null || mEntryList.isEmpty()) {
            return ourInstance;
        }
        AnimatorSet objectAnimator = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0, len = mEntryList.size(); i < len; i++) {
            AnimatorEntry animatorEntry = mEntryList.get(i);
            ObjectAnimator animatorPart = ObjectAnimator.ofFloat(animatorEntry.view, animatorEntry.animatorType,
                    animatorEntry.start, animatorEntry.end);
            animatorPart.setDuration(animatorEntry.duration);
            animators.add(animatorPart);
        }
        // Each child keeps its own duration, while the set's interpolator is applied to every
        // child. The list is not cleared here, so calling loadAnimator again replays the same
        // entries.
        objectAnimator.playTogether(animators);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(callback);
        return ourInstance;
    }

    public ObjectAnimatorUtils loadAnimator() {
        if (mEntryList == null || mEntryList.isEmpty()) {
            return ourInstance;
        }
        AnimatorSet objectAnimator = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0, len = mEntryList.size(); i < len; i++) {
            AnimatorEntry animatorEntry = mEntryList.get(i);
            ObjectAnimator animatorPart = ObjectAnimator.ofFloat(animatorEntry.view, animatorEntry.animatorType,
                    animatorEntry.start, animatorEntry.end);
            animatorPart.setDuration(animatorEntry.duration);
            animators.add(animatorPart);
        }
        objectAnimator.playTogether(animators);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        return ourInstance;
    }
}
