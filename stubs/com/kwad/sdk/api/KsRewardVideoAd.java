// Stand-in for a KS reward video ad: usable until shown; showing plays it through later on the main
// thread (start, reward verify, end, page dismiss). It does not bid, so its eCPM is 0.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener _listener;
    private boolean _shown;

    public boolean isAdEnable() {
        return !_shown;
    }

    public int getECPM() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        _listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        _shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            _listener.onVideoPlayStart();
            _listener.onRewardVerify();
            _listener.onVideoPlayEnd();
            _listener.onPageDismiss();
        });
    }
}
