/*
 * Wires the SDK to one screen: onCreate enables logging, registers the listener and calls init,
 * and the lifecycle methods forward pause and resume and drop the listener on destroy. Every
 * callback is logged through print on whatever thread delivered it. Load and close callbacks then
 * hop to the UI thread, where showOnce reads and updates the shown set, the waiting queue and
 * fullScreenOpen, so those three need no lock.
 */
package com.lantano.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * An app's screen that uses the SDK: it initializes it, prints every callback, and shows each ad
 * type once, as soon as that type has loaded; a full-screen ad waits until the one before it has
 * closed.
 */
public class ExampleActivity extends Activity {

    public static final String APP_ID = "example-app";
    private static final String EXTRA = "example";

    /**
     * Types whose show call has been made; EnumSet.add returns false for a repeat, and showOnce
     * returns early on that.
     */
    private final Set<MediationType> shown = EnumSet.noneOf(MediationType.class);
    /**
     * Full-screen types that loaded while another was open, oldest first; onClose takes only the
     * head, and a type already shown is dropped by showOnce when it comes back out.
     */
    private final List<MediationType> waiting = new ArrayList<>();
    /**
     * Raised by any non-banner show and lowered by any onClose, whichever type that close belongs
     * to.
     */
    private boolean fullScreenOpen;
    /**
     * Synchronized because print runs on the callback's own thread, before any hop to the UI
     * thread, while getCallbacks may be read from another thread.
     */
    private final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());

    private final LantanoMediationListener listener = new LantanoMediationListener() {
        @Override
        public void onInit(boolean success) {
            print("onInit(" + success + ")");
        }

        @Override
        public void onMediationTypeLoad(final MediationType mediationType) {
            print("onMediationTypeLoad(" + mediationType + ")");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOnce(mediationType);
                }
            });
        }

        @Override
        public void onShow(MediationType mediationType, String network, String extra, Info info) {
            print("onShow(" + mediationType + ", " + network + ", " + extra + ", " + info.getInfo() + ")");
        }

        @Override
        public void onClick(MediationType mediationType, String network, String extra) {
            print("onClick(" + mediationType + ", " + network + ", " + extra + ")");
        }

        @Override
        public void onClose(MediationType mediationType, String network, String extra) {
            print("onClose(" + mediationType + ", " + network + ", " + extra + ")");
            // Any close clears the flag and shows at most one waiting type; that show raises the
            // flag again, so the next waiting type waits for its own close.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreenOpen = false;
                    if (!waiting.isEmpty()) {
                        showOnce(waiting.remove(0));
                    }
                }
            });
        }

        @Override
        public void onReward(MediationType mediationType, String network, String extra) {
            print("onReward(" + mediationType + ", " + network + ", " + extra + ")");
        }

        @Override
        public void onError(String errorMessage, MediationType mediationType, String extra) {
            print("onError(" + errorMessage + ", " + mediationType + ", " + extra + ")");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));

        LantanoMediation.INSTANCE.setLogging(true);
        LantanoMediation.INSTANCE.addListener(listener);
        LantanoMediation.INSTANCE.init(this, APP_ID);
    }

    @Override
    protected void onPause() {
        LantanoMediation.INSTANCE.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LantanoMediation.INSTANCE.resume();
    }

    @Override
    protected void onDestroy() {
        LantanoMediation.INSTANCE.removeListener(listener);
        super.onDestroy();
    }

    private void showOnce(MediationType mediationType) {
        // Queueing happens before the shown check, so a type waiting here is not yet marked shown.
        // Example: INTERSTITIAL shows and raises the flag, VIDEO then loads and is queued, and the
        // interstitial's onClose passes VIDEO back here to show.
        if (mediationType != MediationType.BANNER && fullScreenOpen) {
            waiting.add(mediationType);
            return;
        }
        if (!shown.add(mediationType)) {
            return;
        }
        fullScreenOpen |= mediationType != MediationType.BANNER;
        switch (mediationType) {
            case BANNER:
                LantanoMediation.INSTANCE.showBanner(this, EXTRA);
                break;
            case INTERSTITIAL:
                LantanoMediation.INSTANCE.showInterstitial(this, EXTRA);
                break;
            case VIDEO:
                LantanoMediation.INSTANCE.showVideo(this, EXTRA);
                break;
            case REWARDED_VIDEO:
                LantanoMediation.INSTANCE.showRewardedVideo(this, EXTRA);
                break;
            default:
                break;
        }
    }

    private void print(String callback) {
        callbacks.add(callback);
        System.out.println("callback: " + callback);
    }

    /** The callbacks seen so far, in order. */
    public List<String> getCallbacks() {
        // Copied under the list's own lock, so callers get a snapshot they can iterate while
        // callbacks keep arriving.
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }
}
