// Stand-in for a KS full-screen video ad: usable until shown; showing plays it through later on the
// main thread (start, end, page dismiss).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener _listener;
    private boolean _shown;

    public boolean isAdEnable() {
        return !_shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        _listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        _shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            _listener.onVideoPlayStart();
            _listener.onVideoPlayEnd();
            _listener.onPageDismiss();
        });
    }
}
