package com.jznmkxing.hihktk.tvjchv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

/**
 * Stand-in for the publisher's game SDK (sign-in, payment), which is not rebuilt here. Each call
 * logs its name under the tag "SdkjznmkxingGameSdk"; exitjznmkxing finishes the activity, as the
 * SDK's exit ends the game.
 */
public class SdkjznmkxingGameSdk {
    private static final String TAG = "SdkjznmkxingGameSdk";
    private static final SdkjznmkxingGameSdk instance = new SdkjznmkxingGameSdk();

    public static SdkjznmkxingGameSdk getInstance() {
        return instance;
    }

    private void log(String call) {
        Log.d(TAG, call);
    }

    public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
        log("onApplicationAttachBaseContextInApplication");
    }

    public void onApplicationCreate(Application application) {
        log("onApplicationCreate");
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        log("onApplicationConfigurationChanged");
    }

    public void onApplicationTerminate(Application application) {
        log("onApplicationTerminate");
    }

    public void init(Activity activity) {
        log("init");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged");
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged");
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed");
    }

    public void exitjznmkxing(Activity activity) {
        log("exitjznmkxing");
        activity.finish();
    }
}
