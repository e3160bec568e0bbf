/*
 * Binds a layout made of a single TextView, exposed both as the root and as title.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/** Binding of item_line_disruptions_header.xml. */
public final class ItemLineDisruptionsHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemLineDisruptionsHeaderBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineDisruptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters, then attached by hand only when
    // asked.
    View root = inflater.inflate(R.layout.item_line_disruptions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both fields are the same view: the cast root is the title, so there is no child lookup, and
    // setting the title's text changes the whole row.
    return new ItemLineDisruptionsHeaderBinding((TextView) root, (TextView) root);
  }
}
