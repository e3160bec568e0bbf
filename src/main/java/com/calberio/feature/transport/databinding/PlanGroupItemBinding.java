/*
 * Binds the plan_group_item layout to a typed field. inflate builds the view tree and hands it to
 * bind. bind finds the one required TextView, and if it is absent it fails at once with the view's
 * resource name.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.feature.transport.R;

public final class PlanGroupItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView planGroupItemName;

  private PlanGroupItemBinding(@NonNull View rootView, @NonNull TextView planGroupItemName) {
    this.rootView = rootView;
    this.planGroupItemName = planGroupItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root still gets layout params from parent, then added by
    // hand when asked. Passing attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanGroupItemBinding bind(@NonNull View rootView) {
    // findChildViewById searches the children of rootView, so this id must sit on a descendant,
    // not on the root itself.
    int id = R.id.plan_group_item_name;
    TextView planGroupItemName = ViewBindings.findChildViewById(rootView, id);
    if (planGroupItemName == null) {
      // getResourceName gives the full package:type/name form of the id, so the message says
      // exactly which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PlanGroupItemBinding(rootView, planGroupItemName);
  }
}
