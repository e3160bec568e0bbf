/*
 * Ties the row layout of an icon, a title and a value to its views under a LinearLayout root.
 * Either inflate overload creates the row and hands it to bind, which looks up the icon, then the
 * title, then the value, and builds the binding only when all three exist.
 */
package com.calberio.core.utilities.uicomponents.databinding;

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

import com.calberio.core.utilities.uicomponents.R;

public final class SettingsItemIconValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private SettingsItemIconValueBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingsIcon, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.settingsIcon = settingsIcon;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemIconValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemIconValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; it receives the row when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_item_icon_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemIconValueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so whichever view is absent first, the id left
      // after breaking out is exactly that view's.
      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new SettingsItemIconValueBinding((LinearLayout) rootView, settingsIcon, title, value);
    }
    // The resource name of the missing id is put in the NullPointerException message, e.g. one
    // ending in id/value when only the value is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
