/*
 * Inflates car_vehicle_item and holds its name and description text views, looked up once in the
 * private constructor, so callers reach them as fields rather than through repeated id lookups.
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

/** Binds car_vehicle_item. */
public final class CarVehicleItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  private CarVehicleItemBinding(@NonNull View root) {
    this.root = root;
    this.name = root.findViewById(R.id.name);
    this.description = root.findViewById(R.id.description);
  }

  @NonNull
  public static CarVehicleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout parameters fit parent; attaching is
    // left to the addView step that follows when attachToParent is true.
    View root = inflater.inflate(R.layout.car_vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CarVehicleItemBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
