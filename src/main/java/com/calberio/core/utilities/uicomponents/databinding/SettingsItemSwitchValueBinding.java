/*
 * Ties the row layout of a switch setting that also opens more settings to its views: a
 * description, an icon, a SwitchMaterial and a title under a LinearLayout root. The inflate
 * overloads create the row and pass it to bind, which finds each view by id in a fixed order and
 * builds the binding only when all four are present. A holder then sets texts and listeners
 * through the public fields.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsItemSwitchValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final SwitchMaterial settingsSwitch;

  @NonNull
  public final TextView title;

  private SettingsItemSwitchValueBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull ImageView settingsIcon, @NonNull SwitchMaterial settingsSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.settingsIcon = settingsIcon;
    this.settingsSwitch = settingsSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSwitchValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSwitchValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the row is added to it when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_item_switch_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSwitchValueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups is description, icon, switch, title; the first one missing decides
      // which id the exception reports.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchMaterial settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SettingsItemSwitchValueBinding((LinearLayout) rootView, description, settingsIcon, settingsSwitch, title);
    }
    // With description and icon found but no switch, for example, the id is settings_switch and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
