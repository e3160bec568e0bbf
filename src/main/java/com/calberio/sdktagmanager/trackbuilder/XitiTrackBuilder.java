package com.calberio.sdktagmanager.trackbuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.log.Timber;
import com.calberio.sdktagmanager.SDKTagDelegate;
import com.calberio.sdktagmanager.events.XitiChapters;
import com.calberio.sdktagmanager.events.XitiEvents;
import com.calberio.sdktagmanager.tags.BaseTag;
import com.calberio.sdktagmanager.tags.ISTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The Xiti part of an event: a hit type (page or action), up to three chapters and the tags of the event.
 * A hit goes to the main Xiti tracker and, unless {@link #setTicketing(boolean)} turned it off, to the
 * ticketing one as well.
 */
public class XitiTrackBuilder {

    @NonNull
    private String event;
    @NonNull
    private List<ISTag<?>> tags;
    @Nullable
    private String type;
    @Nullable
    private String chapter1;
    @Nullable
    private String chapter2;
    @Nullable
    private String chapter3;
    private boolean ticketing = true;

    public XitiTrackBuilder(@NonNull String event, @NonNull List<ISTag<?>> tags) {
        this.event = event;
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

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public String getChapter1() {
        return chapter1;
    }

    public void setChapter1(@Nullable String chapter1) {
        this.chapter1 = chapter1;
    }

    @Nullable
    public String getChapter2() {
        return chapter2;
    }

    public void setChapter2(@Nullable String chapter2) {
        this.chapter2 = chapter2;
    }

    @Nullable
    public String getChapter3() {
        return chapter3;
    }

    public void setChapter3(@Nullable String chapter3) {
        this.chapter3 = chapter3;
    }

    public boolean getTicketing() {
        return ticketing;
    }

    public void setTicketing(boolean ticketing) {
        this.ticketing = ticketing;
    }

    /** Marks the hit as a page view. */
    public void page() {
        this.type = XitiEvents.TYPE_PAGE.getValue();
    }

    /** The tags of the event followed by the chapters that are set, under the chapter keys. */
    @NonNull
    public List<ISTag<?>> buildTags() {
        List<ISTag<?>> result = new ArrayList<>(tags);
        if (chapter1 != null) result.add(new BaseTag<>(XitiChapters.CHAPTER_1.getValue(), chapter1));
        if (chapter2 != null) result.add(new BaseTag<>(XitiChapters.CHAPTER_2.getValue(), chapter2));
        if (chapter3 != null) result.add(new BaseTag<>(XitiChapters.CHAPTER_3.getValue(), chapter3));
        return result;
    }

    public void executeTracking(@NonNull SDKTagDelegate delegate, @Nullable SDKTagDelegate ticketingDelegate) {
        List<ISTag<?>> hitTags = buildTags();
        send(delegate, hitTags);
        if (ticketing && ticketingDelegate != null) {
            send(ticketingDelegate, hitTags);
        }
    }

    private void send(@NonNull SDKTagDelegate delegate, @NonNull List<ISTag<?>> hitTags) {
        try {
            delegate.track(event, type, hitTags);
        } catch (RuntimeException e) {
            // a tracker never stops the app
            Timber.e(e, "Xiti tracking of %s failed", event);
        }
    }
}
