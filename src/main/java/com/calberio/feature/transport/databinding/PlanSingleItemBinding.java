/*
 * Binds the plan_single_item layout: a download-or-view icon, a progress bar, an info text and a
 * name text. inflate creates the view tree and passes it to bind. bind looks up the four views in
 * a fixed order and builds the binding only when every one exists; otherwise it throws with the
 * resource name of the first absent view. The public fields are what a single plan row reads and
 * updates.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.feature.transport.R;

public final class PlanSingleItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView planSingleItemDownloadOrView;

  @NonNull
  public final ProgressBar planSingleItemDownloading;

  @NonNull
  public final TextView planSingleItemInfo;

  @NonNull
  public final TextView planSingleItemName;

  private PlanSingleItemBinding(@NonNull View rootView, @NonNull ImageView planSingleItemDownloadOrView,
      @NonNull ProgressBar planSingleItemDownloading, @NonNull TextView planSingleItemInfo,
      @NonNull TextView planSingleItemName) {
    this.rootView = rootView;
    this.planSingleItemDownloadOrView = planSingleItemDownloadOrView;
    this.planSingleItemDownloading = planSingleItemDownloading;
    this.planSingleItemInfo = planSingleItemInfo;
    this.planSingleItemName = planSingleItemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root keeps layout params from parent, then added by hand.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanSingleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if the icon is found but the progress bar is not, the message names
    // plan_single_item_downloading and the two text views are never looked up.
    missingId: {
      id = R.id.plan_single_item_download_or_view;
      ImageView planSingleItemDownloadOrView = ViewBindings.findChildViewById(rootView, id);
      if (planSingleItemDownloadOrView == null) {
        break missingId;
      }

      id = R.id.plan_single_item_downloading;
      ProgressBar planSingleItemDownloading = ViewBindings.findChildViewById(rootView, id);
      if (planSingleItemDownloading == null) {
        break missingId;
      }

      id = R.id.plan_single_item_info;
      TextView planSingleItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (planSingleItemInfo == null) {
        break missingId;
      }

      id = R.id.plan_single_item_name;
      TextView planSingleItemName = ViewBindings.findChildViewById(rootView, id);
      if (planSingleItemName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The arguments follow the constructor's order.
      return new PlanSingleItemBinding(rootView, planSingleItemDownloadOrView, planSingleItemDownloading,
          planSingleItemInfo, planSingleItemName);
    }
    // Reached only through a break, so id here is always the id of an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
