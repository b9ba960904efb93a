/*
 * Loads the tracepath native library once in a static block and exposes a native trace-route call
 * on a target.
 */
package com.yc.netlib.ping;

/**
 * <p>用于进行网络的路径追踪</p>
 */
public class PingNetTraceRoute {
    public static PingNetTraceRoute instance;
    public boolean enabled = true;
    public static boolean libraryLoaded;

    static {
        try {
            //加载so
            System.loadLibrary("tracepath");
            // Set only when loading succeeds; check it before calling the native method, since
            // that call throws UnsatisfiedLinkError otherwise.
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e){
            //暂不支持
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only clears the shared static instance field; no native state is touched.
     */
    public void release(){
        if(instance!=null){
            instance = null;
        }
    }

    public interface TraceCallback {
    }

    public native void startJNICTraceRoute(String target);
}
