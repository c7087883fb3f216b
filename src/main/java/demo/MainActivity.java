/*
 * Hosts the game in a WebView with JavaScript turned on and registers itself with the page as
 * hw_jsbridge. Each bridge call is parsed on the UI thread and routed by cmd to a KS reward or
 * full-screen ad object, which is made the first time its code is used. onCreate hands the same
 * WebView to SysMgr, so the ad objects can send their results back to the page through it.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import demo.adchannel.interfaces.IFullScreenAD;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.ks.KSFullVideo;
import demo.adchannel.ks.KSRewardVideo;
import demo.sys.SysMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's page runs in this WebView and calls hw_jsbridge.callNative(json) with
 * {"cmd": ..., "code": <ad id>, "wait": ...}. One ad object is kept per code and kind.
 */
public class MainActivity extends Activity {
    private final Map<String, IRewardAD> _rewardads = new HashMap<>();
    private final Map<String, IFullScreenAD> _fullads = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        // The page calls this exact name, so renaming it breaks every call from the page.
        webview.addJavascriptInterface(this, "hw_jsbridge");
        setContentView(webview);

        // SysMgr.runJS posts to the WebView stored here, so this has to run before the page sends
        // its first command.
        SysMgr.getInst().init(webview);
    }

    @JavascriptInterface
    public void callNative(final String json) {
        // JavascriptInterface methods are called on a background thread. Moving the work to the UI
        // thread means the two maps and the ad objects are only touched from one thread.
        runOnUiThread(() -> {
            try {
                JSONObject jsonobj = new JSONObject(json);
                // code is read before cmd, so a message without code fails with JSONException even
                // if its cmd is unknown. An unknown cmd matches no case and is ignored.
                String code = jsonobj.getString("code");
                switch (jsonobj.getString("cmd")) {
                    case "loadrewardvideo":
                        // A load and a later show with the same code reach the same object, so the
                        // show can use the ad that the load fetched.
                        _rewardads.computeIfAbsent(code, c -> KSRewardVideo.creator(this, c)).loadAd();
                        break;
                    case "showrewardvideo":
                        // The whole message is passed on, so the ad can read its own fields, such
                        // as wait.
                        _rewardads.computeIfAbsent(code, c -> KSRewardVideo.creator(this, c)).showAd(jsonobj);
                        break;
                    case "loadfullscreenvideo":
                        _fullads.computeIfAbsent(code, c -> KSFullVideo.creator(this, c)).loadAd();
                        break;
                    case "showfullscreenvideo":
                        _fullads.computeIfAbsent(code, c -> KSFullVideo.creator(this, c)).showAd(jsonobj);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
