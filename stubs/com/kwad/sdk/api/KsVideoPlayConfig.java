// Stand-in for the KS ad SDK's play settings: only the orientation that the ad classes set.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean _landscape;

    public static class Builder {
        private final KsVideoPlayConfig _config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            _config._landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return _config;
        }
    }
}
