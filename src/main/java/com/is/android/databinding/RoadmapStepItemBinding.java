package com.is.android.databinding;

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
import com.is.android.R;

public final class RoadmapStepItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepTime;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepDetail;

  @NonNull
  public final TextView stepAvoid;

  private RoadmapStepItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stepTime, @NonNull ImageView stepIcon, @NonNull TextView stepTitle, @NonNull TextView stepDetail, @NonNull TextView stepAvoid) {
    this.rootView = rootView;
    this.stepTime = stepTime;
    this.stepIcon = stepIcon;
    this.stepTitle = stepTitle;
    this.stepDetail = stepDetail;
    this.stepAvoid = stepAvoid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadmap_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapStepItemBinding bind(@NonNull View rootView) {
    TextView stepTime = ViewBindings.findChildViewById(rootView, R.id.step_time);
    if (stepTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.step_time)));
    }
    ImageView stepIcon = ViewBindings.findChildViewById(rootView, R.id.step_icon);
    if (stepIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.step_icon)));
    }
    TextView stepTitle = ViewBindings.findChildViewById(rootView, R.id.step_title);
    if (stepTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.step_title)));
    }
    TextView stepDetail = ViewBindings.findChildViewById(rootView, R.id.step_detail);
    if (stepDetail == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.step_detail)));
    }
    TextView stepAvoid = ViewBindings.findChildViewById(rootView, R.id.step_avoid);
    if (stepAvoid == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.step_avoid)));
    }
    return new RoadmapStepItemBinding((LinearLayout) rootView, stepTime, stepIcon, stepTitle, stepDetail, stepAvoid);
  }
}
