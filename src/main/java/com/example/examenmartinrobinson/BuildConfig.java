package com.example.examenmartinrobinson;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
