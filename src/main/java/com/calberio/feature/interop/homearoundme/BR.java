/*
 * Maps each name to a fixed int constant, numbered consecutively from 0 in alphabetical order, so
 * code can refer to these names by number.
 */
package com.calberio.feature.interop.homearoundme;

public class BR {
  /**
   * _all takes 0, below every other constant here; the named entries start at 1.
   */
  public static final int _all = 0;

  public static final int data = 1;

  public static final int error = 2;

  public static final int fields = 3;

  public static final int hideWhenWebLogin = 4;

  public static final int item = 5;

  public static final int line = 6;

  public static final int listener = 7;

  public static final int liveService = 8;

  public static final int mapViewModel = 9;

  public static final int mustHide = 10;

  public static final int schedule = 11;

  public static final int section = 12;

  public static final int title = 13;

  public static final int viewModel = 14;
}
