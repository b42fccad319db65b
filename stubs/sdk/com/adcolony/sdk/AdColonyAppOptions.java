package com.adcolony.sdk;

/** Stand-in for the AdColony SDK's app options (ad service, not rebuilt). */
public final class AdColonyAppOptions {
}
