/*
 * Records the activity and screen size in Global, then builds a full-screen FrameLayout and puts
 * LoadingView in it. It then hands control to UpdateChecker, which calls updateComplete back when
 * it is done. updateComplete finishes the launcher, so Back from MainActivity cannot return to it.
 */
package com.norrotra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.norrotra.update.UpdateChecker;
import com.norrotra.view.LoadingView;

/**
 * The launcher: shows the loading screen while UpdateChecker brings the game's changed files,
 * then starts MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.activity = this;
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen size is read before LoadingView.getInstance because that call takes the
        // stored width and height as the view's size.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Global.screenWidth = metrics.widthPixels;
        Global.screenHeight = metrics.heightPixels;

        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        LoadingView loadingView = LoadingView.getInstance(this, layout, Global.screenWidth, Global.screenHeight);
        loadingView.add();
        loadingView.changeState(LoadingView.StateBgAndText);
        loadingView.updateText(GameConfig.checkText);

        UpdateChecker.checkUpdate();
    }

    /** Called by UpdateChecker on the UI thread once the update is done or has failed. */
    public void updateComplete() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
