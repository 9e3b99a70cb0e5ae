package com.solranor.tictacpoker;

/**
 * Build constants; this is the debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
