/*
 * Binds the via-direction step layout's icon, text and title to typed final fields. inflate builds
 * roadmap_v2_timeline_item_step_via_direction_layout and hands it to bind. bind checks each
 * required id and either returns a complete binding or throws, naming the first id it could not
 * find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class RoadmapV2TimelineItemStepViaDirectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viaDirectionIcon;

  /**
   * Same object as rootView; the root needs no lookup and is exposed under both names.
   */
  @NonNull
  public final ConstraintLayout viaDirectionLayout;

  @NonNull
  public final TextView viaDirectionText;

  @NonNull
  public final TextView viaDirectionTitle;

  private RoadmapV2TimelineItemStepViaDirectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viaDirectionIcon, @NonNull ConstraintLayout viaDirectionLayout,
      @NonNull TextView viaDirectionText, @NonNull TextView viaDirectionTitle) {
    this.rootView = rootView;
    this.viaDirectionIcon = viaDirectionIcon;
    this.viaDirectionLayout = viaDirectionLayout;
    this.viaDirectionText = viaDirectionText;
    this.viaDirectionTitle = viaDirectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemStepViaDirectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepViaDirectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives this layout's root rather than the parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_step_via_direction_layout, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepViaDirectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is icon, text, title: if both text and title are missing, the message names
      // via_direction_text.
      id = R.id.via_direction_icon;
      ImageView viaDirectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (viaDirectionIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout.
      ConstraintLayout viaDirectionLayout = (ConstraintLayout) rootView;

      id = R.id.via_direction_text;
      TextView viaDirectionText = ViewBindings.findChildViewById(rootView, id);
      if (viaDirectionText == null) {
        break missingId;
      }

      id = R.id.via_direction_title;
      TextView viaDirectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (viaDirectionTitle == null) {
        break missingId;
      }

      return new RoadmapV2TimelineItemStepViaDirectionLayoutBinding((ConstraintLayout) rootView,
          viaDirectionIcon, viaDirectionLayout, viaDirectionText, viaDirectionTitle);
    }
    // id still holds the failing lookup, so the resource name identifies exactly which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
