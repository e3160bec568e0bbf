/*
 * Holds a business-intelligence event name and its tags; setters can replace either one before
 * executeTracking passes both to an SDKTagDelegate.
 */
package com.calberio.sdktagmanager.trackbuilder;

import androidx.annotation.NonNull;

import com.calberio.log.Timber;
import com.calberio.sdktagmanager.SDKTagDelegate;
import com.calberio.sdktagmanager.tags.ISTag;

import java.util.List;

/**
 * The business-intelligence part of an event: its name and the tags sent with it.
 */
public class BITrackBuilder {

    @NonNull
    private String event;
    @NonNull
    private List<ISTag<?>> tags;

    public BITrackBuilder(@NonNull String event, @NonNull List<ISTag<?>> tags) {
        this.event = event;
        // The list is kept as given, not copied, so later changes made by the caller show up in
        // what gets tracked.
        this.tags = tags;
    }

    @NonNull
    public String getEvent() {
        return event;
    }

    public void setEvent(@NonNull String event) {
        this.event = event;
    }

    @NonNull
    public List<ISTag<?>> getTags() {
        return tags;
    }

    public void setTags(@NonNull List<ISTag<?>> tags) {
        this.tags = tags;
    }

    public void executeTracking(@NonNull SDKTagDelegate delegate) {
        try {
            // Only runtime exceptions are caught and logged; Errors still propagate.
            delegate.track(event, null, tags);
        } catch (RuntimeException e) {
            // a tracker never stops the app
            Timber.e(e, "BI tracking of %s failed", event);
        }
    }
}
