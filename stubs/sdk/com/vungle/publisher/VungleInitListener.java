package com.vungle.publisher;

/** Stand-in for the Vungle SDK's init listener (ad service, not rebuilt). */
public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
