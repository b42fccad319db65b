package com.draratix.mediate;

/** Stand-in for the HyprMediate SDK's analytics events (ad service, not rebuilt): each with its endpoint name. */
enum HYPRMediateAnalyticsEvent {
    HYPRMediateAnalyticsEventAdDisplayed("ad_displayed"),
    HYPRMediateAnalyticsEventAdFinished("ad_finished"),
    HYPRMediateAnalyticsEventAdStarted("ad_started"),
    HYPRMediateAnalyticsEventAvailabilityRequested("availability_requested"),
    HYPRMediateAnalyticsEventAvailabilityResponseTrue("availability_response_true"),
    HYPRMediateAnalyticsEventError("error"),
    HYPRMediateAnalyticsEventMediateAvailabilityRequested("mediate_availability_requested"),
    HYPRMediateAnalyticsEventMediateAvailabilityResponseTrue("mediate_availability_response_true"),
    HYPRMediateAnalyticsEventRewardDelivered("reward_delivered");

    private final String eventName;

    HYPRMediateAnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    String getEventName() {
        return eventName;
    }
}
