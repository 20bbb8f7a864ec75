/*
 * Builds the activity named by the package's launch intent and lets the update run against
 * AssetHost until the launcher finishes. It then builds the activity that the launcher started.
 * Activity classes are resolved by name from those intents, so a change of launcher or of the next
 * activity is followed without editing this class. Everything goes to standard output, and nothing
 * is asserted.
 */
package com.norrotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrotra.update.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The start command (see README): runs the app from its launcher in Robolectric, against the
 * asset host stand-in on loopback, and prints what each screen shows, the files the update
 * brought and what the engine and SDK stand-ins logged. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (AppTestSupport.AssetHost host = new AppTestSupport.AssetHost()) {
            host.serveGame();
            // GL ES 2.0, so MainActivity takes its normal path instead of the toast.
            AppTestSupport.reportGlEsVersion(0x20000);
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
            // Only create is run, so the first print shows the checking screen before the update
            // can finish.
            ActivityController<? extends Activity> splash = Robolectric.buildActivity(activityClass(launch), launch).create();
            printScreen(splash.get());
            // visible attaches the window, so layout gives the views sizes for the next print.
            splash.start().postCreate(null).resume().visible();
            AppTestSupport.runMainLooperUntil(splash.get()::isFinishing);
            printScreen(splash.get());
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            // setup runs create through visible on the started activity.
            printScreen(Robolectric.buildActivity(activityClass(next), next).setup().get());

            System.out.println("== files under " + FileUtil.getSDPATH());
            Path root = new File(FileUtil.getSDPATH()).toPath();
            // The try closes the walk stream, which keeps directory handles open.
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).forEach(f -> System.out.println("  " + root.relativize(f)));
            }
            System.out.println("== asset host requests: " + host.requests);
            System.out.println("== stand-ins logged");
            // getLogs covers every tag, and only the engine and SDK tags are printed.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals("EgretNativeAndroid") || item.tag.equals("SdkjznmkxingGameSdk")) {
                    System.out.println("  " + item.tag + ": " + item.msg);
                }
            }
        }
    }

    /**
     * Class.forName loads the class named by the intent's component, and asSubclass throws
     * ClassCastException if it is not an Activity.
     */
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void printScreen(Activity activity) {
        // The finishing mark shows that finish has been called, as the launcher does after the
        // update.
        System.out.println("== screen of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printView(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void printView(View view, String indent) {
        // Position is cut to whole pixels. Size is shown only once layout has given the view a
        // width, and hidden is added for any visibility other than VISIBLE.
        String line = indent + view.getClass().getSimpleName() + " at " + (int) view.getX() + "," + (int) view.getY()
                + (view.getWidth() > 0 ? " size " + view.getWidth() + "x" + view.getHeight() : "")
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden");
        if (view instanceof TextView) {
            line += " text \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // For a bitmap, prints its top-left pixel with alpha masked off as six hex digits;
            // 0xFF336699 prints #336699. Any other drawable, or none, prints image none.
            line += drawable instanceof BitmapDrawable
                    ? String.format(" image #%06X", ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) & 0xFFFFFF)
                    : " image none";
        }
        System.out.println(line);
        // Recurses into the children with two more spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
