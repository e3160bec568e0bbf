/*
 * Binds a layout made of a single TextView and exposes only that root; there are no children to
 * look up.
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

/** Binding of item_line_disruptions_empty.xml. */
public final class ItemLineDisruptionsEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemLineDisruptionsEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineDisruptionsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters; attaching is done by hand when asked.
    View root = inflater.inflate(R.layout.item_line_disruptions_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a TextView.
    return new ItemLineDisruptionsEmptyBinding((TextView) root);
  }
}
