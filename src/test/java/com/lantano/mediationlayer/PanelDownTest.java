/*
 * Checks that init against a panel URL where nothing listens reports onInit false and leaves the
 * mediation uninitialized. A second init, made once a server answers on that same port, reports
 * onInit true.
 */
package com.lantano.mediationlayer;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantano.replacement.ReplacementServer;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PanelDownTest {

    @Test
    public void unreachablePanelGivesOnInitFalseAndALaterInitRetries() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port; closing the socket at once leaves
        // that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The panel URL is taken from this system property and points the mediation at the empty
        // port.
        System.setProperty("lantano.mediation.url", "http://127.0.0.1:" + port);
        TestHost.Recorder recorder = new TestHost.Recorder();
        LantanoMediation.INSTANCE.addListener(recorder);
        Activity activity = TestHost.activity();

        LantanoMediation.INSTANCE.init(activity, "example-app");
        await("failed init", () -> recorder.has("onInit false"));
        assertFalse(LantanoMediation.INSTANCE.isInitialized());

        // A server with the default data now answers on the same port, and finally stops it
        // whether or not the retry passes.
        ReplacementServer server = ReplacementServer.start(ReplacementServer.DEFAULT_DATA, port);
        try {
            LantanoMediation.INSTANCE.init(activity, "example-app");
            await("init after retry", () -> recorder.has("onInit true"));
            assertTrue(LantanoMediation.INSTANCE.isInitialized());
        } finally {
            server.stop();
        }
    }
}
