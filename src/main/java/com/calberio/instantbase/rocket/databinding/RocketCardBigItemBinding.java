/*
 * Binds the rocket_card_big_item layout. inflate creates the views and hands the root to bind,
 * which finds each required child by id. If a child is absent, bind throws and names the first
 * missing id. The card root is exposed twice, as getRoot() and as rootView.
 */
package com.calberio.instantbase.rocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.instantbase.rocket.R;

public final class RocketCardBigItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final ImageView iconDarkBackground;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView rootView;

  private RocketCardBigItemBinding(@NonNull CardView root, @NonNull ConstraintLayout constraintContainer, @NonNull ImageView icon, @NonNull ImageView iconBackground, @NonNull ImageView iconDarkBackground, @NonNull TextView title, @NonNull CardView rootView) {
    this.root = root;
    this.constraintContainer = constraintContainer;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconDarkBackground = iconDarkBackground;
    this.title = title;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static RocketCardBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not resolved against a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketCardBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent still supplies layout params, and the view is
    // then added by hand. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.rocket_card_big_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketCardBigItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. The lookups run in this order, so only the first missing view is reported.
    missingId: {
      id = R.id.constraintContainer;
      // findChildViewById searches the root's descendants, so these views need not be direct
      // children.
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconBackground;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.iconDarkBackground;
      ImageView iconDarkBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconDarkBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The casts throw ClassCastException if the root is not a CardView.
      return new RocketCardBigItemBinding((CardView) rootView, constraintContainer, icon, iconBackground, iconDarkBackground, title, (CardView) rootView);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
