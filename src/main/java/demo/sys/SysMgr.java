/*
 * A singleton that holds the one WebView stored by init. runJS logs each script under the tag
 * SysMgr and posts it to that WebView, so init must run first.
 */
package demo.sys;

import android.util.Log;
import android.webkit.WebView;

/**
 * Holds the game's WebView and runs JS in it.
 */
public class SysMgr {
    private static final String TAG = "SysMgr";
    private static final SysMgr _inst = new SysMgr();

    private WebView _webview;

    public static SysMgr getInst() {
        return _inst;
    }

    public void init(WebView webview) {
        this._webview = webview;
    }

    public void runJS(final String js) {
        // The line is logged at call time, before the script runs, and the tests read these lines
        // to see what the page was told.
        Log.d(TAG, "runJS:" + js);
        // post queues the script on the view's thread, so runJS can be called from any thread. The
        // result callback is null, so values returned by the script are dropped.
        this._webview.post(() -> _webview.evaluateJavascript(js, null));
    }
}
