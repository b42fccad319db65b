/*
 * Checks that an app which shows a rewarded video from inside its first load callback gets the
 * video played, with one onShow and no onError. The recorder and the showing listener are
 * registered before init, so they see the first announcements.
 */
package com.lantano.mediationlayer.mediation;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsShowOnLoadTest {

    @Test
    public void rewardedShownOnItsFirstLoadCallbackPlays() {
        // The replacement server is prepared before init so the panel and ad requests made during
        // init have somewhere to go.
        TestHost.replacement();
        final Activity activity = TestHost.activity();
        final TestHost.Recorder recorder = new TestHost.Recorder();
        // The recorder is added before the showing listener, and the count check below relies on
        // it having already recorded the current callback.
        LantanoMediation.INSTANCE.addListener(recorder);
        // the app shows the rewarded video as soon as it is announced
        LantanoMediation.INSTANCE.addListener(new LantanoMediationListener() {
            @Override
            public void onMediationTypeLoad(MediationType mediationType) {
                // A count of 1 limits the show to the first rewarded announcement; later loads,
                // such as one after the close, do not start another show.
                if (mediationType == MediationType.REWARDED_VIDEO && recorder.count("onMediationTypeLoad REWARDED_VIDEO") == 1) {
                    LantanoMediation.INSTANCE.showRewardedVideo(activity, "on-load");
                }
            }
        });

        LantanoMediation.INSTANCE.init(activity, "unityads-app");
        // The wait also ends on any error, so a failed show stops the test without waiting for a
        // close that never comes.
        await("rewarded close or error", () -> recorder.has("onClose REWARDED_VIDEO UnityAds on-load")
                || recorder.count("onError") > 0);

        assertEquals(0, recorder.count("onError"));
        // Exactly one onShow with the on-load extra means the show made inside the callback played
        // once.
        assertEquals(1, recorder.count("onShow REWARDED_VIDEO UnityAds on-load"));
    }
}
