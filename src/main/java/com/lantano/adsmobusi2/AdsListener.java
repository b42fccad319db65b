/*
 * Listener base with an empty body for each callback, so subclasses override only the events they
 * need.
 */
package com.lantano.adsmobusi2;

public abstract class AdsListener implements DelegateInterface {
    @Override
    public void onClick(AdType type) {
    }

    @Override
    public void onClose(AdType type) {
    }

    @Override
    public void onLoad(AdType type, boolean success) {
    }

    @Override
    public void onShow(AdType type) {
    }
}
