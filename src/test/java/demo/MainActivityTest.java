/*
 * Starts the app through its launcher entry and drives one show command through the bridge from
 * start to finish. It checks the JS callbacks sent to the page and the reports that result.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The messages logged under a tag: the JS calls ("SysMgr") or the reports ("Report"). */
    public static List<String> logs(String tag) {
        // Keeps only the message text, in the order it was logged, so the tests can compare whole
        // sequences.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void launcherShowsRewardVideoOnFirstCall() throws Exception {
        // The launcher class comes from the launch intent for demo.app, so the cast on the next
        // lines also checks that MainActivity is the activity that starts.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("demo.app");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();

        // A show with wait true while nothing is loaded makes the ad load first and then play.
        activity.callNative("{\"cmd\":\"showrewardvideo\",\"code\":\"42\",\"wait\":true}");
        // The load answer and the play sequence are queued on the main looper, so nothing after
        // the first load start is seen until this runs them.
        shadowOf(Looper.getMainLooper()).idle();

        String load = "runJS:hw_jsbridge_loadrewardvideoback_42(";
        String show = "runJS:hw_jsbridge_showrewardvideoback_42(";
        // After close, a new load starts and finishes, so the next show finds an ad ready.
        assertEquals(Arrays.asList(load + "'start')", load + "'success')",
                show + "'start')", show + "'{\"cmd\":\"reportstart\",\"code\":\"42\"}')",
                show + "'reward')", show + "'{\"cmd\":\"reportreward\",\"code\":\"42\"}')",
                show + "'end')", show + "'close')",
                load + "'start')", load + "'success')"), logs("SysMgr"));
        // Each report message lists its arguments separated by spaces. The eCPM is 0 because that
        // is what the loaded ad returns. The watch-video report appears because reportPlatform
        // defaults to PF_KS, and its last value, the account creation time, is 0.
        assertEquals(Arrays.asList("reportAdInfo demo  42 0", "reportTransformActive demo  3",
                "reportKSTransformWatchVideo demo  0"), logs("Report"));
    }
}
