/*
 * Fills a disruption card from a LinesDisruption: setItem sets the title, joins the messages into
 * one text, and shows the link row only when the disruption has a website. The item is kept only
 * for getItem and is not observed, so setItem must be called again after the item changes.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;
import com.is.android.domain.disruptions.LinesDisruption;
import com.calberio.instantbase.model.disruptions.DisruptionMessage;

/** Binding of item_disruption_card.xml: a disruption's title, messages and link ("item" binds them). */
public final class ItemDisruptionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /** The card's link part. */
  @NonNull
  public final MagicalLayout magicalLayout;

  @Nullable
  private LinesDisruption item;

  public static final class MagicalLayout {
    @NonNull
    public final TextView openLink;

    MagicalLayout(@NonNull TextView openLink) {
      this.openLink = openLink;
    }
  }

  private ItemDisruptionCardBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull TextView openLink) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    // The link view sits in its own holder and is reached as magicalLayout.openLink.
    this.magicalLayout = new MagicalLayout(openLink);
  }

  @Nullable
  public LinesDisruption getItem() {
    return item;
  }

  public void setItem(@Nullable LinesDisruption item) {
    this.item = item;
    // A null item clears the title and hides both the message and the link.
    title.setText(item != null ? item.getTitle() : null);
    StringBuilder text = new StringBuilder();
    if (item != null) {
      // Messages without text are skipped and the rest are joined by newlines: texts "Delayed",
      // null and "Stop moved" give "Delayed\nStop moved".
      for (DisruptionMessage disruptionMessage : item.getMessages()) {
        if (disruptionMessage.getText() == null) continue;
        if (text.length() > 0) text.append('\n');
        text.append(disruptionMessage.getText());
      }
    }
    message.setText(text);
    // The message view takes no space when no message has text.
    message.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    // Only the link's visibility is set here; no click handling is attached.
    magicalLayout.openLink.setVisibility(item != null && item.getWebSiteUrl() != null ? View.VISIBLE : View.GONE);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisruptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_disruption_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemDisruptionCardBinding((LinearLayout) root, root.findViewById(R.id.disruption_title),
        root.findViewById(R.id.disruption_message), root.findViewById(R.id.open_link));
  }
}
