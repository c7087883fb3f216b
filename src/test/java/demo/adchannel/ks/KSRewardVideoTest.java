/*
 * Exercises the reward ad for code 9 directly, checking how a show depends on the load state and
 * its wait field, how a play error resets the ad, which reports follow a play, and which codes are
 * refused. SDK answers are queued on the main looper and only run on idle(). Some tests call the
 * listener methods themselves to inject errors, empty lists and disabled ads.
 */
package demo.adchannel.ks;

import static demo.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwad.sdk.api.KsRewardVideoAd;

import config.PackageConfig;

import demo.MainActivity;
import demo.def.PlatformTypeDef;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KSRewardVideoTest {
    private MainActivity activity;
    private KSRewardVideo ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the activity first gives SysMgr its WebView.
        ad = KSRewardVideo.creator(activity, "9");
    }

    private static String load(String word) {
        return "runJS:hw_jsbridge_loadrewardvideoback_9('" + word + "')";
    }

    private static String show(String word) {
        return "runJS:hw_jsbridge_showrewardvideoback_9('" + word + "')";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showWhileLoadingFollowsWait() throws Exception {
        ad.loadAd();
        JSONObject nowait = new JSONObject("{\"wait\":false}");
        // While a load is running, show requires the wait field, so an empty object throws
        // JSONException. With nothing loaded or with an ad ready, an empty object is accepted, as
        // the other tests show.
        assertThrows(JSONException.class, () -> ad.showAd(new JSONObject()));
        // With wait false, show answers loading at once and does not queue a play.
        ad.showAd(nowait);
        idle();
        assertEquals(2, ad.getLoadState());
        // Once the load finishes, nothing plays, because no show was waiting.
        assertEquals(0, ad.getPlayState());
        assertEquals(Arrays.asList(load("start"), show("loading"), load("success")), logs("SysMgr"));

        ad.showAd(nowait);
        // Now that the ad is loaded, the same show plays at once.
        assertEquals(1, ad.getPlayState());
    }

    @Test
    public void playErrorResetsTheAd() throws Exception {
        ad.loadAd();
        idle();
        ad.showAd(new JSONObject());
        ShadowLog.clear();
        // A play error sends error to the show callback and resets the load state, play state and
        // wait flag, so the next loadAd starts a new load.
        ad.onVideoPlayError(1, 0);
        assertEquals(0, ad.getLoadState());
        assertEquals(0, ad.getPlayState());
        assertFalse(ad.getWaitplay());
        ad.loadAd();
        assertEquals(Arrays.asList(show("error"), load("start")), logs("SysMgr"));
    }

    @Test
    public void watchVideoReportOnlyForTheKsPlatform() throws Exception {
        // Any value other than PF_KS turns off the watch-video report. The finally restores the
        // shared static so the other tests see the default.
        PackageConfig.reportPlatform = PlatformTypeDef.PF_KS + 1;
        try {
            ad.showAd(new JSONObject());
            idle();
        } finally {
            PackageConfig.reportPlatform = PlatformTypeDef.PF_KS;
        }
        // Compared with MainActivityTest, only reportKSTransformWatchVideo is missing.
        assertEquals(Arrays.asList("reportAdInfo demo  9 0", "reportTransformActive demo  3"), logs("Report"));
    }

    @Test
    public void idThatIsNotANumberIsRefused() {
        // The code must parse as a number, so a name like rv1 fails inside creator.
        assertThrows(NumberFormatException.class, () -> KSRewardVideo.creator(activity, "rv1"));
    }

    @Test
    public void emptyOrSpentLoadLeavesTheSlotFree() throws Exception {
        ad.showAd(new JSONObject());
        ad.onRewardVideoAdLoad(Collections.emptyList());
        assertEquals(0, ad.getLoadState());
        KsRewardVideoAd spent = new KsRewardVideoAd() {
            @Override
            public boolean isAdEnable() {
                return false;
            }
        };
        // A disabled ad is logged as success but not kept, so the next loadAd and the final show
        // each start a new load.
        ad.onRewardVideoAdLoad(Collections.singletonList(spent));
        ad.loadAd();
        ad.onRewardVideoAdLoad(Collections.singletonList(spent));
        ad.showAd(new JSONObject());
        assertTrue(ad.getWaitplay());
        // Trace: show on empty (load start), empty list (show error), spent ad (load success),
        // loadAd (load start), spent ad (load success), show with wait left true (load start).
        assertEquals(Arrays.asList(load("start"), show("error"), load("success"), load("start"), load("success"),
                load("start")), logs("SysMgr"));
    }
}
