/*
 * Binds the roadmap_steps_fragment layout. inflate builds the view tree and hands its root to
 * bind, which finds the steps container and the summary text among the root's children and keeps
 * them, with the ScrollView root, in final fields. A missing view fails at bind time with a
 * NullPointerException naming its resource, so later reads of the fields need no null checks.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

public final class RoadmapStepsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout roadmapSteps;

  @NonNull
  public final TextView roadmapSummary;

  private RoadmapStepsFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout roadmapSteps, @NonNull TextView roadmapSummary) {
    this.rootView = rootView;
    this.roadmapSteps = roadmapSteps;
    this.roadmapSummary = roadmapSummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapStepsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent, so
    // bind receives the ScrollView even when the view is added to the parent afterwards.
    View root = inflater.inflate(R.layout.roadmap_steps_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapStepsFragmentBinding bind(@NonNull View rootView) {
    LinearLayout roadmapSteps = ViewBindings.findChildViewById(rootView, R.id.roadmap_steps);
    if (roadmapSteps == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.roadmap_steps)));
    }
    TextView roadmapSummary = ViewBindings.findChildViewById(rootView, R.id.roadmap_summary);
    if (roadmapSummary == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.roadmap_summary)));
    }
    // The cast needs the layout's root element to be a ScrollView; any other root type throws a
    // ClassCastException here.
    return new RoadmapStepsFragmentBinding((ScrollView) rootView, roadmapSteps, roadmapSummary);
  }
}
