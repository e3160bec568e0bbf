/*
 * Binds a taxi step whose layout root is a single TextView, with no child lookups. setData stores
 * the taxi and writes a formatted time when one is present.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.route.R;
import com.calberio.route.data.journey.model.JourneyItem;

public final class ResultItemTaxiLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;


  private ResultItemTaxiLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;

  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @Nullable
  private JourneyItem.Result.Route.Step.Taxi mData;

  @Nullable
  public JourneyItem.Result.Route.Step.Taxi getData() {
    return mData;
  }

  /** Binds {@code data} to the views, as the layout's expressions do. */
  public void setData(@Nullable JourneyItem.Result.Route.Step.Taxi data) {
    mData = data;
    if (data == null) return;
    // The value from getMinTime is divided by 60 before being formatted into the result_taxi_time
    // string, e.g. 600 becomes 10; a null time sets the text to null, while a null taxi leaves it
    // untouched.
    rootView.setText(data.getMinTime() == null ? null : rootView.getResources().getString(R.string.result_taxi_time, data.getMinTime() / 60));
  }

  @NonNull
  public static ResultItemTaxiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result_item_taxi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemTaxiLayoutBinding bind(@NonNull View rootView) {
    // bind only casts, so the root must be a TextView or ClassCastException is thrown.
    return new ResultItemTaxiLayoutBinding((TextView) rootView);
  }
}
