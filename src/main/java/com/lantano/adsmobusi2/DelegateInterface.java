/*
 * Callbacks for the four ad lifecycle events, each tagged with the type of ad involved.
 */
package com.lantano.adsmobusi2;

interface DelegateInterface {

    void onLoad(AdType adType, boolean isLoaded);

    void onClick(AdType adType);

    void onShow(AdType adType);

    void onClose(AdType adType);
}
