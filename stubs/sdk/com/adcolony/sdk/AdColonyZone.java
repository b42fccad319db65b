package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's zone (ad service, not rebuilt). */
public final class AdColonyZone {
}
