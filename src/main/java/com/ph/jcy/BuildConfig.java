package com.ph.jcy;

/** 自动生成的帮助类，用于描述程序构建内容
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
