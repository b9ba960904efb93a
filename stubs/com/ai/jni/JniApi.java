package com.ai.jni;

/** Plain stand-in for the native JNI device library (not served): it keeps the device type it was set up with. */
public class JniApi {

    public int dev = -1;

    public void init_dev(int dev) {
        this.dev = dev;
    }
}
