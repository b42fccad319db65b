/*
 * Checks that the two-argument initTest opens the dashboard and initializes by itself, then reads
 * the title, the row count and the first rows' texts, colours and visibility. The static helpers
 * here are also used by DashboardTest.
 */
package com.lantano.mediationlayer.test;

import static com.lantano.testing.TestHost.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.R;
import com.lantano.mediationlayer.mediation.base.MediationNames;
import com.lantano.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardAutoInitTest {

    /**
     * Reads the background colour of a child view; it throws ClassCastException unless the
     * background is a ColorDrawable.
     */
    static int background(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    /**
     * Looks the id up in the activity's decor view, so any view in its window can be found.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void initTestOpensTheScreenWithARowPerNetworkAndInitializesByItself() throws Exception {
        TestHost.replacement();
        Activity app = TestHost.activity();

        // With no extra flags, initTest starts init on its own, which the hidden init button below
        // confirms.
        LantanoMediation.INSTANCE.initTest(app, "dashboard-app");
        Activity screen = TestHost.openStarted(app).get();
        // The fetch button becomes visible once init is done, so it is the signal to wait for.
        await("init", () -> screen.findViewById(R.id.button_fetch).getVisibility() == View.VISIBLE);

        assertEquals("LantanoMediation version v1.14.1", text(screen, R.id.text_title));
        assertEquals(View.GONE, screen.findViewById(R.id.button_init).getVisibility());
        ListView listView = screen.findViewById(R.id.listView);
        ListAdapter rows = listView.getAdapter();
        // one row per network, and one premium row for the premium banner entry
        assertEquals(MediationNames.getMediationNames().length + 1, rows.getCount());

        // The two colours are read from resources so the check does not depend on their values.
        int yes = screen.getResources().getColor(R.color.color_yes);
        int no = screen.getResources().getColor(R.color.color_no);
        // Row 0 is the plain Lantano row, which is available and configured, and has its premium
        // marker hidden.
        View lantano = rows.getView(0, null, listView);
        assertEquals("Lantano", text(lantano, R.id.name));
        assertEquals("3.0.0", text(lantano, R.id.version));
        assertEquals(yes, background(lantano, R.id.available));
        assertEquals(yes, background(lantano, R.id.dashboardInfo));
        assertEquals(View.GONE, lantano.findViewById(R.id.premium).getVisibility());
        // Row 1 is a second Lantano row with the premium marker shown; this row is the +1 in the
        // count above.
        View lantanoPremium = rows.getView(1, null, listView);
        assertEquals("Lantano", text(lantanoPremium, R.id.name));
        assertEquals(View.VISIBLE, lantanoPremium.findViewById(R.id.premium).getVisibility());
        View admob = rows.getView(2, null, listView);
        assertEquals("Admob", text(admob, R.id.name));
        // its SDK is there, but the app's waterfall has no AdMob entry
        assertEquals(yes, background(admob, R.id.available));
        assertEquals(no, background(admob, R.id.dashboardInfo));
        // With no waterfall entry, the row keeps its per-type controls hidden.
        assertEquals(View.GONE, admob.findViewById(R.id.layout_types).getVisibility());
    }
}
