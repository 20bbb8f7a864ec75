/*
 * Registers two script-callable interfaces on Global.nativeAndroid and starts the publisher SDK on
 * Global.mainActivity. setExternalInterfaces needs nativeAndroid set when it is called. The
 * callbacks and init need mainActivity set, or they throw NullPointerException.
 */
package com.norrotra.sdk;

import com.jznmkxing.hihktk.tvjchv.SdkjznmkxingGameSdk;
import com.norrotra.Global;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Joins the game's script and the publisher SDK to MainActivity through Global.
 */
public class SDKHelper {

    public static void setExternalInterfaces() {
        //JS通知移除启动图
        Global.nativeAndroid.setExternalInterface("removeSplash", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // removeSplash is run on the UI thread, whatever thread the callback arrives on.
                // openUrl below is called directly, on the callback's thread.
                Global.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Global.mainActivity.removeSplash();
                    }
                });
            }
        });

        //JS打开链接, message为URL
        Global.nativeAndroid.setExternalInterface("openUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Global.mainActivity.openUrl(message);
            }
        });
    }

    public static void init() {
        SdkjznmkxingGameSdk.getInstance().init(Global.mainActivity);
    }
}
