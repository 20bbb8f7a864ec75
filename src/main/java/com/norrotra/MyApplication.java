/*
 * Relays application-level events (base-context attach, create, configuration change, terminate)
 * to the game SDK singleton.
 */
package com.norrotra;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jznmkxing.hihktk.tvjchv.SdkjznmkxingGameSdk;
import com.jznmkxing.zfgyou.ReleaseSwitch;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        SdkjznmkxingGameSdk.getInstance().onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the SDK gets the base context first; SHOW_LOG
        // is switched on only after that SDK call returns.
        SdkjznmkxingGameSdk.getInstance().onApplicationAttachBaseContextInApplication(this,base);
        ReleaseSwitch.SHOW_LOG = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkjznmkxingGameSdk.getInstance().onApplicationConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this forward is not a
        // dependable shutdown hook on devices.
        super.onTerminate();
        SdkjznmkxingGameSdk.getInstance().onApplicationTerminate(this);
    }
}
