/*
 * A single enum instance that forwards ad events to a listener and silently drops them when the
 * listener is null, so callers need no null checks of their own. Each notify method maps directly
 * to the listener callback of the same event.
 */
package com.lantano.adsmobusi2;

enum DelegateManager {
    INSTANCE;

    public void notifyOnLoad(final AdsListener listener,
                             final AdType type,
                             final boolean loaded) {
        if (listener != null) {
            listener.onLoad(type, loaded);
        }
    }

    public void notifyOnClick(final AdsListener listener,
                              final AdType type) {
        if (listener != null) {
            listener.onClick(type);
        }
    }

    public void notifyOnShow(final AdsListener listener,
                             final AdType type) {
        if (listener != null) {
            listener.onShow(type);
        }
    }

    public void notifyOnClose(final AdsListener listener,
                              final AdType type) {
        if (listener != null) {
            listener.onClose(type);
        }
    }
}
