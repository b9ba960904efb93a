package com.engine.core.data;

/** One entry of MyApplication.adCache. */
public class DataEntry {
}
