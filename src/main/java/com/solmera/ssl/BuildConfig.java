package com.solmera.ssl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
