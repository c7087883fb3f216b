// Stand-in for the mpsdk report client (its server can't be had here): each report is one log line.
package com.qmo.game.mpsdk.utils;

import android.util.Log;

public class Report {
    private static final String TAG = "Report";
    private static final Report sInstance = new Report();

    public static Report getInstance() {
        return sInstance;
    }

    public void reportKSTransformWatchVideo(String gameId, String userId, long accountCreateTime) {
        Log.i(TAG, "reportKSTransformWatchVideo " + gameId + " " + userId + " " + accountCreateTime);
    }

    public void reportTransformActive(String gameId, String userId, int type) {
        Log.i(TAG, "reportTransformActive " + gameId + " " + userId + " " + type);
    }

    public void reportAdInfo(String gameId, String userId, String code, int ecpm) {
        Log.i(TAG, "reportAdInfo " + gameId + " " + userId + " " + code + " " + ecpm);
    }
}
