package com.sina.anime.widget.chest;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener for the chest box animations of ChestBoxAnimHelper; subclasses override only the
 * animator callbacks they need, such as onAnimationEnd.
 */
public abstract class ChestBoxAnimListener extends AnimatorListenerAdapter {
}
