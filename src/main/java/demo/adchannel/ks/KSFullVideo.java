/*
 * Wraps one KsAdSDK full-screen video ad slot for a script layer. loadAd and showAd send requests
 * through the SDK load manager, and the SDK calls back into this same object with load results and
 * playback events. Three fields form a small state machine: _loadstate (0 idle, 1 loading, 2
 * loaded), _playstate (0 idle, 1 playing) and _waitplay, which makes a finished load play at once.
 * Each step is reported to script code by running a JS function whose name ends in the slot id,
 * with a status string such as 'start', 'success', 'fail' or 'close'; after the page closes, the
 * ad is dropped and the next one is requested.
 */
package demo.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import demo.adchannel.interfaces.IFullScreenAD;
import demo.sys.SysMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSFullVideo implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, IFullScreenAD {
    private String TAG;

    private Activity _context;
    private KsFullScreenVideoAd _ad;
    private KsScene _adScene;

    private String _id;
    private int _loadstate;
    private int _playstate;
    private boolean _waitplay;

    /**
     * Factory used in place of a constructor. The id must be a decimal number, because
     * Long.valueOf parses it for the scene and throws NumberFormatException otherwise; putting the
     * id in TAG keeps the logs of several slots apart.
     */
    public static KSFullVideo creator(Activity context, String id) {

        KSFullVideo self = new KSFullVideo();

        self.TAG = "KSFullVideo(" + id + "):";

        self._context = context;

        self._id = id;
        self._playstate = 0;    //0空闲 1播放
        self._loadstate = 0;    //0空闲 1加载中 2加载完成
        self._waitplay = false;

        self._adScene = new KsScene.Builder(Long.valueOf(id)).build();

        return self;
    }
    @Override //IFullScreenAD
    public String getId() {
        return this._id;
    }
    @Override //IFullScreenAD
    public int getLoadState() {
        return this._loadstate;
    }
    @Override //IFullScreenAD
    public int getPlayState() {
        return this._playstate;
    }
    @Override //IFullScreenAD
    public boolean getWaitplay() {
        return this._waitplay;
    }

    @Override //IFullScreenAD
    public void loadAd() {

        Log.d(TAG, "loadAd");

        // A cached ad that the SDK still reports as enabled only marks the state as loaded, and no
        // request is sent.
        if(this._ad != null && this._ad.isAdEnable()) { //已加载
            this._loadstate = 2;
            return;
        }
        // While loading (1), no new request goes out. Idle (0), or state 2 with a disabled ad,
        // sends a new one.
        if(this._loadstate != 1) { //空闲状态或广告已失效
            _load();
        }
    }
    private void _load() {
        Log.d(TAG, "_load");
        this._loadstate = 1;
        // The SDK answers on this object through onFullScreenVideoAdLoad or onError.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(this._adScene, this);
        SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('start')");
    }
    @Override //IFullScreenAD
    public void showAd(JSONObject jsonobj) throws JSONException {

        Log.d(TAG, "showAd");

        if(this._ad != null && this._ad.isAdEnable()) { //已加载，直接播放
            this._show();
        }
        else if(this._loadstate == 1) {   //加载中

            // While a load is pending, the caller's "wait" flag decides whether the ad plays as
            // soon as it arrives; a missing key throws JSONException out to the caller.
            this._waitplay = jsonobj.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('loading')");

        }
        else { //空闲状态或广告已失效

            // With nothing usable, showing always means loading first and then playing on arrival.
            this._waitplay = true;

            this._load();
        }
    }
    private void _show() {
        Log.d(TAG, "_show");

        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The listener is set before showing, so every playback event reaches this object.
        this._ad.setFullScreenVideoAdInteractionListener(this);
        this._ad.showFullScreenVideoAd(this._context, ksVideoPlayConfig);

        this._waitplay = false;

        // The ad counts as used, so the load state goes back to idle; _ad stays set until
        // onPageDismiss clears it.
        this._loadstate = 0;
        this._playstate = 1;
    }

    /**
     * -----------回调------------
     */

    @Override //FullScreenVideoAdListener
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        Log.i(TAG, "onRewardedVideoAdLoaded");

        if(list != null && list.size() > 0) {
            // Only the first ad of the list is kept.
            this._ad = list.get(0);
        } else { //没有广告
            // An empty or null list goes through the same path as an SDK error, with code 0.
            this.onError(0, "empty ad list");
            return;
        }
        this._loadstate = 2;
        SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('success')");

        if(this._waitplay) {
            this._show();
        }
    }
    @Override //FullScreenVideoAdListener
    public void onError(int code, String msg) {
        Log.i(TAG, "onRewardedVideoAdFailed:" + msg);

        this._loadstate = 0;
        // A pending show gets 'error' on the show callback, while a plain load gets 'fail' on the
        // load callback.
        if(this._waitplay) {
            this._playstate = 0;
            this._waitplay = false;
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('error')");
        } else {
            SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('fail')");
        }
    }

    @Override //FullScreenVideoAdInteractionListener
    public void onVideoPlayStart() {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('start')");
    }
    @Override //FullScreenVideoAdInteractionListener
    public void onVideoPlayEnd() {

        Log.i(TAG, "onRewardedVideoAdPlayEnd");

        this._playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('end')");
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");

        this._playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('skip')");
    }

    @Override //FullScreenVideoAdInteractionListener
    public void onVideoPlayError(int code, int extra) {

        Log.i(TAG, "onRewardedVideoAdPlayFailed");

        // All three states are reset but _ad is kept, so the next loadAd checks isAdEnable on it
        // again.
        this._loadstate = 0;
        this._playstate = 0;
        this._waitplay = false;

        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('error')");
    }
    @Override //FullScreenVideoAdInteractionListener
    public void onPageDismiss() {
        Log.i(TAG, "onRewardedVideoAdClosed");

        this._playstate = 0;
        this._ad = null;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('close')");
        // Preloads the next ad right after closing, which sends another 'start' to the load
        // callback.
        _load();
    }

    @Override //FullScreenVideoAdInteractionListener
    public void onAdClicked() {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");

        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('click')");
    }
}
