/*
 * Hosts the Egret native game runtime in an activity and forwards most lifecycle callbacks to the
 * game SDK singleton. onCreate builds the engine, publishes it and the activity through Global,
 * checks GLES support, configures the engine, registers the JS bridges, then initializes it with a
 * fixed start page. Only after a successful initialize does it set the engine's root layout as
 * content, lay the splash over it and start the SDK. Engine pause and resume follow the activity's
 * onPause and onResume.
 */
package com.norrotra;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norrotra.sdk.SDKHelper;
import com.norrotra.update.FileUtil;
import com.norrotra.view.LoadingView;
import com.norrotra.view.SplashView;
import com.jznmkxing.hihktk.tvjchv.SdkjznmkxingGameSdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    private final String TAG = "MainActivity";
    private EgretNativeAndroid nativeAndroid;
    private SplashView splashView;
    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global is filled before the GLES check, so even if onCreate returns early other code
        // still sees this engine and activity.
        nativeAndroid = new EgretNativeAndroid(this);
        Global.nativeAndroid = nativeAndroid;
        Global.mainActivity = this;

        // On failure the code only shows a toast and returns without a content view; later
        // callbacks such as onPause still call nativeAndroid.pause().
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        //开启异形屏支持。open cutout
        nativeAndroid.config.useCutout = true;

        // Preloaded game files go in a game/ folder under the storage path that FileUtil reports.
        nativeAndroid.config.preloadPath = FileUtil.getSDPATH() + "game/";
        /**
         * 外部接口: JS调native
         * External interface: JS call native.
         */
        setExternalInterfaces();

        /**
         * Initialize engine
         */
        if (!nativeAndroid.initialize("http://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The engine's root frame layout becomes the whole content view; showSplash then adds its
        // overlay onto this same layout, so it must come after this line.
        setContentView(nativeAndroid.getRootFrameLayout());

        showSplash();

        //初始化SDK
        SDKHelper.init();

    }

    public void showSplash() {
        Log.d("initSdk", "initSdk");
        // SplashView gets the activity and the engine's root layout; add() then places the splash
        // on that layout.
        splashView = SplashView.getInstance(this, nativeAndroid.getRootFrameLayout());
        splashView.add();
    }

    /**
     * The null check lets removeSplash run safely before showSplash, for example when onCreate
     * returned early.
     */
    public void removeSplash() {
        if (splashView != null) {
            splashView.remove();
        }
    }

    /**
     * Any app that handles ACTION_VIEW for the URI opens it; Android throws
     * ActivityNotFoundException if no app does.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // super runs first, then the engine pauses, then the SDK is told.
        nativeAndroid.pause();
        SdkjznmkxingGameSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        SdkjznmkxingGameSdk.getInstance().onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 定义外部接口，供JS调用
     * Define external interfaces for JS to call
     */
    private void setExternalInterfaces() {
        // SDK bridges are registered first, then the four listeners below; each name passed to
        // setExternalInterface is the name JS uses to call in.
        SDKHelper.setExternalInterfaces();
        //监听JS来的信息
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Every sendToNative message is echoed back to JS on sendToJS with a prefix, e.g.
                // "hi" comes back as "Get message: hi".
                Log.d(TAG, "Get message: " + message);
                // 给JS发消息
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        //监听游戏状态的信息
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Engine state, engine errors and JS errors are only logged at error level; none
                // of them is sent back to JS.
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        //监听游戏报错的信息
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        //监听JS报错的信息
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkjznmkxingGameSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes the activity by itself; the
        // SDK's back handler runs, then its exit flow.
        SdkjznmkxingGameSdk.getInstance().onBackPressed(this);
        SdkjznmkxingGameSdk.getInstance().exitjznmkxing(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkjznmkxingGameSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkjznmkxingGameSdk.getInstance().onStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkjznmkxingGameSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkjznmkxingGameSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkjznmkxingGameSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkjznmkxingGameSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkjznmkxingGameSdk.getInstance().onRestart(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SdkjznmkxingGameSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

}
