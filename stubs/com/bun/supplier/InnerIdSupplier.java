package com.bun.supplier;

/** Stand-in for the device-ID SDK's supplier interface: the members that com.bun.miitmdid.c.d.a implements. */
public interface InnerIdSupplier {
    void a(SupplierListener listener);

    boolean a();

    String getAAID();

    String getOAID();

    String getUDID();

    String getVAID();

    boolean isSupported();

    void shutDown();
}
