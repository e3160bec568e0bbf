/*
 * Binds a result step shown by its mode: an icon, a mode name and a criterion text inside a
 * LinearLayout root. inflate creates the layout and defers to bind, which finds the three children
 * by id and throws NullPointerException naming the first missing one, so the fields are always
 * set. Unlike the line, operator, dynamic ad and taxi bindings, this one carries no data and never
 * writes to its views.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.route.R;

public final class ResultItemDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final TextView criterion;

  private ResultItemDefaultLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView modeIcon, @NonNull TextView modeName, @NonNull TextView criterion) {
    this.rootView = rootView;
    this.modeIcon = modeIcon;
    this.modeName = modeName;
    this.criterion = criterion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; a true attachToParent then adds
    // it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.result_item_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemDefaultLayoutBinding bind(@NonNull View rootView) {
    // Checked in order mode_icon, mode_name, criterion; e.g. a layout without criterion fails only
    // after the first two are found.
    ImageView modeIcon = ViewBindings.findChildViewById(rootView, R.id.mode_icon);
    if (modeIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mode_icon)));
    }
    TextView modeName = ViewBindings.findChildViewById(rootView, R.id.mode_name);
    if (modeName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mode_name)));
    }
    TextView criterion = ViewBindings.findChildViewById(rootView, R.id.criterion);
    if (criterion == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.criterion)));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ResultItemDefaultLayoutBinding((LinearLayout) rootView, modeIcon, modeName, criterion);
  }
}
