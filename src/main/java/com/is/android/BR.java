package com.is.android;

/** As data binding generates it: the variables of the app module's data-binding layouts that are in this build. */
public class BR {
  public static final int _all = 0;

  public static final int mapViewModel = 1;

  public static final int viewModel = 2;
}
