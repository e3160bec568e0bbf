/*
 * Binds a dynamic ad step: an icon, a name text and a realtime image inside a LinearLayout root.
 * setData stores the ad and, if non-null, shows its driver name; the two images are never set
 * here. inflate creates the view, and bind resolves icon, name and realtime by id, throwing
 * NullPointerException for the first one absent.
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

public final class ResultItemRidesharingAdDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Unlike realtime in ResultItemBinding, this one is a plain ImageView.
   */
  @NonNull
  public final ImageView realtime;

  private ResultItemRidesharingAdDynamicBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull ImageView realtime) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.realtime = realtime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Last argument given to setData, kept even when null.
   */
  @Nullable
  private JourneyItem.Result.Route.Step.DynamicAd mData;

  @Nullable
  public JourneyItem.Result.Route.Step.DynamicAd getData() {
    return mData;
  }

  /** Binds {@code data} to the views, as the layout's expressions do. */
  public void setData(@Nullable JourneyItem.Result.Route.Step.DynamicAd data) {
    mData = data;
    // On null the name text is not cleared, so a reused binding keeps the prior driver name.
    if (data == null) return;
    name.setText(data.getDriverName());
  }

  @NonNull
  public static ResultItemRidesharingAdDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the row root; when attachToParent is true it is
    // added manually, and parent must not be null.
    View root = inflater.inflate(R.layout.result_item_ridesharing_ad_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemRidesharingAdDynamicBinding bind(@NonNull View rootView) {
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
    }
    TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name)));
    }
    ImageView realtime = ViewBindings.findChildViewById(rootView, R.id.realtime);
    if (realtime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.realtime)));
    }
    // Reached only after all three lookups pass; the root must cast to LinearLayout.
    return new ResultItemRidesharingAdDynamicBinding((LinearLayout) rootView, icon, name, realtime);
  }
}
