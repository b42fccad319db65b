/*
 * Points the shared video adapter at the cross network, whose number also serves as the adapter's
 * name.
 */
package com.lantano.mediationlayer.mediation.lantano;

public final class LantanoCrossVideoMediation extends LantanoVideoMediation {

    @Override
    protected int getLantanoNetwork() {
        return NoLantanoMediation.NETWORK_CROSS;
    }

    @Override
    public int getName() {
        return getLantanoNetwork();
    }

}
