/*
 * Checks that app listeners added after the dashboard's own listener still get onInit when the
 * dashboard removes itself during init. Each listener must get "onInit true" as its first call.
 */
package com.lantano.mediationlayer.test;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardAutoFetchTest {

    @Test
    public void appListenersAfterTheDashboardsStillGetOnInitWhenItDetachesItself() throws Exception {
        TestHost.replacement();
        Activity app = TestHost.activity();
        // no auto start, so the app's listeners come after the dashboard's before init
        LantanoMediation.INSTANCE.initTest(app, "dashboard-app", false, true);
        // The dashboard is opened before the app's listeners are added, so its listener comes
        // first in the list.
        TestHost.openStarted(app);
        TestHost.Recorder first = new TestHost.Recorder();
        TestHost.Recorder second = new TestHost.Recorder();
        LantanoMediation.INSTANCE.addListener(first);
        LantanoMediation.INSTANCE.addListener(second);

        LantanoMediation.INSTANCE.init(app, "dashboard-app");
        // second was added last, so once it has a call the listeners before it have had their
        // chance.
        await("onInit", () -> !second.calls.isEmpty());

        // first is right after the dashboard's listener, the one most likely to be skipped if
        // removing it shifts the list during delivery.
        assertEquals("onInit true", first.calls.get(0));
        assertEquals("onInit true", second.calls.get(0));
    }
}
