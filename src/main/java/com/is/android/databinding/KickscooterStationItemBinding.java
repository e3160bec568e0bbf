/*
 * Inflates kickscooter_station_item and keeps its name, description and state text views in final
 * fields, each looked up once by id in the private constructor, so callers set the three texts
 * directly on the fields.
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

/** Binds kickscooter_station_item: a dock's name, its kick scooter and its state. */
public final class KickscooterStationItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView state;

  private KickscooterStationItemBinding(@NonNull View root) {
    this.root = root;
    this.name = root.findViewById(R.id.name);
    this.description = root.findViewById(R.id.description);
    this.state = root.findViewById(R.id.state);
  }

  @NonNull
  public static KickscooterStationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout parameters while attachToRoot is false; addView below attaches the
    // view only when attachToParent is true, and inflate returns the binding in both cases.
    View root = inflater.inflate(R.layout.kickscooter_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new KickscooterStationItemBinding(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
