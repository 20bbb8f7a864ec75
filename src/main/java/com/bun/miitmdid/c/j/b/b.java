/*
 * Holds a class whose behaviour is declared entirely as native methods; the Java side only
 * declares static fields (a context, a handler thread and handler, a lock-like object, four
 * strings and instances of its own and related types) for that native code to work with.
 */
package com.bun.miitmdid.c.j.b;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.bun.miitmdid.c.d.a;

public class b {
    private static Context a;
    private static boolean b;
    private static b c;
    private static a d;
    private static c e;
    private static c f;
    private static c g;
    private static HandlerThread i;
    private static Handler j;
    private static String k;
    private static String l;
    private static String m;
    private static String n;
    /**
     * Unlike every other field, h is created when the class loads, so it is non-null before any
     * native method runs.
     */
    private static Object h = new Object();

    /**
     * With the constructor private, code outside the class gets an instance only through the
     * static native a(Context).
     */
    private b() {
    }

    // The methods below are implemented in native code.
    public static native b a(Context context);

    public static native String a(String first, String second);

    private static native void a(Context context, int code, String message);

    private native void b(int code, String id);

    static native a access$2400();

    static native String access$2500(String value);

    static native Object access$2600();

    public static native void e();

    private static native void f();

    public native String a();

    public native String a(String key);

    public native void a(int code, String message);

    public native String b(String key);

    public native boolean b();
}
