/*
 * Runs the launcher's update against three hosts. The first is a port with nothing listening, the
 * second is the loopback AssetHost, and the third is that host behind a prefix under which nothing
 * exists. The last test checks FileUtil's guards. Each update test waits on the main looper until
 * SplashActivity finishes, then checks which paths the host was asked for and what ended up under
 * the SD path.
 */
package com.norrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrotra.update.FileUtil;
import com.norrotra.update.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndUpdateTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    /**
     * Returns the text of the loading layout's third child, after checking that each ImageView in
     * the layout has a drawable. Index 2 depends on the order in which LoadingView adds its
     * children.
     */
    private static String loadingText(SplashActivity activity) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                assertNotNull(((ImageView) child).getDrawable());
            }
        }
        return ((TextView) layout.getChildAt(2)).getText().toString();
    }

    @Test
    public void launcherShowsCheckingTextThenStartsGameEvenWithoutAssetHost() throws Exception {
        // Nothing listens on port 1, so the manifest fetch fails and the launcher must still go on
        // to MainActivity.
        GameConfig.manifestPath = "http://localhost:1/upgradeVersion/%@/manifest.json";
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that the manifest names SplashActivity as the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Only create is run, so onCreate has set the checking text and it can be read before the
        // update ends.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).create();
        assertEquals(GameConfig.checkText, loadingText(controller.get()));

        controller.start().resume().visible();
        // isFinishing becomes true once updateComplete has run finish.
        AppTestSupport.runMainLooperUntil(controller.get()::isFinishing);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateFetchesOnlyChangedFilesAndStoresHostManifest() throws Exception {
        try (AppTestSupport.AssetHost host = new AppTestSupport.AssetHost()) {
            host.serveGame();
            // The folder the update writes into: the external files dir plus
            // GameConfig.preloadPath.
            File sd = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + GameConfig.preloadPath);
            sd.mkdirs();
            // The local manifest has index.html at r1 and main.js at r0. The host lists index.html
            // at r1 and main.js at r2, as the failure test's requests show, so only main.js is
            // fetched, from /r2/game/js/main.js.
            Files.writeString(new File(sd, "manifest.json").toPath(), "{\"game/index.html\": \"r1\", \"game/js/main.js\": \"r0\"}");

            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppTestSupport.runMainLooperUntil(activity::isFinishing);
            String manifest = "/upgradeVersion/v1.0/manifest.json";
            // The manifest is asked for before and after the download. The second run below asks
            // for nothing else, which shows that the host's manifest was stored locally.
            assertEquals(List.of(manifest, "/r2/game/js/main.js", manifest), host.requests);
            assertEquals(Files.readString(Path.of("stubs/cdn/r2/game/js/main.js")),
                    Files.readString(new File(sd, "game/js/main.js").toPath()));
            // index.html is unchanged at r1, so it is neither fetched nor written.
            assertFalse(new File(sd, "game/index.html").exists());
            // With one changed file out of one, the progress text ends at 100.0%.
            assertEquals(GameConfig.upgradeText + "100.0%", loadingText(activity));

            // Consumes the first run's MainActivity intent, so peekNextStartedActivity below can
            // only see the second run's.
            shadowOf(activity).getNextStartedActivity();
            host.requests.clear();
            // A second update against the same host, now with the stored manifest equal to the
            // host's.
            UpdateChecker.checkUpdate();
            AppTestSupport.runMainLooperUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(List.of(manifest), host.requests);
        }
    }

    @Test
    public void failedDownloadLeavesLocalManifestSoTheFilesAreFetchedAgain() throws Exception {
        try (AppTestSupport.AssetHost host = new AppTestSupport.AssetHost()) {
            host.serveGame();
            // The gone/ prefix holds no files. Only upgradeRoot changes, so the manifest still
            // loads from manifestPath, but every file download gets a 404.
            GameConfig.upgradeRoot += "gone/";
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppTestSupport.runMainLooperUntil(activity::isFinishing);
            // There is no local manifest here, so both files are asked for, and each fails.
            assertEquals(List.of("/upgradeVersion/v1.0/manifest.json", "/gone/r1/game/index.html",
                    "/gone/r2/game/js/main.js"), host.requests);
            // After a failed download the local manifest is not written, so the next run asks for
            // both files again.
            assertFalse(FileUtil.isFileExist("manifest.json"));
        }
    }

    @Test
    public void fileUtilReturnsNullWhenPathOutsideSdPathOrCopyFails() throws Exception {
        // Returns three bytes and then throws, as a connection dropped partway through a file
        // would.
        InputStream dropped = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                if (sent++ < 3) {
                    return 'x';
                }
                throw new IOException("connection reset");
            }
        };
        // A partial copy gives null and leaves no file behind.
        assertNull(FileUtil.write2SDFromInput("game/dropped.js", dropped));
        assertFalse(FileUtil.isFileExist("game/dropped.js"));
        // A path that climbs out of the SD path with .. is refused and gives null.
        assertNull(FileUtil.write2SDFromInput("game/../../escaped.txt", new ByteArrayInputStream(new byte[] {1})));
        // Checks that nothing was written in the folder above the SD path either.
        assertFalse(new File(FileUtil.getSDPATH() + "../escaped.txt").exists());
        try {
            // createSDFile throws IOException for such a path rather than returning.
            FileUtil.createSDFile("../escaped.txt");
            fail("createSDFile wrote outside SDPATH");
        } catch (IOException expected) {
        }
    }
}
