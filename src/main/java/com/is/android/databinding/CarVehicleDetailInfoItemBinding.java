/*
 * Inflates the car_vehicle_detail_info_item layout and keeps direct references to its title and
 * description text views, so a caller inflates once through inflate and then sets text on the two
 * fields.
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

/** Binds car_vehicle_detail_info_item. */
public final class CarVehicleDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private CarVehicleDetailInfoItemBinding(@NonNull View root) {
    this.root = root;
    this.title = root.findViewById(R.id.title);
    this.description = root.findViewById(R.id.description);
  }

  @NonNull
  public static CarVehicleDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the layout parameters without attaching the view; it is
    // added to parent only below, when attachToParent asks for it.
    View root = inflater.inflate(R.layout.car_vehicle_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CarVehicleDetailInfoItemBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
