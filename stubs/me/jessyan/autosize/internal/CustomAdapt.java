package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's CustomAdapt (not served): screens declare their design size; nothing scales. */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
