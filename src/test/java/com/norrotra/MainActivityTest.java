/*
 * Checks MainActivity with the engine and SDK classes in place. One test sets GL ES 2.0 and
 * follows a session from setup through the script bridge to Back. The other leaves GL ES at 0 and
 * checks the failure path. Assertions read what those classes log under their tags and which views
 * MainActivity placed.
 */
package com.norrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrotra.update.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Log tags of the engine and SDK classes, read back through AppTestSupport.logs.
     */
    private static final String ENGINE = "EgretNativeAndroid";
    private static final String SDK = "SdkjznmkxingGameSdk";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void hostsEngineBridgesScriptAndExitsThroughSdk() {
        // 0x20000 makes checkGlEsVersion pass, so setup takes the normal path.
        AppTestSupport.reportGlEsVersion(0x20000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout root = Global.nativeAndroid.getRootFrameLayout();
        // The engine's root layout is the content view's first child. Its first child is an
        // ImageView, which removeSplash later takes away.
        assertSame(root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(root.getChildAt(0) instanceof ImageView);
        assertTrue(AppTestSupport.logs(ENGINE).contains("initialize(http://tool.egret-labs.org/Weiduan/game/index.html)"));
        // preloadPath must be FileUtil's SD path plus game/, the folder under which the update
        // stores the game's files.
        assertEquals(FileUtil.getSDPATH() + "game/", Global.nativeAndroid.config.preloadPath);
        assertTrue(AppTestSupport.logs(SDK).contains("init"));

        // sendToNative must be registered by MainActivity, since SDKHelper registers only
        // removeSplash and openUrl. The reply reaches the script as sendToJS.
        Global.nativeAndroid.callFromScript("sendToNative", "x");
        assertTrue(AppTestSupport.logs(ENGINE).contains("callExternalInterface(sendToJS, Get message: x)"));
        Global.nativeAndroid.callFromScript("removeSplash", "");
        // runOnUiThread runs the action at once when the caller is already on the UI thread, as
        // the test is. So the ImageView, the root's only child, is gone before this check.
        assertEquals(0, root.getChildCount());
        Global.nativeAndroid.callFromScript("openUrl", "https://example.com/news");
        // openUrl starts an ACTION_VIEW intent for the message, which the shadow records instead
        // of launching.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());

        activity.onBackPressed();
        List<String> sdk = AppTestSupport.logs(SDK);
        // Only the last two entries are checked, because earlier calls such as init also log under
        // this tag.
        assertEquals(List.of("onBackPressed", "exitjznmkxing"), sdk.subList(sdk.size() - 2, sdk.size()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutGlEs2ShowsToastAndStillForwardsPauseAndResume() {
        // Robolectric's device reports GL ES version 0 unless a test sets another.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // When the GL check fails, MainActivity shows this toast and adds no view.
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());

        // pause and resume still reach the engine even though no view was added.
        controller.pause().resume();
        List<String> engine = AppTestSupport.logs(ENGINE);
        assertEquals(List.of("pause()", "resume()"), engine.subList(engine.size() - 2, engine.size()));
    }
}
