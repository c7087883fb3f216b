// Stand-in for the KS ad SDK's scene: the ad position id that a load asks for.
package com.kwad.sdk.api;

public class KsScene {
    private final long _posId;

    private KsScene(long posId) {
        _posId = posId;
    }

    public static class Builder {
        private final long _posId;

        public Builder(long posId) {
            _posId = posId;
        }

        public KsScene build() {
            return new KsScene(_posId);
        }
    }
}
