/*
 * Wraps one feed ad: the vendor's ad object, the view showing it and a lifecycle listener, plus
 * the slot position and the bid price recorded once it renders. destroy detaches the view from an
 * AdFeedView, fires onDestroy and drops all three references, after which isInvalid reports true.
 */
package com.tortetor.ad.feed;

import android.view.View;
import android.view.ViewParent;

import com.tortetor.ad.listener.AdItemListener;
import com.tortetor.ad.view.AdFeedView;

public class AdItem {
    private Object adObject;
    private View view;
    private AdItemListener listener;
    public boolean rendered;
    public int position;
    public int bidPrice;

    public AdItem(Object object, View v, int position, AdItemListener listener) {
        super();
        this.adObject = object;
        this.view = v;
        this.listener = listener;
        this.position = position;
    }

    public Object getAdObject() {
        return adObject;
    }

    /**
     * A null listener yields a fresh no-op instance, so callers can fire hooks without a null
     * check; isInvalid still treats such an item as invalid.
     */
    public AdItemListener getListener() {
        if (listener == null) {
            return new AdItemListener() {
                @Override
                public void onShow(AdItem item) {
                }

                @Override
                public void onDestroy(AdItem item) {
                }

                @Override
                public void onResume(AdItem item) {
                }

                @Override
                public void onPause(AdItem item) {
                }

                @Override
                public void onRender(AdItem item) {
                }
            };
        }
        return listener;
    }

    public View getView() {
        return view;
    }

    public boolean isInvalid() {
        return view == null || listener == null || adObject == null;
    }

    /**
     * onDestroy fires only when both listener and view are present, and both are nulled
     * afterwards, so a second call does nothing but clear adObject again; any exception is
     * swallowed.
     */
    public void destroy() {
        try {
            if (listener != null && view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof AdFeedView) {
                    AdFeedView sp = (AdFeedView) parent;
                    sp.clear();
                }
                this.listener.onDestroy(this);
                view = null;
                listener = null;
            }
            adObject = null;
        } catch (Throwable ignore) {
        }
    }

    /**
     * Overwrites the position given to the constructor.
     */
    public void markRendered(int position, int price) {
        rendered = true;
        this.position = position;
        this.bidPrice = price;
    }
}
