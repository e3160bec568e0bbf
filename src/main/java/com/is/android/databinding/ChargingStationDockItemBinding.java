/*
 * Inflates charging_station_dock_item once and keeps references to its name, status and
 * capabilities text views and to the sockets linear layout, all resolved in the private
 * constructor, so callers fill the item through the fields.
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

/** Binds charging_station_dock_item: a charging point's name, state, what it offers and its sockets. */
public final class ChargingStationDockItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView capabilities;

  /**
   * A LinearLayout rather than a text view, so a caller can add one child view per socket to it.
   */
  @NonNull
  public final LinearLayout sockets;

  private ChargingStationDockItemBinding(@NonNull View root) {
    this.root = root;
    this.name = root.findViewById(R.id.name);
    this.status = root.findViewById(R.id.status);
    this.capabilities = root.findViewById(R.id.capabilities);
    this.sockets = root.findViewById(R.id.sockets);
  }

  @NonNull
  public static ChargingStationDockItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only to get matching layout parameters; addView below attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.charging_station_dock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ChargingStationDockItemBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
