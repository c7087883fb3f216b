/*
 * Runs the same load/show state machine for a KsAdSDK rewarded video slot and adds reward and
 * report handling. showAd keeps its argument in _info, and _click marks whether the current
 * showing was clicked. Play start sends a reportstart JSON command to script and collects ad info
 * through ADInfoGetUtils. Play end reports a transform event through MpsdkMgr and, for the PF_KS
 * report platform, through Report. onRewardVerify sends 'reward' followed by a reportreward JSON
 * command.
 */
package demo.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qmo.game.mpsdk.utils.Report;

import config.PackageConfig;

import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.def.PlatformTypeDef;
import demo.mpsdk.MpsdkMgr;
import demo.sys.SysMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSRewardVideo implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener, IRewardAD {

    private String TAG;

    private Activity _context;
    private KsRewardVideoAd _ad;
    private KsScene _adScene;

    private String _id;
    private int _loadstate;
    private int _playstate;
    private boolean _waitplay;
    private JSONObject _info;

    private int _click;

    /**
     * Same factory as the full-screen slot; a non-numeric id makes Long.valueOf throw
     * NumberFormatException.
     */
    public static KSRewardVideo creator(Activity context, String id) {
        KSRewardVideo self = new KSRewardVideo();

        self.TAG = "KSRewardVideo("+id+"):";

        self._context = context;

        self._id = id;
        self._playstate = 0;    //0空闲 1播放
        self._loadstate = 0;    //0空闲 1加载中 2加载完成
        self._waitplay = false;

        self._adScene = new KsScene.Builder(Long.valueOf(id)).build();
        return self;
    }

    @Override
    public String getId() {
        return this._id;
    }

    @Override //IRewardAD
    public int getLoadState() {
        return this._loadstate;
    }
    @Override //IRewardAD
    public int getPlayState() {
        return this._playstate;
    }
    @Override //IRewardAD
    public boolean getWaitplay() {
        return this._waitplay;
    }

    @Override //IRewardAD
    public void loadAd() {

        Log.d(TAG, "loadAd");

        // An ad that is still enabled is reused and only marked loaded.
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
        KsAdSDK.getLoadManager().loadRewardVideoAd(this._adScene, this);
        SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('start')");
    }
    @Override //IRewardAD
    public void showAd(JSONObject jsonobj) throws JSONException {

        Log.d(TAG, "showAd");

        // Stored before branching, so the request is kept even when the show is deferred until a
        // load finishes.
        this._info = jsonobj;
        if(this._ad != null && this._ad.isAdEnable()) { //已加载，直接播放
            this._show();
        }
        else if(this._loadstate == 1) {   //加载中

            // While loading, the caller's "wait" decides if the arriving ad plays at once; a
            // missing key throws JSONException.
            this._waitplay = jsonobj.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");

        }
        else { //空闲状态或广告已失效

            this._waitplay = true;

            this._load();
        }
    }
    private void _show() {
        Log.d(TAG, "_show");

        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        this._ad.setRewardAdInteractionListener(this);
        this._ad.showRewardVideoAd(this._context, ksVideoPlayConfig);

        this._waitplay = false;

        this._loadstate = 0;
        this._playstate = 1;
        // The click flag is reset for each showing and set to 1 by onAdClicked.
        this._click = 0;
    }

    /**
     * -----------回调------------
     */

    @Override //RewardVideoAdListener
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        Log.i(TAG, "onRewardedVideoAdLoaded");

        if(list != null && list.size() > 0) {
            this._ad = list.get(0);
        } else { //没有广告
            // An empty or null list is routed to onError with code 0, like an SDK failure.
            this.onError(0, "empty ad list");
            return;
        }
        this._loadstate = 2;
        SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('success')");

        if(this._waitplay) {
            this._show();
        }
    }
    @Override //RewardVideoAdListener
    public void onError(int code, String msg) {
        Log.i(TAG, "onRewardedVideoAdFailed:" + msg);

        this._loadstate = 0;
        // If a show was waiting, the show callback gets 'error'; otherwise the load callback gets
        // 'fail'.
        if(this._waitplay) {
            this._playstate = 0;
            this._waitplay = false;
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('error')");
        } else {
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('fail')");
        }
    }

    @Override //RewardAdInteractionListener
    public void onVideoPlayStart() {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('start')");

        try {
            JSONObject o = new JSONObject();
            o.put("cmd", "reportstart");
            o.put("code", _id);
            String json = o.toString();
            // The JSON goes inside single quotes as a string argument; for id 123 the call is
            // hw_jsbridge_showrewardvideoback_123('{"cmd":"reportstart","code":"123"}') or the
            // same keys in another order.
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('"+json+"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The slot id is passed as both id arguments, with the ad that has just started.
        ADInfoGetUtils.GetAdInfo_KS(this._ad, _id, _id);
    }

    @Override //RewardAdInteractionListener
    public void onVideoPlayEnd() {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");

        this._playstate = 0;

        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('end')");


        // Reporting runs only on a normal play end, not on play errors, and after the 'end'
        // callback has been sent.
        MpsdkMgr.getInst().reportTransformActive(3);

        // The extra report is sent only when the package's report platform is PF_KS, with the game
        // id, the user id held by ADInfoGetUtils and the account creation time.
        if (PackageConfig.reportPlatform == PlatformTypeDef.PF_KS) {
            Report.getInstance().reportKSTransformWatchVideo(PackageConfig.gameId, ADInfoGetUtils.USERID, MpsdkMgr.getInst().accountCreateTime);
        }
    }

    @Override //RewardAdInteractionListener
    public void onVideoPlayError(int code, int extra) {

        Log.i(TAG, "onRewardedVideoAdPlayFailed");

        // Resets all states but keeps _ad, which loadAd checks again through isAdEnable.
        this._loadstate = 0;
        this._playstate = 0;
        this._waitplay = false;

        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('error')");
    }
    @Override //RewardAdInteractionListener
    public void onPageDismiss() {
        Log.i(TAG, "onRewardedVideoAdClosed");

        this._playstate = 0;
        this._ad = null;
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('close')");
        // Preloads the next ad as soon as the page closes, which sends a new 'start' on the load
        // callback.
        _load();
    }

    @Override //RewardAdInteractionListener
    public void onAdClicked() {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        this._click = 1;
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('click')");
    }


    @Override
    public void onRewardVerify() {
        Log.i(TAG, "onReward");

        // The plain 'reward' status goes first, then the reportreward JSON in the same quoted form
        // as reportstart.
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('reward')");

        try {
            JSONObject jo = new JSONObject();
            jo.put("cmd", "reportreward");
            jo.put("code", _id);
            String json = jo.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('"+json+"')");


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
