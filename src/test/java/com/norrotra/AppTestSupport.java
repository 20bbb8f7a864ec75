/*
 * Tests call newProcess first, because static state from an earlier test would otherwise leak in.
 * They may then open an AssetHost and call serveGame before building an activity, so the update
 * code reads a GameConfig that points at the loopback server. Work posted from background threads
 * waits on Robolectric's paused main looper until runMainLooperUntil drains it while polling a
 * condition. logs and reportGlEsVersion read and set the shadow state behind the engine's log tag
 * and GL check.
 */
package com.norrotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.norrotra.update.FileUtil;
import com.norrotra.view.LoadingView;
import com.norrotra.view.SplashView;
import com.sun.net.httpserver.HttpServer;
import com.valtato.monitor.sdk.Distribute;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the tests and StartApp: fresh singletons, the device's GL ES, waiting, logs, asset host. */
public class AppTestSupport {

    /** The app's singletons outlive a test in Robolectric's sandbox; each test starts as a new process. */
    public static void newProcess() throws Exception {
        setStatic(LoadingView.class, "_loadingView", null);
        setStatic(SplashView.class, "_splashView", null);
        setStatic(FileUtil.class, "isInit", false);
        setStatic(Distribute.class, "instance", null);
        // The Global fields are reachable from this package, so they are set directly; otherwise
        // they would still hold an earlier test's activity and engine.
        Global.activity = null;
        Global.mainActivity = null;
        Global.nativeAndroid = null;
    }

    /**
     * getDeclaredField finds only fields declared on type itself, and a wrong name throws
     * NoSuchFieldException, which fails the test's setup. setAccessible lifts the private check.
     * The null target works because every field set here is static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Robolectric's device reports 0 unless this is called. reqGlEsVersion holds the major version
     * in its high 16 bits, so 0x20000 is OpenGL ES 2.0, the least that checkGlEsVersion accepts.
     */
    public static void reportGlEsVersion(int version) {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Runs what background threads post to the main looper until done holds, for at most 20 s. */
    public static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 1000 rounds of 20 ms. done is checked before each round, so a
        // condition that is already true returns at once. On timeout the method returns silently
        // and the caller's assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idle runs everything already queued on the paused main looper, such as
            // UpdateChecker's call of updateComplete.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Messages logged under tag, in the order they were logged, taken from Robolectric's
     * ShadowLog.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Stand-in for the game's asset host: serves stubs/cdn on loopback and records each path asked for. */
    static class AssetHost implements AutoCloseable {
        /**
         * Synchronized because the server's own thread adds paths while the test thread reads and
         * clears the list.
         */
        final List<String> requests = Collections.synchronizedList(new ArrayList<>());
        private final HttpServer server;

        AssetHost() throws IOException {
            // Made canonical so the prefix check below compares resolved paths. The relative path
            // resolves against the working directory.
            File root = new File("stubs/cdn").getCanonicalFile();
            // Port 0 lets the system pick a free port, which serveGame reads back. A backlog of 0
            // means the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                requests.add(exchange.getRequestURI().getPath());
                // The canonical form resolves .. segments, so a path climbing out of root fails
                // the startsWith check and gets a 404.
                File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(root.getPath())) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    // Length known, so the body goes out with a Content-Length. The -1 below means
                    // no body at all.
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                // Ends the exchange in both branches; in the 404 case no body stream was opened.
                exchange.close();
            });
            server.start();
        }

        /** Points GameConfig at this host. */
        void serveGame() {
            String root = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
            GameConfig.upgradeRoot = root;
            // %@ is left in the path for the update code to fill. The tests expect it to become
            // /upgradeVersion/v1.0/manifest.json.
            GameConfig.manifestPath = root + "upgradeVersion/%@/manifest.json";
        }

        @Override
        public void close() {
            // A delay of 0 stops the server at once, without waiting for exchanges still in
            // progress.
            server.stop(0);
        }
    }
}
