// Stand-in for the KS ad SDK (an ad service that no registry serves): just what the ad classes call.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager sLoadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
