package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdRequest (ad service, not rebuilt). */
public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The device id is ignored in this stub, unlike Google Mobile Ads, which serves test ads
         * to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
