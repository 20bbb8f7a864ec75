package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret native engine, which is a whole engine and is not rebuilt here. It has
 * no renderer, no script runtime and no network: each call logs its name and arguments under the
 * tag "EgretNativeAndroid". callFromScript stands for the game's script calling a registered
 * interface, so a run can drive the JS bridge.
 */
public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** True when the device reports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int version = am.getDeviceConfigurationInfo().reqGlEsVersion;
        Log.d(TAG, "checkGlEsVersion() " + Integer.toHexString(version));
        return version >= 0x20000;
    }

    /**
     * This stub only logs and returns true, whereas the Egret engine's initialize loads and starts
     * the game at url and returns false when it cannot.
     */
    public boolean initialize(String url) {
        Log.d(TAG, "initialize(" + url + ")");
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        if (rootFrameLayout == null) {
            rootFrameLayout = new FrameLayout(context);
        }
        return rootFrameLayout;
    }

    /**
     * Only logs here, whereas the Egret engine pauses its game loop and rendering.
     */
    public void pause() {
        Log.d(TAG, "pause()");
    }

    public void resume() {
        Log.d(TAG, "resume()");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        Log.d(TAG, "setExternalInterface(" + name + ")");
        interfaces.put(name, iface);
    }

    public void callExternalInterface(String name, String message) {
        Log.d(TAG, "callExternalInterface(" + name + ", " + message + ")");
    }

    /** The game's script calls the interface registered under name, if there is one. */
    public void callFromScript(String name, String message) {
        Log.d(TAG, "callFromScript(" + name + ", " + message + ")");
        INativePlayer.INativeInterface iface = interfaces.get(name);
        if (iface != null) {
            iface.callback(message);
        }
    }
}
