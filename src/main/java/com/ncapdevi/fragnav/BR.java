package com.ncapdevi.fragnav;

/**
 * Holds the resources IDs for all your Layout variables and values that
 * use the databinding &quot;@{}&quot; syntax.
 */
public class BR {
    /**
     * The generic variable to access all variables with data binding.
     */
    public static final int _all = 0;

    /**
     * The data variable.
     */
    public static final int data = 1;

    /**
     * The error variable.
     */
    public static final int error = 2;

    /**
     * The fields variable.
     */
    public static final int fields = 3;

    /**
     * The hideWhenWebLogin variable.
     */
    public static final int hideWhenWebLogin = 4;

    /**
     * The item variable.
     */
    public static final int item = 5;

    /**
     * The line variable.
     */
    public static final int line = 6;

    /**
     * The listener variable.
     */
    public static final int listener = 7;

    /**
     * The liveService variable.
     */
    public static final int liveService = 8;

    /**
     * The mapViewModel variable.
     */
    public static final int mapViewModel = 9;

    /**
     * The mustHide variable.
     */
    public static final int mustHide = 10;

    /**
     * The schedule variable.
     */
    public static final int schedule = 11;

    /**
     * The section variable.
     */
    public static final int section = 12;

    /**
     * The title variable.
     */
    public static final int title = 13;

    /**
     * The viewModel variable.
     */
    public static final int viewModel = 14;
}
