/*
 * Holds the views of the bike rental agency row. inflate builds the row from its layout, attaches
 * it to the parent only if asked, then hands the root to bind. bind takes the root as the card and
 * looks up the icon, title, description and distance views by id. It fails at once if any of them
 * is missing, so every field is set when an instance exists.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.homearoundme.R;

public final class AroundMeBottomSheetItemBikeRentalAgencyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  private AroundMeBottomSheetItemBikeRentalAgencyBinding(@NonNull View rootView, @NonNull MaterialCardView cardView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView description, @NonNull TextView distance) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.distance = distance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemBikeRentalAgencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach set to false, so the call returns the row itself rather than
    // the parent. The parent is still passed so the row gets layout params that suit it.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_bike_rental_agency, parent, false);
    if (attachToParent) {
      // parent is nullable, so asking to attach while passing a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemBikeRentalAgencyBinding bind(@NonNull View rootView) {
    // The layout's root is itself the card, so cardView and rootView are the same object. A root
    // of any other class makes this cast throw ClassCastException.
    MaterialCardView cardView = (MaterialCardView) rootView;
    // Each child is searched for under the root by id. A missing one throws a NullPointerException
    // carrying the resource name of that id, so a layout that lacks a view fails at bind time
    // rather than at first use.
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
    }
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
    }
    TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
    if (description == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description)));
    }
    TextView distance = ViewBindings.findChildViewById(rootView, R.id.distance);
    if (distance == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.distance)));
    }
    return new AroundMeBottomSheetItemBikeRentalAgencyBinding(rootView, cardView, icon, title, description, distance);
  }
}
