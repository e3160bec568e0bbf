/*
 * Ties the row layout of a wrapping list of round buttons to its single child, a RecyclerView
 * inside a FrameLayout root. The inflate overloads create the row and pass it to bind, which finds
 * the recycler by id or fails with its resource name.
 */
package com.calberio.core.utilities.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.core.utilities.uicomponents.R;

public final class SettingsItemCheckableCircleListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView circleRecycler;

  private SettingsItemCheckableCircleListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView circleRecycler) {
    this.rootView = rootView;
    this.circleRecycler = circleRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemCheckableCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemCheckableCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the row joins it only when attachToParent is
    // true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.settings_item_checkable_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCheckableCircleListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circle_recycler;
      RecyclerView circleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (circleRecycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout, else the cast throws ClassCastException.
      return new SettingsItemCheckableCircleListBinding((FrameLayout) rootView, circleRecycler);
    }
    // The id still holds circle_recycler, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
