package com.ai.jni;

/** Plain stand-in for the native JNI device library (not served): it takes the device set-up call and does nothing more. */
public class JniApi {

    public void init_dev(int dev) {
    }
}
