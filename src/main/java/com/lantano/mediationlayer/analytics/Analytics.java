/*
 * Singleton that posts analytics events about a Mediation through Request.postEvent on a new
 * background thread. init stores the appId, and events are dropped until it passes the check in
 * send. The setters store the panel version, waterfall id, mixed flag and InfoWaterfall that later
 * events carry; all of these fields are read when the thread runs, not when send is called, so a
 * setter called just after send can still affect that event.
 */
package com.lantano.mediationlayer.analytics;

import android.content.Context;
import android.util.Pair;

import com.lantano.mediationlayer.LantanoMediation;
import com.lantano.mediationlayer.adapters.models.InfoWaterfall;
import com.lantano.mediationlayer.mediation.base.Mediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.utils.PreConditions;

import java.util.ArrayList;
import java.util.List;

public enum Analytics {

    INSTANCE;

    private static final String DEFAULT_EXTRA = "";

    private String appId = "";
    private String panelVersion = "";
    private boolean mixed = false;
    private String waterfallId = "";
    /**
     * Until setInfoWaterfall replaces it, this default answers the empty string for every
     * mediation type.
     */
    private InfoWaterfall infoWaterfall = new InfoWaterfall();

    private String getUserId() {
        return AnalyticsUtils.INSTANCE.getUserId();
    }

    /**
     * Also starts the user id lookup in AnalyticsUtils, whose result getUserId reads for each
     * event.
     */
    public void init(Context context, String appId) {
        this.appId = appId;
        AnalyticsUtils.INSTANCE.init(context);
    }

    public void send(final Mediation mediation, final AnalyticsEvent event) {
        // Chains to the next overload with an empty extra and then an empty custom list, so every
        // path ends in the four-argument send.
        send(mediation, event, DEFAULT_EXTRA);
    }

    public void send(final Mediation mediation, final AnalyticsEvent event, String extra) {
        send(mediation, event, extra, new ArrayList<Pair<String, String>>());
    }

    public void send(final Mediation mediation, final AnalyticsEvent event, final String extra, final List<Pair<String, String>> custom) {

        // Nothing is sent unless appId passes this check; before init, appId is the empty string.
        if (!PreConditions.isEmptyOrNull(appId)) {
            // Each call starts its own thread, so events may reach Request.postEvent in any order
            // and the caller gets no result back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // For REQUEST_AN_FAIL, -1 is sent in place of the mediation's name; the event
                    // is matched by comparing getType() values.
                    Request.postEvent(
                            appId,
                            mediation.getType(),
                            event.getType() == AnalyticsEvent.REQUEST_AN_FAIL.getType() ? -1 : mediation.getName(),
                            mediation.isPremium(),
                            event,
                            getUserId(),
                            LantanoMediation.INSTANCE.getVersion(),
                            panelVersion,
                            waterfallId,
                            extra,
                            infoWaterfall.getInfoWaterfall(mediation, mixed),
                            custom);
                }
            }).start();
        }
    }

    public void setInfoWaterfall(InfoWaterfall infoWaterfall) {
        this.infoWaterfall = infoWaterfall;
    }

    public void setMixed(boolean mixed) {
        this.mixed = mixed;
    }

    public void setPanelVersion(String panelVersion) {
        this.panelVersion = panelVersion;
    }

    public void setWaterfallId(String waterfallId) {
        this.waterfallId = waterfallId;
    }

}
