/*
 * Binds the roadalert_item_location row: a LinearLayout container holding a name, an address and a
 * SwitchCompat. Only inflate builds it; there is no bind method, so this binding cannot wrap a
 * view tree inflated elsewhere.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.calberio.feature.transport.R;

public final class RoadalertItemLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView address;

  @NonNull
  public final SwitchCompat value;

  private RoadalertItemLocationBinding(@NonNull LinearLayout container, @NonNull TextView name,
      @NonNull TextView address, @NonNull SwitchCompat value) {
    this.container = container;
    this.name = name;
    this.address = address;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }

  @NonNull
  public static RoadalertItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadalert_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to LinearLayout and the three views are found with findViewById on that
    // root. The layout must keep this root type and these three ids.
    return new RoadalertItemLocationBinding((LinearLayout) root, root.findViewById(R.id.name),
        root.findViewById(R.id.address), root.findViewById(R.id.value));
  }
}
