package com.jznmkxing.zfgyou;

/** Stand-in for the publisher SDK's release switch: only the flag that MyApplication sets. */
public class ReleaseSwitch {
    public static boolean SHOW_LOG = false;
}
