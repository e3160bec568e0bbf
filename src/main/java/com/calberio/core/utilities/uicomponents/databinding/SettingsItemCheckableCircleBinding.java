/*
 * Ties the row layout of a checkable round button to its views: a LinearLayout root holding two
 * images and a title. Both inflate overloads create the row and hand it to bind, which looks up
 * each required child by id and returns a binding whose fields give a holder direct access to
 * those views. The constructor is private, so bind is the only way to build one.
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

public final class SettingsItemCheckableCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsActive;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView title;

  private SettingsItemCheckableCircleBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingsActive, @NonNull ImageView settingsIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.settingsActive = settingsActive;
    this.settingsIcon = settingsIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the row gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static SettingsItemCheckableCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemCheckableCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params; the row is added
    // only when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_item_checkable_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCheckableCircleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.settings_active;
      ImageView settingsActive = ViewBindings.findChildViewById(rootView, id);
      if (settingsActive == null) {
        break missingId;
      }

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

      // Reached only when all three views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new SettingsItemCheckableCircleBinding((LinearLayout) rootView, settingsActive, settingsIcon, title);
    }
    // Turns the numeric id into its resource name, in the form package:id/settings_icon, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
