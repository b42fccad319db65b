package com.draratix.mediate;

/**
 * Delegate for the object that manages all communication with the adapter.
 */
public interface HyprMediateAdapterDelegate {

    /**
     * Informs the delegate that its corresponding ad is failed to finish displaying. No callbacks will be made after this method.
     */
    void mediateAdapterFailedToDisplay(HyprMediateAdapter adapter, HyprMediateError error);

    /**
     * Informs the delegate that its corresponding ad started displaying
     */
    void mediateStartedDisplaying(final HyprMediateAdapter adapter);

    /**
     * Informs the delegate that its corresponding ad finished displaying. No callbacks will be made after this method.
     */
    void mediateAdapterFinishedDisplaying(HyprMediateAdapter adapter);

    /**
     * Informs the delegate that its corresponding adapter has not been initialized successfully
     */
    void mediateAdapterFailedToInitializeWithError(HyprMediateAdapter adapter, final String error);

    /**
     * Informs the delegate that its corresponding adapter encountered an error
     */
    void mediateAdapterErrorOccurred(HyprMediateAdapter adapter, final HyprMediateError error);

    /**
     * Informs the delegate that its corresponding adapter has received a reward to give to the user
     */
    void mediateAdapterRewardReceived(final HyprMediateAdapter adapter);
}
