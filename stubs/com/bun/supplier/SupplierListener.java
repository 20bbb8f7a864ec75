package com.bun.supplier;

/** Stand-in for the device-ID SDK's listener interface; nothing here calls a member of it. */
public interface SupplierListener {
}
