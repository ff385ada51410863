package com.garrazo.carnivalapp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
