package com.calberio.design.tools;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The texts and the custom view of a dialog described by an {@link AlertBuilder}; each can be set as
 * a property ({@code titleResource = ...}) or with its setter ({@code setTitleResource(...)}).
 */
public interface AlertBuilderAttributes {

    @Nullable
    CharSequence getTitle();

    void setTitle(@Nullable CharSequence title);

    @StringRes
    int getTitleResource();

    void setTitleResource(@StringRes int titleResource);

    @Nullable
    CharSequence getMessage();

    void setMessage(@Nullable CharSequence message);

    @StringRes
    int getMessageResource();

    void setMessageResource(@StringRes int messageResource);

    @Nullable
    View getCustomView();

    void setCustomView(@Nullable View customView);

    /** Whether the back key and a touch outside close the dialog (true unless set). */
    boolean isCancelable();

    void setCancelable(boolean cancelable);
}
