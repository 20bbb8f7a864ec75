/*
 * Implements InnerIdSupplier with every member declared native, so its ID getters, support check,
 * listener setup and shutdown all run in native code. The Java side only keeps the Context given
 * to the constructor, plus the fields those native methods run alongside.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

/**
 * Every method is native, so any call before the native library is loaded throws
 * UnsatisfiedLinkError. The string fields start empty, not null, and e starts false.
 */
public class a implements InnerIdSupplier {
    private SupplierListener f;
    private boolean e = false;
    private String b = "";
    private String c = "";
    private String d = "";
    private Context a;

    /**
     * Only stores the context; this constructor calls no native code.
     */
    public a(Context context) {
        this.a = context;
    }

    // The methods below are implemented in native code.
    static native Context access$2400(a supplier);

    /**
     * Like access$2400 above and access$2600 below, this is static, so the supplier it works on is
     * passed in as the first argument instead of being this.
     */
    static native String access$2500(a supplier, String value);

    private native void b();

    static native void access$2600(a supplier);

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean a();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();
}
