/*
 * Binds the general timeline step layout, a smaller set of views than the public-transport step
 * binding, to typed final fields. inflate builds roadmap_v2_timeline_item_step_view and passes the
 * new tree to bind, which also accepts an already inflated view. bind resolves each id under the
 * root in a fixed order. It returns an instance only when all are found; otherwise it throws,
 * naming the first missing one.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops;

public final class RoadmapV2TimelineItemStepViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout innerStepCardLayout;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  /**
   * Same object as rootView: the root itself is bound under this name as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout layoutTimelineStepRoot;

  @NonNull
  public final TextView stepDuration;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout;

  @NonNull
  public final ImageView stepOverflow;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final LinearLayout timelineStepStopsAndDurationLayout;

  /**
   * Private, so every instance comes from bind after all lookups succeeded, which keeps each field
   * non-null.
   */
  private RoadmapV2TimelineItemStepViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout innerStepCardLayout, @NonNull FrameLayout layoutTimelineStepItem,
      @NonNull RelativeLayout layoutTimelineStepRoot, @NonNull TextView stepDuration,
      @NonNull TextView stepHeaderTitle,
      @NonNull TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout,
      @NonNull ImageView stepOverflow, @NonNull TextView stepSubtitle,
      @NonNull LinearLayout timelineStepStopsAndDurationLayout) {
    this.rootView = rootView;
    this.innerStepCardLayout = innerStepCardLayout;
    this.layoutTimelineStepItem = layoutTimelineStepItem;
    this.layoutTimelineStepRoot = layoutTimelineStepRoot;
    this.stepDuration = stepDuration;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepIntermediateStepsLayout = stepIntermediateStepsLayout;
    this.stepOverflow = stepOverflow;
    this.stepSubtitle = stepSubtitle;
    this.timelineStepStopsAndDurationLayout = timelineStepStopsAndDurationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root receives no parent LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root even when a parent is given,
    // which is what bind expects; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_step_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw after this block, with id still holding the failing
    // resource.
    missingId: {
      // innerStepCardLayout is checked first, so a layout missing it and stepDuration reports
      // innerStepCardLayout.
      id = R.id.innerStepCardLayout;
      LinearLayout innerStepCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerStepCardLayout == null) {
        break missingId;
      }

      id = R.id.layout_timeline_step_item;
      FrameLayout layoutTimelineStepItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimelineStepItem == null) {
        break missingId;
      }

      // The child search skips the root, so the root is cast directly; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout layoutTimelineStepRoot = (RelativeLayout) rootView;

      id = R.id.step_duration;
      TextView stepDuration = ViewBindings.findChildViewById(rootView, id);
      if (stepDuration == null) {
        break missingId;
      }

      id = R.id.step_header_title;
      TextView stepHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.step_intermediate_steps_layout;
      // The result's type is inferred from the variable, so a view with this id of a different
      // class throws ClassCastException at this assignment.
      TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepIntermediateStepsLayout == null) {
        break missingId;
      }

      id = R.id.step_overflow;
      ImageView stepOverflow = ViewBindings.findChildViewById(rootView, id);
      if (stepOverflow == null) {
        break missingId;
      }

      id = R.id.step_subtitle;
      TextView stepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepSubtitle == null) {
        break missingId;
      }

      id = R.id.timelineStepStopsAndDurationLayout;
      LinearLayout timelineStepStopsAndDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineStepStopsAndDurationLayout == null) {
        break missingId;
      }

      return new RoadmapV2TimelineItemStepViewBinding((RelativeLayout) rootView,
          innerStepCardLayout, layoutTimelineStepItem, layoutTimelineStepRoot, stepDuration,
          stepHeaderTitle, stepIntermediateStepsLayout, stepOverflow, stepSubtitle,
          timelineStepStopsAndDurationLayout);
    }
    // Converts the numeric id into its "package:type/entry" name so the exception identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
