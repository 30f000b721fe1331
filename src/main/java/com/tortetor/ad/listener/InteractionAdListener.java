/*
 * Callbacks for an interaction ad: its view once prepared, clicks, closing and errors.
 */
package com.tortetor.ad.listener;

import android.view.View;

import com.tortetor.ad.error.AdError;

public interface InteractionAdListener {
    void onViewPrepared(View adView);

    void onAdClick();

    void onAdClose();

    void onAdError(AdError error);
}
