/*
 * Inflates car_vehicle_list_fragment and exposes its station name and address text views, its
 * swipe-to-refresh container and its recycler view as final fields resolved in the constructor.
 * getRoot returns the inflated view itself, so the binding and its fields always refer to the same
 * hierarchy.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/** Binds car_vehicle_list_fragment. */
public final class CarVehicleListFragmentBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationAddress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each field is found by id under root once; the lookup searches only this inflated hierarchy,
   * so ids that other layouts also use, such as recyclerView, don't clash.
   */
  private CarVehicleListFragmentBinding(@NonNull View root) {
    this.root = root;
    this.stationName = root.findViewById(R.id.stationName);
    this.stationAddress = root.findViewById(R.id.stationAddress);
    this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
    this.recyclerView = root.findViewById(R.id.recyclerView);
  }

  @NonNull
  public static CarVehicleListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_vehicle_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CarVehicleListFragmentBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
