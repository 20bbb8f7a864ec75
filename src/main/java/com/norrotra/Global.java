/*
 * Process-wide static slots shared across classes: the engine, both activities, screen size, and
 * version and server flags.
 */
package com.norrotra;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class Global {
    public static EgretNativeAndroid nativeAndroid;
    public static SplashActivity activity;
    public static MainActivity mainActivity;
    public static int screenHeight;
    public static int screenWidth;
    public static String netVersion = "v1.0";
    public static String serverUrl;
    public static Boolean isFormalServer = false;
    public static Boolean isReadVersion = false;

}
