package com.is.android.views;

/** Posted on the EventBus when what the main menu shows of the user changed. */
public class MainMenuEvent
{
}
