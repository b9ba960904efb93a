package com.kk.taurus.playerbase.entity;

/** The app's content info holder (MyApplication.contentInfo). */
public class ContentInfo {
}
