/*
 * Points the shared interstitial adapter at the general network, whose number also serves as the
 * adapter's name.
 */
package com.lantano.mediationlayer.mediation.lantano;

public final class LantanoGeneralInterstitialMediation extends LantanoInterstitialMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }

    @Override
    public int getName() {
        return getLantanoNetwork();
    }

}
