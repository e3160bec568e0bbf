/*
 * View binding for multivia_step_item: a LinearLayout root whose four child views are found by id
 * once in bind and kept as final fields. inflate creates the layout and passes its root to bind.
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

public final class MultiviaStepItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView viaPointer;

  @NonNull
  public final TextView viaStep;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ImageView viaRemove;

  private MultiviaStepItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView viaPointer,
      @NonNull TextView viaStep, @NonNull ImageView info, @NonNull ImageView viaRemove) {
    this.rootView = rootView;
    this.viaPointer = viaPointer;
    this.viaStep = viaStep;
    this.info = info;
    this.viaRemove = viaRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiviaStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.multivia_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiviaStepItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id that was not found.
    int id;
    // Each lookup breaks out on null, so the first missing view ends the search; for example, a
    // missing via_step leaves id at R.id.via_step.
    missingId: {
      id = R.id.via_pointer;
      ImageView viaPointer = ViewBindings.findChildViewById(rootView, id);
      if (viaPointer == null) {
        break missingId;
      }
      id = R.id.via_step;
      TextView viaStep = ViewBindings.findChildViewById(rootView, id);
      if (viaStep == null) {
        break missingId;
      }
      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      id = R.id.via_remove;
      ImageView viaRemove = ViewBindings.findChildViewById(rootView, id);
      if (viaRemove == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MultiviaStepItemBinding((LinearLayout) rootView, viaPointer, viaStep, info, viaRemove);
    }
    // The full resource name, in the form package:id/entry, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
