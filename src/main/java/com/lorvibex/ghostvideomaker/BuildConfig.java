package com.lorvibex.ghostvideomaker;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
