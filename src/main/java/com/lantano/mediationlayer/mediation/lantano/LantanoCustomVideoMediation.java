/*
 * Points the shared video adapter at the custom network, whose number also serves as the adapter's
 * name.
 */
package com.lantano.mediationlayer.mediation.lantano;

public final class LantanoCustomVideoMediation extends LantanoVideoMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CUSTOM;
    }

    @Override
    public int getName() {
        return getLantanoNetwork();
    }

}
