package com.calvemex.android.model;

/** A second-level menu entry (MyApplication.secondMenuMap). */
public class SeconMenu {
}
