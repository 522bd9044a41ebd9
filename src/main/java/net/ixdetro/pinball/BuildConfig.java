package net.ixdetro.pinball;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
