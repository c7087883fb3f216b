/*
 * Exercises the full-screen ad for code 7 directly, with no page involved, checking its load and
 * play states and the JS callbacks it sends. SDK answers are queued on the main looper, so a test
 * sees the state mid-flight before idle() and the settled state after it. Some tests call the ad's
 * listener methods themselves to inject clicks, skips, errors, empty lists and disabled ads.
 */
package demo.adchannel.ks;

import static demo.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import demo.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KSFullVideoTest {
    private KSFullVideo ad;

    @Before
    public void setUp() {
        // Building the activity gives SysMgr its WebView, which runJS needs to post to.
        ad = KSFullVideo.creator(Robolectric.buildActivity(MainActivity.class).setup().get(), "7");
    }

    /**
     * The callback name carries the ad kind, load or show, and the code, and the word is passed
     * single-quoted, for example hw_jsbridge_loadfullscreenvideoback_7('start').
     */
    private static String load(String word) {
        return "runJS:hw_jsbridge_loadfullscreenvideoback_7('" + word + "')";
    }

    private static String show(String word) {
        return "runJS:hw_jsbridge_showfullscreenvideoback_7('" + word + "')";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsOnceAndReportsSuccess() {
        ad.loadAd();
        // The state stays 1 until the queued load answer runs.
        assertEquals(1, ad.getLoadState());
        idle();
        assertEquals(2, ad.getLoadState());
        // A load while an ad is ready is ignored: there is no second start line and the state
        // stays 2.
        ad.loadAd();
        idle();
        assertEquals(2, ad.getLoadState());
        assertEquals(Arrays.asList(load("start"), load("success")), logs("SysMgr"));
    }

    @Test
    public void loadedAdPlaysThroughAndTheNextOneLoads() throws Exception {
        ad.loadAd();
        idle();
        // Clears the load lines so only the show path is compared.
        ShadowLog.clear();
        // A loaded full-screen ad is shown without reading any wait field.
        ad.showAd(new JSONObject());
        assertEquals(1, ad.getPlayState());
        idle();
        assertEquals(0, ad.getPlayState());
        assertEquals(2, ad.getLoadState());
        // close comes from page dismiss and starts the next load, whose answer also runs within
        // the same idle.
        assertEquals(Arrays.asList(show("start"), show("end"), show("close"), load("start"), load("success")),
                logs("SysMgr"));
    }

    @Test
    public void skipAndClickFromTheSdkReachTheJs() throws Exception {
        ad.loadAd();
        idle();
        ShadowLog.clear();
        ad.showAd(new JSONObject());
        // These are called before idle, so the queued play sequence never runs and only these two
        // lines appear. A skip ends the play at once, which brings the play state back to 0.
        ad.onAdClicked();
        ad.onSkippedVideo();
        assertEquals(0, ad.getPlayState());
        assertEquals(Arrays.asList(show("click"), show("skip")), logs("SysMgr"));
    }

    @Test
    public void failedLoadGoesToLoadOrToAWaitingShow() throws Exception {
        ad.loadAd();
        // The error arrives while the queued success is still pending. It frees the slot and is
        // reported to the page as a load fail.
        ad.onError(40003, "no ad");
        assertEquals(0, ad.getLoadState());
        assertEquals(Arrays.asList(load("start"), load("fail")), logs("SysMgr"));

        ShadowLog.clear();
        ad.showAd(new JSONObject());
        // With a show waiting, the same error goes to the show callback as error and clears the
        // wait.
        ad.onError(40003, "no ad");
        assertFalse(ad.getWaitplay());
        assertEquals(Arrays.asList(load("start"), show("error")), logs("SysMgr"));
    }

    @Test
    public void emptyOrSpentLoadLeavesTheSlotFree() throws Exception {
        ad.showAd(new JSONObject());
        // An empty list while a show is waiting fails the show and frees the slot.
        ad.onFullScreenVideoAdLoad(Collections.emptyList());
        assertEquals(0, ad.getLoadState());
        KsFullScreenVideoAd spent = new KsFullScreenVideoAd() {
            @Override
            public boolean isAdEnable() {
                return false;
            }
        };
        // A disabled ad is still logged as success but is not kept. The next loadAd starts a new
        // load, and the show after the second one waits and loads again.
        ad.onFullScreenVideoAdLoad(Collections.singletonList(spent));
        ad.loadAd();
        ad.onFullScreenVideoAdLoad(Collections.singletonList(spent));
        ad.showAd(new JSONObject());
        assertTrue(ad.getWaitplay());
        // Trace: show on empty (load start), empty list (show error), spent ad (load success),
        // loadAd (load start), spent ad (load success), show (load start).
        assertEquals(Arrays.asList(load("start"), show("error"), load("success"), load("start"), load("success"),
                load("start")), logs("SysMgr"));
    }
}
