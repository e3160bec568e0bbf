/*
 * Binds an operator entry: an icon, a mode text and a name text inside a LinearLayout root.
 * setData keeps the given operator and writes only its name, leaving icon and mode to the caller.
 * inflate builds the layout and passes it to bind, which resolves the three views by id and throws
 * on the first that is missing.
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
import com.calberio.route.data.journey.model.JourneyItem;

public final class ResultItemOperatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView name;

  private ResultItemOperatorLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView mode, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.mode = mode;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Holds whatever setData last received, including null.
   */
  @Nullable
  private JourneyItem.Result.Route.Step.Operator.Base mData;

  @Nullable
  public JourneyItem.Result.Route.Step.Operator.Base getData() {
    return mData;
  }

  /** Binds {@code data} to the views, as the layout's expressions do. */
  public void setData(@Nullable JourneyItem.Result.Route.Step.Operator.Base data) {
    mData = data;
    // Returning early on null leaves name showing the previous operator's text; only mData is
    // reset.
    if (data == null) return;
    name.setText(data.getName());
  }

  @NonNull
  public static ResultItemOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; it is attached by hand when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.result_item_operator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemOperatorLayoutBinding bind(@NonNull View rootView) {
    // Views are checked one by one, so the message names the first missing id, e.g. a layout
    // without mode fails after icon is found.
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
    }
    TextView mode = ViewBindings.findChildViewById(rootView, R.id.mode);
    if (mode == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mode)));
    }
    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name)));
    }
    return new ResultItemOperatorLayoutBinding((LinearLayout) rootView, icon, mode, name);
  }
}
