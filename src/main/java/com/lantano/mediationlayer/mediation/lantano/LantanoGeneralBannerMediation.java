/*
 * Points the shared banner adapter at the general network, whose number also serves as the
 * adapter's name.
 */
package com.lantano.mediationlayer.mediation.lantano;

public final class LantanoGeneralBannerMediation extends LantanoBannerMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_GENERAL;
    }

    @Override
    public int getName() {
        return getLantanoNetwork();
    }

}
