/*
 * Binds the views of bottom_sheet_detail_line_info: the root ConstraintLayout, the line and
 * disruption icons, the texts, the attendance frame, and two rows of upcoming times. inflate
 * builds the layout and then hands its root to bind. bind looks up each required view by id, wraps
 * the two row views in BottomSheetDetailLineUpcomingBinding, and fails on the first one that is
 * absent. All fields are set once, in the private constructor.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.core.R;

public final class BottomSheetDetailLineInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout attendanceLayout;

  @NonNull
  public final ImageView disruptionIcon;

  @NonNull
  public final TextView lineDirection;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final TextView seeSchedulesHint;

  /**
   * The first upcoming row, with its own realtime icon and schedule text.
   */
  @NonNull
  public final BottomSheetDetailLineUpcomingBinding upcomingFirst;

  @NonNull
  public final BottomSheetDetailLineUpcomingBinding upcomingSecond;

  private BottomSheetDetailLineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout attendanceLayout, @NonNull ImageView disruptionIcon,
      @NonNull TextView lineDirection, @NonNull ImageView lineIcon,
      @NonNull TextView seeSchedulesHint,
      @NonNull BottomSheetDetailLineUpcomingBinding upcomingFirst,
      @NonNull BottomSheetDetailLineUpcomingBinding upcomingSecond) {
    this.rootView = rootView;
    this.attendanceLayout = attendanceLayout;
    this.disruptionIcon = disruptionIcon;
    this.lineDirection = lineDirection;
    this.lineIcon = lineIcon;
    this.seeSchedulesHint = seeSchedulesHint;
    this.upcomingFirst = upcomingFirst;
    this.upcomingSecond = upcomingSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from a container.
   */
  @NonNull
  public static BottomSheetDetailLineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDetailLineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the root returned is the layout's own
    // root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_detail_line_info, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetailLineInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it searches, so after a break, id names the view that was not
    // found.
    missingId: {
      id = R.id.attendance_layout;
      FrameLayout attendanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceLayout == null) {
        break missingId;
      }

      id = R.id.disruption_icon;
      ImageView disruptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (disruptionIcon == null) {
        break missingId;
      }

      id = R.id.line_direction;
      TextView lineDirection = ViewBindings.findChildViewById(rootView, id);
      if (lineDirection == null) {
        break missingId;
      }

      id = R.id.line_icon;
      ImageView lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.see_schedules_hint;
      TextView seeSchedulesHint = ViewBindings.findChildViewById(rootView, id);
      if (seeSchedulesHint == null) {
        break missingId;
      }

      id = R.id.upcoming_first;
      View upcomingFirst = ViewBindings.findChildViewById(rootView, id);
      if (upcomingFirst == null) {
        break missingId;
      }
      // Binding the row also checks its inner realtime_icon and schedule views, and throws if
      // either is absent.
      BottomSheetDetailLineUpcomingBinding binding_upcomingFirst = BottomSheetDetailLineUpcomingBinding.bind(upcomingFirst);

      id = R.id.upcoming_second;
      View upcomingSecond = ViewBindings.findChildViewById(rootView, id);
      if (upcomingSecond == null) {
        break missingId;
      }
      BottomSheetDetailLineUpcomingBinding binding_upcomingSecond = BottomSheetDetailLineUpcomingBinding.bind(upcomingSecond);

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new BottomSheetDetailLineInfoBinding((ConstraintLayout) rootView, attendanceLayout,
          disruptionIcon, lineDirection, lineIcon, seeSchedulesHint, binding_upcomingFirst,
          binding_upcomingSecond);
    }
    // getResourceName gives the "package:type/entry" form, for example ending in "id/line_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
