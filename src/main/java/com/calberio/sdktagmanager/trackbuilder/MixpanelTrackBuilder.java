package com.calberio.sdktagmanager.trackbuilder;

import androidx.annotation.NonNull;

import com.calberio.log.Timber;
import com.calberio.sdktagmanager.SDKTagDelegate;
import com.calberio.sdktagmanager.tags.ISTag;

import java.util.List;

/**
 * The Mixpanel part of an event: its name and its extra properties (see the extras() helpers).
 * The extras start with the tags of the parent event.
 */
public class MixpanelTrackBuilder {

    @NonNull
    private String event;
    @NonNull
    private List<ISTag<?>> extras;

    public MixpanelTrackBuilder(@NonNull String event, @NonNull List<ISTag<?>> extras) {
        this.event = event;
        this.extras = extras;
    }

    @NonNull
    public String getEvent() {
        return event;
    }

    public void setEvent(@NonNull String event) {
        this.event = event;
    }

    @NonNull
    public List<ISTag<?>> getExtras() {
        return extras;
    }

    public void setExtras(@NonNull List<ISTag<?>> extras) {
        this.extras = extras;
    }

    public void executeTracking(@NonNull SDKTagDelegate delegate) {
        try {
            delegate.track(event, null, extras);
        } catch (RuntimeException e) {
            // a tracker never stops the app
            Timber.e(e, "Mixpanel tracking of %s failed", event);
        }
    }
}
